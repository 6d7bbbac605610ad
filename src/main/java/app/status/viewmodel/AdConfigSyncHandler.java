package app.status.viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.i0_2;

import model.AdConfig;

import java.util.HashMap;

// Stores the data of the adConfig document in the preferences as JSON
final public class AdConfigSyncHandler extends L5.l_2 implements K5.l_2 {
    public final StatusSaverViewModel viewModel;

    /**
     * Only the change whose document id is "adConfig" is stored; other documents in globalConfig
     * are ignored.
     */
    @Override
    public final Object j(Object snapshots) {
        D4.m_2.a_2 documentChanges = (D4.m_2.a_2) ((D4.m_2) snapshots).iterator();
        while (documentChanges.v.hasNext()) {
            D4.l_2 documentChange = (D4.l_2) documentChanges.next();
            String id = documentChange.b.v.j();
            if (L5.k_2.a(id, "adConfig")) {
                final c5.i jsonParser = viewModel.jsonParser;
                HashMap map = documentChange.a();
                boolean z = map != null;
                i0_2.e(z, "Data in a QueryDocumentSnapshot should be non-null");
                String json = jsonParser.f(map);
                AdConfig adConfig = (AdConfig) jsonParser.b(json);
                L5.k_2.c(adConfig);
                final SharedPreferences preferences = viewModel.preferences;
                final SharedPreferences.Editor edit = preferences.edit();

                final SharedPreferences.Editor putString = edit.putString("adConfig", viewModel.jsonParser.f(adConfig));
                // apply writes in the background, and a config that getAdConfig has already cached
                // is not replaced.
                putString.apply();
            }
        }
        return z5.k_2.a;
    }

    public AdConfigSyncHandler(StatusSaverViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
