/*
 * Shows an instruction one step at a time. The caller passes the title, drawable ids and
 * descriptions as Intent extras; descriptions needs at least as many entries as images. The
 * flipper holds the current step plus, during a move, the neighbour being brought in: NextStep and
 * PrevStep add the neighbour, flip and drop the old view. Arrow touches, D-pad keys and horizontal
 * flings all go through these two methods, which keep step and the title in sync. Mirror mode and
 * the plain background come from the default shared preferences.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Instruction step viewer
public class Step extends AppCompatActivity implements View.OnTouchListener {
    public static final String extraName = "Name";
    public static final String extraNameEN = "NameEN";
    public static final String extraImages = "Images";
    public static final String extraDescriptions = "Descriptions";
    /**
     * Pixel thresholds for fling detection, set in onCreate from dp values through scale.
     */
    private int SWIPE_MAX_OFF_PATH;
    private int SWIPE_THRESHOLD_VELOCITY;
    private int SWIPE_MIN_DISTANCE;
    private int[] images;
    private String[] descriptions;
    private String name = "", nameEN = "";
    private ImageSwitcher flipper;
    View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;
    /**
     * Zero-based index into images of the step being shown.
     */
    private int step;
    private boolean mirrorMode = false;
    private AdView adView = null;

    /**
     * Converts dp to pixels, rounding to nearest. At density 1.5, scale(100) gives 150, scale(150)
     * gives 225 and scale(250) gives 375.
     */
    private int scale(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void refreshTitle() {
        // For example, step 0 with 5 images gives name + "   1 / 5".
        setTitle(name + "   " + Integer.toString(step + 1) + " / " + Integer.toString(images.length));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step);
        // Init from resources
        SWIPE_MIN_DISTANCE = scale(100);
        SWIPE_THRESHOLD_VELOCITY = scale(150);
        SWIPE_MAX_OFF_PATH = scale(250);

        // Receive data from Intent
        Intent intent = getIntent();
        name = intent.getStringExtra(extraName);
        nameEN = intent.getStringExtra(extraNameEN);
        // getIntArrayExtra returns null when the extra is missing, and images.length is read just
        // below.
        images = intent.getIntArrayExtra(extraImages);
        descriptions = intent.getStringArrayExtra(extraDescriptions);

//Load preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mirrorMode =prefs.getBoolean(Settings.MIRROR_MODE, false);

        // Init gesture detector
        gestureDetector = new GestureDetector(new StepGestureListener());
        gestureListener = new GestureTouchListener();

        // Init ImageSwitcher and Ad view
        flipper = findViewById(R.id.flipper);
        if (!prefs.getBoolean(Settings.SIMPLE_BACKGROUND, false)) {
            flipper.setBackgroundResource(R.drawable.background);
        }
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loads a banner into the ad view declared in the layout.
        mAdView.loadAd(adRequest);

        // Init first step
        step = 0;
        refreshTitle();
        // With no images the flipper stays empty and the title reads 1 / 0.
        if (images.length > 0) {
            addStep(0, images[0], descriptions[0]);
        }

        // Init complementary functions
        findViewById(R.id.step_prev_image).setOnTouchListener(this);
        findViewById(R.id.step_next_image).setOnTouchListener(this);

        findViewById(R.id.button_panel).setPadding(0, 0, 0, (int) (this.getResources().getDisplayMetrics().density * 50));

        findViewById(R.id.button_panel).setPadding(0,0,0,0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate main menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.instruction_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.back: {
                finish();
                return true;
            }
            case R.id.invite: {
                // Perform action on click
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Best App in helping in tie a tie ." +
                        "\t" + "\n" +

                        "https://play.google.com/store/apps/details?id=" + this.getPackageName());

                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void addStep(int index, int image, String text) {
        // Row-major 3x3 affine matrices: NORMAL is the identity, and MIRROR puts -1 at the x
        // scale, flipping the image left to right.
        final float[] NORMAL_VALUES = {1, 0, 0, 0, 1, 0, 0, 0, 1};
        final float[] MIRROR_VALUES = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
        Matrix m = new Matrix();
        if (mirrorMode) {
            m.setValues(MIRROR_VALUES);
        } else {
            m.setValues(NORMAL_VALUES);
        }

        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), image);
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);

        View layout = getLayoutInflater().inflate(R.layout.step_content, null);
        ImageView imageView = layout.findViewById(R.id.step_image);
        imageView.setImageBitmap(srcBitmap);
        TextView textView = layout.findViewById(R.id.step_description);
        textView.setText(text);
        // Index 0 puts the new view before the current one, as PrevStep needs; index 1 puts it
        // after, as NextStep needs.
        flipper.addView(layout, index);
    }

    private void PrevStep() {
        // Going back always leaves a later step, so the next arrow is shown.
        findViewById(R.id.step_next_image).setVisibility(View.VISIBLE);
        int prev = step - 1;
        // Going back from the first step closes the activity.
        if (prev < 0) {
            finish();
        } else {
            // Inserting at 0 pushes the step being left to index 1, and that view is removed
            // before the flip.
            addStep(0, images[prev], descriptions[prev]);
            flipper.removeViewAt(1);
            flipper.showPrevious();
            step--;
            refreshTitle();
        }
    }

    private void NextStep() {
        int next = step + 1;
        if (next < images.length) {
            // Unlike PrevStep, this flips while both views are present and only then removes the
            // old view at index 0.
            addStep(1, images[next], descriptions[next]);
            flipper.showNext();
            step++;
            refreshTitle();
            flipper.removeViewAt(0);
        }

        // Reaching or passing the last step hides the next arrow. With 5 images, moving from step
        // 3 gives next = 4 ≥ 4, so the arrow hides. A DelayedNextRunnable is posted for 1.5 s
        // later.
        if (next >= images.length - 1) {
            findViewById(R.id.step_next_image).setVisibility(View.INVISIBLE);
            final Handler handler = new Handler();
            handler.postDelayed(new DelayedNextRunnable(), 1500L);
        } else {
            findViewById(R.id.step_next_image).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Activity-level touches go to the detector; only onFling is overridden there.
        return gestureDetector.onTouchEvent(me);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Trackball motion is fed to the same detector as touches.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up, left and soft-left go back; right, down and soft-right go forward; other keys, back
        // included, get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_SOFT_LEFT:
                PrevStep();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_SOFT_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                NextStep();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on the press, not the release. Returning true consumes the touch so the arrow gets
        // the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v != null) {
            if (v.getId() == R.id.step_prev_image) {
                PrevStep();
                return true;
            } else if (v.getId() == R.id.step_next_image) {
                NextStep();
                return true;
            }
        }

        return false;
    }

    // Gestures processing logic
    class StepGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            try {
                // Drags that move more than SWIPE_MAX_OFF_PATH vertically are ignored; at density
                // 1 that is 250 px.
                if (Math.abs(event1.getY() - event2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // right to left swipe
                if (event1.getX() - event2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    NextStep();
                }  // left to right swipe
                else if (event2.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    PrevStep();
                }
            } catch (Exception e) {
                // nothing
            }

            // Returns false even after navigating.
            return false;
        }
    }

    class GestureTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Reports whether the shared detector consumed the event.
            if (gestureDetector.onTouchEvent(motionEvent))
                return true;
            else
                return false;
        }
    }


    // Posted after the last step is reached; does nothing
    class DelayedNextRunnable implements Runnable {
        @Override
        public void run() {
        }

        class PlaceholderClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
