/*
 * Tests the step viewer opened from a list row. ListTest.tap supplies the intent, so each Step
 * gets the extras List really sends. Titles read "name   current / total". The tests move through
 * the steps with the arrow images, D-pad keys and swipes and check the counter after each move,
 * then check the last-step arrow, mirror mode and the menu.
 */
package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmap;

@RunWith(RobolectricTestRunner.class)
public class StepTest {

    private static Step open(int row) {
        return Robolectric.buildActivity(Step.class, ListTest.tap(row)).setup().get();
    }

    private static void press(View view) {
        // Sends only an ACTION_DOWN at (1, 1), with no up event, so the arrow images act on touch
        // down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void key(Step step, int keyCode) {
        step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** A quick horizontal swipe with some vertical drift. */
    private static void swipe(Step step, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Events go straight to the activity's onTouchEvent, bypassing the views.
        step.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 4; i++) {
            // Four equal steps: from 600 to 100, x goes 475, 350, 225, 100 while y drifts 5 px per
            // event up to 420, events are 10 ms apart, and the fourth event is ACTION_UP.
            float x = fromX + (toX - fromX) * i / 4;
            step.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, 400 + 5 * i, 0));
        }
    }

    @Test
    public void arrowsKeysAndSwipesMoveThroughTheSteps() {
        Step step = open(ListTest.ATLANTIC_ROW);
        assertEquals("Atlantic   1 / 9", step.getTitle().toString());
        press(step.findViewById(R.id.step_next_image));
        assertEquals("Atlantic   2 / 9", step.getTitle().toString());
        key(step, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Atlantic   3 / 9", step.getTitle().toString());
        // A right-to-left swipe moves forward, and the left-to-right swipe below moves back.
        swipe(step, 600, 100);
        assertEquals("Atlantic   4 / 9", step.getTitle().toString());
        swipe(step, 100, 600);
        assertEquals("Atlantic   3 / 9", step.getTitle().toString());
        key(step, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Atlantic   2 / 9", step.getTitle().toString());
        press(step.findViewById(R.id.step_prev_image));
        assertEquals("Atlantic   1 / 9", step.getTitle().toString());
        // On step 1 the previous arrow leaves Step; on any other step it goes back one step.
        assertFalse(step.isFinishing());
        press(step.findViewById(R.id.step_prev_image));
        assertTrue(step.isFinishing());
    }

    @Test
    public void theNextArrowHidesOnTheLastStep() {
        // The hint 3 row opens a two-step knot titled Dimple.
        Step step = open(ListTest.HINT_3_ROW);
        assertEquals(View.VISIBLE, step.findViewById(R.id.step_next_image).getVisibility());
        press(step.findViewById(R.id.step_next_image));
        assertEquals("Dimple   2 / 2", step.getTitle().toString());
        // On the last step the next arrow becomes INVISIBLE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, step.findViewById(R.id.step_next_image).getVisibility());
    }

    @Test
    public void mirrorModeFlipsTheImage() {
        // Set before opening, so Step reads it during setup.
        ListTest.setPreference(Settings.MIRROR_MODE, true);
        Step step = open(ListTest.ATLANTIC_ROW);
        ImageView image = step.findViewById(R.id.step_image);
        // Robolectric's default (legacy) graphics keep how a bitmap was made, not transformed pixels.
        ShadowBitmap shown = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The shown bitmap was made from another bitmap, which was decoded from the first Atlantic
        // image resource.
        assertEquals(Content.atlanticImages[0], shadowOf(shown.getCreatedFromBitmap()).getCreatedFromResId());
        float[] values = new float[9];
        shown.getCreatedFromMatrix().getValues(values);
        // The matrix is a horizontal flip: x is scaled by -1, y by 1, with no translation.
        assertArrayEquals(new float[] {-1, 0, 0, 0, 1, 0, 0, 0, 1}, values, 0);
    }

    @Test
    public void menuGoesBackAndInvites() {
        Step step = open(ListTest.ATLANTIC_ROW);
        assertTrue(shadowOf(step).clickMenuItem(R.id.invite));
        Intent invite = shadowOf(step).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("text/plain", invite.getType());
        // The shared text includes a details link built from the app's package name.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + step.getPackageName()));
        assertTrue(shadowOf(step).clickMenuItem(R.id.back));
        assertTrue(step.isFinishing());
    }
}
