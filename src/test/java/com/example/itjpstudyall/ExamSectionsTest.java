/*
 * Walks the N3, N2 and N1 sections from the main screen to the word or grammar list and on to a
 * single entry, then steps between entries through each entry's Menu popup. SCREENS gives each
 * section's three screen classes and NAMES the four entries each list is expected to show, so one
 * loop body checks all three sections.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sections 6, 7 and 8 (N3, N2, N1), each read from its own bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ExamSectionsTest extends Screens {
    private static final Class<?>[][] SCREENS = {
            { SixMainActivity.class, SixSubMenuListActivity.class, SixShowContextActivity.class },
            { SevenMainActivity.class, SevenSubMenuListActivity.class, SevenShowContextActivity.class },
            { EightMainActivity.class, EightSubMenuListActivity.class, EightShowContextActivity.class } };
    /** Per section: the word names, then the grammar names, in id order (the ids have gaps). */
    private static final String[][][] NAMES = {
            { { "経験", "準備", "締め切り", "確認" }, { "～ようにする", "～ばかり", "～わけではない", "～ことにする" } },
            { { "把握", "見積もり", "妥当", "拡張" }, { "～に応じて", "～をめぐって", "～つつある", "～に先立って" } },
            { { "網羅", "逐次", "脆弱", "頓挫" }, { "～をもって", "～に即して", "～ならでは", "～を余儀なくされる" } } };

    @Test
    public void listsComeFromTheSectionsOwnDatabaseAndShowTheirEntries() throws Exception {
        for (int section = 0; section < 3; section++) {
            Activity main = start(SCREENS[section][0].asSubclass(Activity.class));
            for (int kind = 0; kind < 2; kind++) {
                // Row 0 of a main screen opens the word list and row 1 the grammar list; kind is
                // that row and also the SELECT_POSTION value expected.
                tapRow(main, R.id.lvCommonListView, kind);
                Activity list = follow(main, SCREENS[section][1], "SELECT_POSTION", String.valueOf(kind));
                String[] names = NAMES[section][kind];
                // The list must show exactly the four names in this order, not merely contain
                // them.
                assertEquals(names.length, rows(list, R.id.lvSubMenuListView));
                for (int i = 0; i < names.length; i++) {
                    assertEquals(names[i], row(list, R.id.lvSubMenuListView, i));
                }
                tapRow(list, R.id.lvSubMenuListView, 1);
                // Row 1 is tapped, so the entry must arrive with names[1] as its key: the name
                // itself, not an index.
                Activity entry = follow(list, SCREENS[section][2], "SELECT_POSTION_CONTEXT", names[1]);
                // a word's text is a UTF-8 blob with its reading, a grammar entry's text a string
                String shown = text(entry, R.id.txtContext);
                // The assertion message is the shown text, so a failure prints what the screen
                // displayed.
                assertTrue(shown, shown.startsWith(names[1] + (kind == 0 ? "（" : "\n意味：")));

                // Up on the list's popup must lead back to the section's main screen; only the
                // class is checked.
                press(list, R.id.btnUp);
                follow(list, SCREENS[section][0], null, null);
            }
        }
    }

    @Test
    public void entriesStepToTheNeighbouringIdsAndStopAtTheEnds() throws Exception {
        for (int section = 0; section < 3; section++) {
            // The section's main screen is started first, and its result is not used in the
            // checks.
            start(SCREENS[section][0].asSubclass(Activity.class));
            Class<? extends Activity> show = SCREENS[section][2].asSubclass(Activity.class);
            for (int kind = 0; kind < 2; kind++) {
                String position = String.valueOf(kind);
                String[] names = NAMES[section][kind];
                // Started straight on the third name; each follow takes the next started intent
                // off the queue, so the After and Before presses are checked in the order made.
                Activity entry = start(show, "SELECT_POSTION", position, "SELECT_POSTION_CONTEXT", names[2]);
                press(entry, R.id.btnAfter);
                follow(entry, show, "SELECT_POSTION_CONTEXT", names[3]);
                press(entry, R.id.btnBefore);
                follow(entry, show, "SELECT_POSTION_CONTEXT", names[1]);
                press(entry, R.id.btnList);
                follow(entry, SCREENS[section][1], "SELECT_POSTION", position);

                // The first and last names are the ends: pressing outward from them shows only the
                // toast and starts nothing.
                pressToEnd(start(show, "SELECT_POSTION", position, "SELECT_POSTION_CONTEXT", names[0]),
                        R.id.btnBefore, NO_BEFORE);
                pressToEnd(start(show, "SELECT_POSTION", position, "SELECT_POSTION_CONTEXT", names[3]),
                        R.id.btnAfter, NO_AFTER);
            }
        }
    }
}
