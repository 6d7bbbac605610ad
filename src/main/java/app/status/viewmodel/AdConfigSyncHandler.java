package app.status.viewmodel;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import model.AdConfig;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Stores the data of the adConfig document in the preferences as JSON
final public class AdConfigSyncHandler extends Lambda implements Function1 {
    public final StatusSaverViewModel viewModel;

    /**
     * Only the change whose document id is "adConfig" is stored; other documents in globalConfig
     * are ignored.
     */
    @Override
    public final Object invoke(Object snapshots) {
        Iterator<QueryDocumentSnapshot> documentChanges = ((QuerySnapshot) snapshots).iterator();
        while (documentChanges.hasNext()) {
            QueryDocumentSnapshot documentChange = documentChanges.next();
            String id = documentChange.getId();
            if (Intrinsics.areEqual(id, "adConfig")) {
                final Gson jsonParser = viewModel.jsonParser;
                Map map = documentChange.getData();
                boolean z = map != null;
                Preconditions.checkState(z, "Data in a QueryDocumentSnapshot should be non-null");
                String json = jsonParser.toJson(map);
                AdConfig adConfig = (AdConfig) jsonParser.fromJson(json, AdConfig.class);
                Intrinsics.checkNotNull(adConfig);
                final SharedPreferences preferences = viewModel.preferences;
                final SharedPreferences.Editor edit = preferences.edit();

                final SharedPreferences.Editor putString = edit.putString("adConfig", viewModel.jsonParser.toJson(adConfig));
                // apply writes in the background, and a config that getAdConfig has already cached
                // is not replaced.
                putString.apply();
            }
        }
        return Unit.INSTANCE;
    }

    public AdConfigSyncHandler(StatusSaverViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
