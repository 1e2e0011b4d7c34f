/*
 * Shared base for the Robolectric screen tests: it starts activities with string extras, taps list
 * rows and popup buttons as a user would, and opens whatever the last action started. The app
 * keeps its screen list and counter in static fields of CommonActivity, so they are reset before
 * every test. Steps must run in order: press or tapRow starts an intent, and follow then takes
 * that intent off the queue and sets up the screen it names.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user does: taps rows and popup buttons, then opens what they start. */
abstract class Screens {
    /**
     * The toasts shown when there is no previous or next page; pressToEnd compares them exactly.
     */
    static final String NO_BEFORE = "前頁のデータがありません。";
    static final String NO_AFTER = "次頁のデータがありません。";

    @Before
    public void emptyTheScreenList() {
        // Static state survives from one test to the next in the same run, so without this reset a
        // Home button would see screens from earlier tests.
        CommonActivity.activities.clear();
        CommonActivity.countActivity = 0;
    }

    /** Starts a screen with string extras given as key, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in pairs; an odd count makes extras[i + 1] run past the end and throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() drives the screen through creation to resume, so onCreate has filled its lists
        // before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that {@code from} started last, as Android would. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once, in the order started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Follows and checks the class of the screen opened and one of its extras. */
    static Activity follow(Activity from, Class<?> screen, String key, String value) throws Exception {
        Activity next = follow(from);
        assertEquals(screen, next.getClass());
        // A null key checks only the class, for screens started with no extras.
        if (key != null) {
            assertEquals(value, next.getIntent().getStringExtra(key));
        }
        return next;
    }

    /**
     * Taps row n of the list, which opens lesson n: a page titled as the row, whose text is its
     * lesson file, starting with that title.
     */
    static void rowOpensItsLesson(Activity list, int n, Class<?> page) throws Exception {
        tapRow(list, R.id.lvCommonListView, n);
        Activity lesson = follow(list, page, "SHOW_POSITION", String.valueOf(n));
        assertEquals(row(list, R.id.lvCommonListView, n), lesson.getTitle().toString());
        assertTrue(text(lesson, R.id.txtContext).startsWith(lesson.getTitle() + "\n"));
    }

    static void tapRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // The row view is built from the adapter, so the tap works without the list having laid
        // out children; performItemClick then calls the screen's OnItemClickListener with that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    static Object row(Activity screen, int listId, int position) {
        // Returns the item the adapter holds; the title and name comparisons expect it to equal
        // the row's text.
        return ((ListView) screen.findViewById(listId)).getItemAtPosition(position);
    }

    static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getCount();
    }

    /** Presses Menu and taps a button of the popup that it shows. */
    static void press(Activity screen, int buttonId) {
        screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The popup is found through the application shadow, so a test need not reach into the
        // screen's own pop field.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(buttonId).performClick();
    }

    /** Presses a button that only shows a toast, and checks that nothing opened. */
    static void pressToEnd(Activity screen, int buttonId, String toast) {
        // Cleared first, so a toast left over from an earlier press cannot satisfy the check.
        ShadowToast.reset();
        press(screen, buttonId);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }
}
