/*
 * Drives the start screen, KingActivity, under Robolectric and checks which activity each control
 * opens. pressThroughAd builds a fresh screen and checks that the shared static interstitial is
 * loaded. It then clicks a view and checks that the ad was used up. started reads the class of the
 * next started activity from the shadow. The panel tests also check the adchooser value the click
 * left behind, and the menu test checks that the menu routes leave the interstitial loaded.
 */
package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KingActivityTest {

    private static KingActivity king() {
        // setup() runs create, start and resume, so the views exist and the interstitial has
        // loaded before a test clicks anything.
        return Robolectric.buildActivity(KingActivity.class).setup().get();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so a comparison with a class name fails as a
        // mismatch rather than a NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Presses a view of a new start screen while the interstitial is loaded: the ad shows and closes. */
    private static KingActivity pressThroughAd(int view) {
        KingActivity king = king();
        // interstitialAd is static, so this check depends on the new screen having loaded it
        // during setup.
        assertTrue(KingActivity.interstitialAd.isLoaded());
        king.findViewById(view).performClick();
        // After the press the ad is no longer loaded: showing it consumed it, and its close
        // callback started the next screen.
        assertFalse(KingActivity.interstitialAd.isLoaded());
        return king;
    }

    @Test
    public void startOpensMainThroughTheInterstitialThenDirectly() {
        KingActivity king = pressThroughAd(R.id.button_start);
        assertEquals(Main.class.getName(), started(king));

        // The interstitial is not loaded on this second press, and the test still expects Main to
        // open straight away.
        king.findViewById(R.id.button_start).performClick();
        assertEquals(Main.class.getName(), started(king));
    }

    @Test
    public void panelsOpenPrivacyAndAboutAfterTheAd() {
        KingActivity king = pressThroughAd(R.id.second1);
        // adchooser records which panel was pressed, 3 for privacy here and 2 for about below, and
        // the ad's close handling opens the screen for that value.
        assertEquals(3, king.adchooser);
        assertEquals(PrivacyPolicy.class.getName(), started(king));

        king = pressThroughAd(R.id.second2);
        assertEquals(2, king.adchooser);
        assertEquals(AboutIntro.class.getName(), started(king));
    }

    @Test
    public void menuOpensAboutAndPrivacyWithNoAd() {
        KingActivity king = king();
        assertTrue(shadowOf(king).clickMenuItem(R.id.action_about));
        assertEquals(AboutIntro.class.getName(), started(king));
        assertTrue(shadowOf(king).clickMenuItem(R.id.action_privacy));
        assertEquals(PrivacyPolicy.class.getName(), started(king));
        // The interstitial is still loaded after both menu clicks, so neither menu route showed
        // it.
        assertTrue(KingActivity.interstitialAd.isLoaded());
    }

    private static boolean shows(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view under the window's decor view whose text matches the resource
        // string; an empty result means the text is not on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void aboutAndPrivacyShowTheirContent() {
        AboutIntro about = Robolectric.buildActivity(AboutIntro.class).setup().get();
        assertTrue(shows(about, R.string.about_text));
        // AboutIntro's layout must also contain an adView, and the test checks only that it is
        // present.
        assertNotNull(about.findViewById(R.id.adView));
        assertTrue(shows(Robolectric.buildActivity(PrivacyPolicy.class).setup().get(), R.string.privacy_policy_text));
    }
}
