/*
 * Robolectric tests for sections three to five, built on the helpers inherited from Screens. Each
 * section's list must hold the expected number of rows, and every row must open that section's
 * page. For sections four and five, the Before and After buttons must stay within the first and
 * last position. For section three, Up must lead back to its list.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionsThreeToFiveTest extends Screens {

    /**
     * The row count is checked first, so a list of the wrong length fails here rather than partway
     * through the loop. Then each index from 0 to count-1 is opened in turn.
     */
    private static void rowsOpenTheirPages(Activity list, int count, Class<?> page) throws Exception {
        assertEquals(count, rows(list, R.id.lvCommonListView));
        for (int n = 0; n < count; n++) {
            rowOpensItsLesson(list, n, page);
        }
    }

    /** Before and After step by one within 0..last, with a toast at each end; List opens the section list. */
    private static void pagesStepWithinTheirBounds(Class<? extends Activity> page, int last, Class<?> list)
            throws Exception {
        Activity first = start(page, "SHOW_POSITION", "0");
        pressToEnd(first, R.id.btnBefore, NO_BEFORE);
        press(first, R.id.btnAfter);
        follow(first, page, "SHOW_POSITION", "1");

        // `last` is the highest SHOW_POSITION, one less than the row count. For example, for
        // twenty blocks `last` is 19, so Before from there must open position 18.
        Activity end = start(page, "SHOW_POSITION", String.valueOf(last));
        pressToEnd(end, R.id.btnAfter, NO_AFTER);
        press(end, R.id.btnBefore);
        follow(end, page, "SHOW_POSITION", String.valueOf(last - 1));
        press(end, R.id.btnList);
        follow(end, list, null, null);
    }

    @Test
    public void sectionThreeShowsItsTwoLessonsAndUpReturnsToItsList() throws Exception {
        Activity list = start(ThreeMainActivity.class);
        rowsOpenTheirPages(list, 2, ThreeShowContextActivity.class);
        // Section three is only checked for Up, from its second lesson (position 1), and not for
        // Before/After stepping.
        Activity lesson = start(ThreeShowContextActivity.class, "SHOW_POSITION", "1");
        press(lesson, R.id.btnUp);
        follow(lesson, ThreeMainActivity.class, null, null);
    }

    @Test
    public void sectionFourShowsTwentyBlocksAndStepsWithinThem() throws Exception {
        rowsOpenTheirPages(start(FourMainActivity.class), 20, FourShowContextActivity.class);
        // 19 is the last position of the twenty rows checked just above.
        pagesStepWithinTheirBounds(FourShowContextActivity.class, 19, FourMainActivity.class);
    }

    @Test
    public void sectionFiveShowsEighteenLessonsAndStepsWithinThem() throws Exception {
        rowsOpenTheirPages(start(FiveMainActivity.class), 18, FiveShowContextActivity.class);
        // 17 is the last position of the eighteen lessons.
        pagesStepWithinTheirBounds(FiveShowContextActivity.class, 17, FiveMainActivity.class);
    }
}
