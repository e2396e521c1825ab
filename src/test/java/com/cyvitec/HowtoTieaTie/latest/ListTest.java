/*
 * Tests the knot list inside Main and how a row reaches Step. tap starts a fresh Main, clicks a
 * row by position and returns the intent that the click started; StepTest reuses it to open Step
 * with real extras. setPreference writes the default shared preferences that List and Step read.
 * field reads Main's private counters by reflection so the tests can check what a tap recorded.
 */
package com.cyvitec.HowtoTieaTie.latest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /**
     * Positions in the 21-row list; SECTION_ROW is a pinned header, so tapping it starts nothing.
     */
    static final int SECTION_ROW = 0, ATLANTIC_ROW = 1, SQUARE_2000_ROW = 16, HINT_3_ROW = 20;

    static ListView list(Main main) {
        return main.findViewById(R.id.list_fragment);
    }

    /** Taps a row of a new knot list and returns the intent it started, as List sends it to Step. */
    static Intent tap(int row) {
        Main main = MainTest.main();
        // The view is null and the row is passed as both position and id.
        list(main).performItemClick(null, row, row);
        // Null when the tap started nothing, as for a section row.
        return shadowOf(main).getNextStartedActivity();
    }

    static void setPreference(String key, boolean value) {
        // commit() writes synchronously, so a screen created or resumed right afterwards sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
    }

    private static Object field(Main main, String name) throws Exception {
        java.lang.reflect.Field field = Main.class.getDeclaredField(name);
        // The fields are private, so access checks must be turned off before get.
        field.setAccessible(true);
        return field.get(main);
    }

    @Test
    public void listShowsEveryKnotUnderPinnedSections() {
        Main main = MainTest.main();
        ListView list = list(main);
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) list.getAdapter();
        String[] names = main.getResources().getStringArray(R.array.names);
        String[] descriptions = main.getResources().getStringArray(R.array.descriptions);
        // The names and descriptions arrays and Content.icons are all indexed by the same row
        // number, 0 to 20.
        assertEquals(21, list.getCount());
        int sections = 0;
        for (int row = 0; row < 21; row++) {
            ListItem item = (ListItem) list.getItemAtPosition(row);
            // A null convertView makes the adapter inflate a fresh row for each position.
            View view = adapter.getView(row, null, list);
            // A row is a section exactly when its icon is ico_section, so the expected type comes
            // from the icon table rather than a fixed list.
            boolean section = Content.icons[row] == R.drawable.ico_section;
            assertEquals(names[row], ((TextView) view.findViewById(R.id.item_name)).getText().toString());
            assertEquals(section ? ListItem.SECTION : ListItem.ITEM, item.getType());
            assertEquals(section, adapter.isItemViewTypePinned(adapter.getItemViewType(row)));
            TextView description = view.findViewById(R.id.item_description);
            // Section rows hide their description; item rows show the text found at the same index
            // of the descriptions array.
            assertEquals(section ? View.GONE : View.VISIBLE, description.getVisibility());
            if (!section) {
                assertEquals(descriptions[row], description.getText().toString());
            }
            sections += section ? 1 : 0;
        }
        // Four sections among 21 rows, which leaves 17 knot rows.
        assertEquals(4, sections);
    }

    @Test
    public void tappingARowOpensItsKnotAndMainCountsIt() throws Exception {
        Intent step = tap(ATLANTIC_ROW);
        assertEquals(Step.class.getName(), step.getComponent().getClassName());
        assertEquals("Atlantic", step.getStringExtra(Step.extraName));
        assertArrayEquals(Content.atlanticImages, step.getIntArrayExtra(Step.extraImages));
        assertArrayEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.atlantic_descriptions),
                step.getStringArrayExtra(Step.extraDescriptions));
        assertNull(tap(SECTION_ROW));

        Main main = MainTest.main();
        // Both taps go to the same Main, so its counters build up: HINT_3_ROW leaves isSquaresUsed
        // false, SQUARE_2000_ROW sets it, and instructionsUsed reaches 2 after the two taps.
        list(main).performItemClick(null, HINT_3_ROW, HINT_3_ROW);
        assertFalse((Boolean) field(main, "isSquaresUsed"));
        list(main).performItemClick(null, SQUARE_2000_ROW, SQUARE_2000_ROW);
        assertTrue((Boolean) field(main, "isSquaresUsed"));
        assertEquals(2, field(main, "instructionsUsed"));
    }

    @Test
    public void dpadRightOpensTheSelectedRow() {
        Main main = MainTest.main();
        list(main).setSelection(ATLANTIC_ROW);
        // DPAD_RIGHT on the selected row opens that row just as a tap would.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Intent step = shadowOf(main).getNextStartedActivity();
        assertNotNull(step);
        assertEquals("Atlantic", step.getStringExtra(Step.extraName));
    }

    private static Drawable flipperBackground(Intent step) {
        // A new Step is built from the intent each time, so it reads the preference as it stands
        // during its own setup.
        return Robolectric.buildActivity(Step.class, step).setup().get().findViewById(R.id.flipper).getBackground();
    }

    @Test
    public void simpleBackgroundDropsTheBackgroundOfListAndSteps() {
        // Keeps the controller so that the same Main can be paused and resumed after the
        // preference changes.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        assertNotNull(list(controller.get()).getBackground());
        Intent step = tap(ATLANTIC_ROW);
        assertNotNull(flipperBackground(step));

        setPreference(Settings.SIMPLE_BACKGROUND, true);
        // Pausing and resuming makes Main read the preference again, so the list loses its
        // background without the activity being recreated; the saved step intent then opens a Step
        // whose flipper also has no background.
        controller.pause().resume();
        assertNull(list(controller.get()).getBackground());
        assertNull(flipperBackground(step));
    }
}
