/*
 * Tests the Settings preference screen as it is opened from Main's menu. settings() takes the
 * intent Main started and builds Settings from it. click taps a preference by its row in the list,
 * and startedUrl checks that the next started activity is a view intent and returns its URL.
 * handle registers a resolver for one URL and turns on Robolectric's check that started activities
 * resolve, which the version row needs before it reaches its web fallback.
 */
package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rows in the order the preferences appear in the list.
     */
    private static final int SIMPLE_BACKGROUND_ROW = 0, MIRROR_MODE_ROW = 1, DEVELOPER_ROW = 2, VERSION_ROW = 3, BUILD_ROW = 4;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens Settings from Main's menu. */
    private static Settings settings() {
        Main main = MainTest.main();
        shadowOf(main).clickMenuItem(R.id.settings);
        // Settings is built from the intent Main actually started, so it receives whatever Main
        // put in that intent.
        return Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void click(Settings settings, int row) {
        // Taps a row by its list position, passing it as both position and id.
        settings.getListView().performItemClick(null, row, row);
    }

    private String startedUrl(Settings settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Lets ACTION_VIEW of url resolve while Robolectric checks that started activities exist. */
    private void handle(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Any package and class name will do; Robolectric only needs some activity registered for
        // the intent.
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
        // With checks on, starting a view intent for a URL that was not registered throws
        // ActivityNotFoundException, so only URLs passed to handle can open.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void showsPreferencesWithVersionAndBuildAndOkCloses() throws Exception {
        Settings settings = settings();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        for (String key : new String[] {Settings.SIMPLE_BACKGROUND, Settings.MIRROR_MODE, Settings.DEVELOPER}) {
            assertNotNull(key, settings.findPreference(key));
        }
        // The Version summary is versionName and the Build summary is versionCode as text.
        assertEquals(info.versionName, settings.findPreference(Settings.VERSION).getSummary());
        assertEquals(String.valueOf(info.versionCode), settings.findPreference(Settings.BUILD).getSummary());

        Toolbar actionBar = settings.findViewById(androidx.appcompat.R.id.action_bar);
        // OK is an item on the app-compat action bar, and performing it finishes the screen.
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.ok, 0));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void developerOpensTheCompanyPage() {
        Settings settings = settings();
        click(settings, DEVELOPER_ROW);
        assertEquals(app.getString(R.string.company_url), startedUrl(settings));
    }

    @Test
    public void versionOpensTheMarketAppOrFallsBackToTheWebStoreWithReferrer() {
        Settings settings = settings();
        click(settings, VERSION_ROW);
        // Before handle is called, starts are not checked, so the market-app URL opens directly.
        assertEquals(app.getString(R.string.play_market_app_url), startedUrl(settings));

        String web = app.getString(R.string.google_play_app_url)
                + "&referrer=utm_source%3D" + app.getString(R.string.utm_source_free) + "%26utm_campaign%3Dsettings";
        handle(web);
        click(settings, VERSION_ROW);
        // Now only the web URL resolves, so the market start fails and the same click falls back
        // to the web URL.
        assertEquals(web, startedUrl(settings));
    }

    @Test
    public void urlFallsBackWithoutReferrerWhenNoSourceIsGiven() {
        Settings settings = settings();
        String web = app.getString(R.string.google_play_app_url);
        handle(web);
        // A Url built from resource IDs with no source falls back to the bare web URL, with no
        // referrer added.
        new Url(settings, R.string.play_market_app_url, R.string.google_play_app_url).open();
        assertEquals(web, startedUrl(settings));
        new Url(settings, "", web, "", "").open();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void buildToastsOnEveryThirdClick() {
        Settings settings = settings();
        // Toast count after each of six clicks: a new toast appears on the third and the sixth
        // click, so one toast every third click.
        int[] toastsAfterClick = {0, 0, 1, 1, 1, 2};
        for (int expected : toastsAfterClick) {
            click(settings, BUILD_ROW);
            assertEquals(expected, ShadowToast.shownToastCount());
        }
        assertEquals("OK!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkBoxesStoreWhatListAndStepRead() {
        Settings settings = settings();
        click(settings, SIMPLE_BACKGROUND_ROW);
        click(settings, MIRROR_MODE_ROW);
        // Each click turns its checkbox from unset to true and stores it in the default shared
        // preferences, the same store that setPreference writes in ListTest.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Settings.SIMPLE_BACKGROUND, false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Settings.MIRROR_MODE, false));
    }
}
