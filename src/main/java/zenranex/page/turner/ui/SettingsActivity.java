/*
 * Settings screen whose activity inherits donation handling from DonateActivity. onCreate installs
 * the toolbar with an up arrow and places SettingsFragment in the container. The fragment inflates
 * the preferences XML and puts each list preference's chosen entry into its summary. It sets the
 * version summary and sends a tap on the donate preference to the activity's amount picker. While
 * resumed it listens for preference changes: it refreshes the changed item, reloads the duration
 * setting and starts WearSyncListerService.
 */
package zenranex.page.turner.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import zenranex.page.turner.R;
import zenranex.page.turner.ViewIds;
import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.service.WearSyncListerService;
import zenranex.page.turner.ui.donate.DonateActivity;

public final class SettingsActivity extends DonateActivity {

    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar lookup goes through findCachedView; the up arrow is enabled only when an
        // action bar was actually set.
        setSupportActionBar((Toolbar) findCachedView(ViewIds.Id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // showFragment, from DonateActivity, gets a new settings fragment and R.id.container.
        showFragment(new SettingsActivity.SettingsFragment(), R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedView(int id) {
        // This cache is never cleared, so views stay cached for the activity's lifetime; null
        // results are stored but read as misses and looked up again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Preference screen that also listens for shared-preference changes to keep summaries current.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        private HashMap viewCache;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            this.addPreferencesFromResource(R.xml.preferences);
            PreferenceScreen preferenceScreen = this.getPreferenceScreen();
            Intrinsics.checkExpressionValueIsNotNull(preferenceScreen, "preferenceScreen");
            // The listener is also registered here, before onResume; onPause removes it while the
            // screen is not visible.
            preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            preferenceScreen = this.getPreferenceScreen();
            Intrinsics.checkExpressionValueIsNotNull(preferenceScreen, "preferenceScreen");
            // Walks the whole tree so every list preference starts with its current entry as
            // summary.
            this.updateSummaries(preferenceScreen);
            Preference versionPreference = this.findPreference(this.getString(R.string.pref_app_version));
            Intrinsics.checkExpressionValueIsNotNull(versionPreference, "findPreference(getString\u2026string.pref_app_version))");
            // The version summary is this fixed string, not read from the package.
            versionPreference.setSummary("1.3.0");
            // The donate preference is optional; without it no click handler is set.
            Preference donatePreference = this.findPreference(this.getString(R.string.pref_donate));
            if (donatePreference != null) {
                donatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(Preference it) {
                        FragmentActivity activity = SettingsActivity.SettingsFragment.this.getActivity();
                        // Only a DonateActivity host opens the picker; any other host gets no
                        // action.
                        if (activity instanceof DonateActivity) {
                            ((DonateActivity) activity).showAmountPicker();
                        }

                        // Returning true marks the click as handled.
                        return true;
                    }
                });
            }

        }

        @Override
        public void onResume() {
            super.onResume();
            PreferenceScreen preferenceScreen = this.getPreferenceScreen();
            Intrinsics.checkExpressionValueIsNotNull(preferenceScreen, "preferenceScreen");
            // Paired with onPause so changes are only handled while the fragment is resumed.
            preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            PreferenceScreen preferenceScreen = this.getPreferenceScreen();
            Intrinsics.checkExpressionValueIsNotNull(preferenceScreen, "preferenceScreen");
            preferenceScreen.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
            Intrinsics.checkParameterIsNotNull(key, "key");
            // Every changed key is expected to match a preference on this screen; otherwise the
            // not-null check throws.
            Preference preference = this.findPreference(key);
            Intrinsics.checkExpressionValueIsNotNull(preference, "findPreference(key)");
            this.updateListSummary(preference);
            FragmentActivity activity = this.getActivity();
            // A detached fragment has no activity, and this throws NullPointerException before the
            // service starts.
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            // Let the wear sync service pick up the changed settings.
            activity.startService(new Intent(this.getContext(), WearSyncListerService.class));
        }

        /**
         * Groups, including the screen and its categories, recurse into each child; leaves go to
         * updateListSummary. For example, screen to category to list preference reaches the leaf
         * on the third call.
         */
        private final void updateSummaries(Preference p) {
            if (p instanceof PreferenceGroup) {
                PreferenceGroup group = (PreferenceGroup) p;
                int count = group.getPreferenceCount();

                for (int i = 0; i < count; ++i) {
                    Preference child = group.getPreference(i);
                    Intrinsics.checkExpressionValueIsNotNull(child, "p.getPreference(i)");
                    this.updateSummaries(child);
                }

            } else {
                updateListSummary(p);
            }
        }

        private final void updateListSummary(Preference p) {
            if (p instanceof ListPreference) {
                // The summary shows the human-readable entry, not the stored value.
                p.setSummary(((ListPreference) p).getEntry());
                Context context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                // Runs for every list preference, so the duration is read once per list preference
                // during setup and again on each change to one.
                VerseGenerator.Companion.getInstance(context).readDuration(context);
            }

        }

        /**
         * Called from onDestroyView; this fragment never fills its map, so there is usually
         * nothing to clear.
         */
        public void clearCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            this.clearCache();
        }
    }
}
