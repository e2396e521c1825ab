/*
 * Tests Main's menu, the add-more dialog, the first-launch flag and the ads configuration fetch.
 * main() builds a fully set-up Main. fetchAdsConfig serves one XML reply on the host and port of
 * the ads_url resource, starts a Main, and waits for the fetch before returning the path that was
 * requested. The ads test then reads the static Settings fields set from the parsed reply and
 * relies on their values carrying over between its two fetches.
 */
package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Starts the knot list screen as KingActivity's Start button opens it. */
    static Main main() {
        // Each call creates a new activity, while statics such as Main.interstitialAd and the
        // stored first-launch flag carry over within a test.
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void menuOpensDeveloperPageStorePageAndSettings() {
        Main main = main();
        shadowOf(main).clickMenuItem(R.id.more_our_app);
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        // Only the path and the start of the query are checked, not the host or the id value.
        assertTrue(developer.getDataString().contains("/store/apps/developer?id="));
        shadowOf(main).clickMenuItem(R.id.rate_this);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        // The two store links left the interstitial loaded; the Settings route below is the one
        // that shows and consumes it.
        assertTrue(Main.interstitialAd.isLoaded());
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Main.interstitialAd.isLoaded());
    }

    @Test
    public void addMoreDialogClosesWithThanks() {
        main().findViewById(R.id.add_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.add_more_ok).performClick();
        // Runs the main looper so that the dismiss and the toast posted by the OK click happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheFirstStartIsAFirstLaunch() {
        Main main = main();
        // The first start reports a first launch and stores false under FIRST_LAUNCH in the
        // activity's private preferences, so the second start reports false.
        assertTrue(Main.isFirstLaunch());
        assertFalse(main.getPreferences(Context.MODE_PRIVATE).getBoolean(Settings.FIRST_LAUNCH, true));
        main();
        assertFalse(Main.isFirstLaunch());
    }

    /** Serves config on ads_url's address to one Main start and returns the path it asked for. */
    private static String fetchAdsConfig(String config) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.ads_url));
        // Binds to the host and port in ads_url, so that address must be bindable on this machine
        // while the test runs.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        // One-element array so the handler lambda can hand back the path; a lambda can only
        // capture effectively final locals.
        String[] asked = new String[1];
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestURI().toString();
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            main();
            // The fetch runs on AsyncTask's serial executor: this runs once it has finished.
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // Fails after 20 seconds instead of hanging if the fetch never finishes.
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            // Stops the server even when an assertion fails, which frees the port for the next
            // fetch.
            server.stop(0);
        }
        return asked[0];
    }

    @Test
    public void adsConfigurationSetsTheAdSettingsUntilABadElement() throws Exception {
        // Clears the static ad settings first, since earlier tests in the same process may have
        // set them.
        Settings.adMobPriority = Settings.adMobInterstitialPriority = Settings.adMobInterstitialFillrate = 0;
        String path = fetchAdsConfig("<ads><ad net=\"admob\" priority=\"4\" fillrate=\"0\"/>"
                + "<ad net=\"admob-interstitial\" priority=\"5\" fillrate=\"60\"/></ads>");
        int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // The requested path ends with "=" followed by the app's versionCode.
        assertTrue(path, path.endsWith("=" + versionCode));
        assertEquals(4, Settings.adMobPriority);
        assertEquals(5, Settings.adMobInterstitialPriority);
        assertEquals(60, Settings.adMobInterstitialFillrate);

        // In the second reply the first element sets adMobPriority to 7, the second has the
        // non-numeric priority "high", and parsing stops there, so neither its fillrate of 10 nor
        // the third element's priority of 8 is applied.
        fetchAdsConfig("<ads><ad net=\"admob\" priority=\"7\" fillrate=\"0\"/>"
                + "<ad net=\"admob-interstitial\" priority=\"high\" fillrate=\"10\"/>"
                + "<ad net=\"admob\" priority=\"8\" fillrate=\"0\"/></ads>");
        assertEquals(7, Settings.adMobPriority);
        // Both interstitial values from the first fetch, 5 and 60, are unchanged by the bad
        // element.
        assertEquals(5, Settings.adMobInterstitialPriority);
        assertEquals(60, Settings.adMobInterstitialFillrate);
    }
}
