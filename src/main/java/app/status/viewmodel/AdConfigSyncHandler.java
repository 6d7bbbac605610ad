/*
 * Callback for a Firestore query result that walks every document in the snapshot and handles only
 * the one whose id is "adConfig". It turns that document's field map into an AdConfig through
 * JSON, using the view model's Gson, and writes the object back as JSON under the "adConfig"
 * preference key. It returns Unit so that it fits Kotlin's one-argument function type.
 */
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

    @Override
    public final Object invoke(Object snapshots) {
        Iterator<QueryDocumentSnapshot> documents = ((QuerySnapshot) snapshots).iterator();
        while (documents.hasNext()) {
            QueryDocumentSnapshot document = documents.next();
            String id = document.getId();
            if (Intrinsics.areEqual(id, "adConfig")) {
                final Gson jsonParser = viewModel.jsonParser;
                Map map = document.getData();
                Preconditions.checkState(map != null, "Data in a QueryDocumentSnapshot should be non-null");
                String json = jsonParser.toJson(map);
                // Gson cannot build an AdConfig from Firestore's untyped map directly, so the map
                // is first serialised to JSON and then parsed into the class.
                AdConfig adConfig = jsonParser.fromJson(json, AdConfig.class);
                Intrinsics.checkNotNull(adConfig);
                final SharedPreferences.Editor editor = viewModel.preferences.edit();

                // apply() writes asynchronously. adConfigCache is left untouched, so a getAdConfig
                // call that has already filled the cache keeps returning the earlier object.
                editor.putString("adConfig", viewModel.jsonParser.toJson(adConfig)).apply();
            }
        }
        return Unit.INSTANCE;
    }

    public AdConfigSyncHandler(StatusSaverViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
