/*
 * Builds the settings screen from the preferences XML and fills the default-client list with the
 * clients installed when the screen is created. Taps on three keyed entries are routed to dialogs
 * or to navigation. Everything else is left to the preference framework, which stores values under
 * the keys declared in the XML.
 */
package com.elvorix.statusdownloader.fragments;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.dialogs.ClientSelectionDialog;
import app.dialogs.StorageVolumeDialog;
import app.report.ThreadFrameAdapter;
import app.util.PlatformUtils;

import com.elvorix.statusdownloader.R;

import java.util.List;

import model.AppInfo;

/**
 * The settings destination: the status filters, quick deletion, the default client among the
 * installed ones, the night mode, the entries that open the storage-volume and client dialogs, and the
 * onboarding (opened with isFromSettings, so that it comes back here).
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run first: findPreference below returns null until the hierarchy is loaded,
        // and a null here would throw.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // The default client is kept by package name, as PlatformUtils.getDefaultClient reads it.
        List<AppInfo> clients = PlatformUtils.getInstalledClients(requireContext());
        // Labels and package names are parallel arrays, so entry i shows label i and stores
        // package i. With no clients, both arrays are empty.
        String[] labels = new String[clients.size()];
        String[] packageNames = new String[clients.size()];
        for (int index = 0; index < clients.size(); index++) {
            labels[index] = clients.get(index).label;
            packageNames[index] = clients.get(index).packageName;
        }
        ListPreference defaultClient = findPreference("default_client");
        defaultClient.setEntries(labels);
        defaultClient.setEntryValues(packageNames);
        Preference nightMode = findPreference("night_mode");
        nightMode.setOnPreferenceChangeListener(new ThreadFrameAdapter());
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Returning true consumes the click, so the framework does nothing more with it.
        if ("storage_volume".equals(preference.getKey())) {
            // Shown through the child manager, so the dialog belongs to this fragment.
            new StorageVolumeDialog().show(getChildFragmentManager(), null);
            return true;
        }
        if ("clients".equals(preference.getKey())) {
            new ClientSelectionDialog().show(getChildFragmentManager(), null);
            return true;
        }
        if ("onboarding".equals(preference.getKey())) {
            Bundle arguments = new Bundle();
            // OnboardFragment.navigateNext reads this flag to navigate up to this screen instead
            // of popping to home.
            arguments.putBoolean("isFromSettings", true);
            NavHostFragment.findNavController(this).navigate(R.id.onboardFragment, arguments);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
