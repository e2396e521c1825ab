package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KingActivityTest {

    private static String started(KingActivity king) {
        Intent intent = shadowOf(king).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startButtonOpensMain() {
        KingActivity king = Robolectric.buildActivity(KingActivity.class).setup().get();

        king.findViewById(R.id.button_start).performClick();

        assertEquals(Main.class.getName(), started(king));
    }
}
