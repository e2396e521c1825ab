/*
 * Preferences screen built from the same XML whose defaults Main applies. onCreate loads that XML,
 * fills the version and build summaries from package info and attaches click listeners to the
 * developer, version and build entries. The class also holds the preference keys used by Main and
 * Step, and the static ad settings that Main's background parser overwrites.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

// Preferences screen
public class Settings extends AppCompatPreferenceActivity {
    public static final String SIMPLE_BACKGROUND = "simple_background";
    public static final String DEVELOPER = "developer";
    public static final String VERSION = "version";
    public static final String BUILD = "build";
    /**
     * Stored in Main's activity-private preferences, not in the default shared preferences that
     * the other keys use.
     */
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String MIRROR_MODE ="mirror_mode";
    /**
     * Defaults used until the downloaded config replaces them. The fill rate is a percentage,
     * meant to be compared with a roll of 0 to 99.
     */
    public static int adMobPriority = 1;
    public static int adMobInterstitialPriority = 1;
    public static int adMobInterstitialFillrate = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load preferences from XML
        addPreferencesFromResource(R.xml.preferences);

        // Get references to special preferences
        Preference developer = findPreference(DEVELOPER);
        // findPreference returns null when a key is absent, so these keys must match the ones in
        // the preferences XML.
        developer.setOnPreferenceClickListener(new DeveloperClickListener());

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            findPreference(VERSION).setSummary(packageInfo.versionName);
            findPreference(BUILD).setSummary(Integer.toString(packageInfo.versionCode, 10));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Placed outside the try so the clicks work even when package info could not be read.
        findPreference(VERSION).setOnPreferenceClickListener(new VersionClickListener());
        findPreference(BUILD).setOnPreferenceClickListener(new BuildClickListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.ok: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class DeveloperClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Uses the one-address Url form, which leaves the fallback address and source empty,
            // so no referrer is ever appended.
            new Url(Settings.this, R.string.company_url).open();
            return true;
        }
    }

    class VersionClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Tries the store-app address first, then the web address with the resource source and
            // the campaign "settings".
            new Url(Settings.this, R.string.play_market_app_url, R.string.google_play_app_url, R.string.utm_source_free, "settings").open();
            return true;
        }
    }

    class BuildClickListener implements Preference.OnPreferenceClickListener {
        /**
         * Lives as long as this listener, which onCreate creates, so the count restarts whenever
         * the screen is recreated.
         */
        private int clickCount = 0;

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Pre-increment makes the third click reach 3 > 2; the toast shows and the count
            // resets, so it shows on clicks 3, 6, 9 and so on.
            if (++clickCount > 2) {
                clickCount = 0;
                Toast.makeText(Settings.this, "OK!", Toast.LENGTH_SHORT).show();
            }

            return true;
        }
    }
}
