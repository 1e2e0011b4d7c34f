/*
 * Checks part two, whose main list has 17 rows: row 1 opens a list of 15 topics, and every other
 * row opens a lesson page. Topic pages carry both SHOW_POSITION 1 and SHOW_SUB_POSITION, and their
 * Before and After stay within the topics. Lesson pages step by SHOW_POSITION, with the topics
 * list standing in the place of position 1.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionTwoTest extends Screens {

    @Test
    public void rowOneOpensTheTopicsAndOtherRowsTheirLessons() throws Exception {
        Activity list = start(TwoMainActivity.class);
        assertEquals(17, rows(list, R.id.lvCommonListView));
        for (int n = 0; n < 17; n++) {
            // Row 1 leads to the topic list instead of a page, so it gets its own checks.
            if (n == 1) {
                tapRow(list, R.id.lvCommonListView, n);
                Activity topics = follow(list, TwoSubMenuListActivity.class, "SHOW_POSITION", "1");
                assertEquals(15, rows(topics, R.id.lvSetumeiListView));
                for (int s = 0; s < 15; s++) {
                    tapRow(topics, R.id.lvSetumeiListView, s);
                    Activity page = follow(topics, TwoShowContextActivity.class, "SHOW_SUB_POSITION", String.valueOf(s));
                    // Every topic page is titled by main row 1, while its text starts with the
                    // topic's own row and a newline.
                    assertEquals(row(list, R.id.lvCommonListView, 1), page.getTitle().toString());
                    assertTrue(text(page, R.id.txtContext).startsWith(row(topics, R.id.lvSetumeiListView, s) + "\n"));
                }
                // Up on the topics popup returns to the main list.
                press(topics, R.id.btnUp);
                follow(topics, TwoMainActivity.class, null, null);
            } else {
                rowOpensItsLesson(list, n, TwoShowContextActivity.class);
            }
        }
    }

    @Test
    public void topicPagesStepWithinTheGroupAndListOpensTheTopics() throws Exception {
        Activity first = start(TwoShowContextActivity.class, "SHOW_POSITION", "1", "SHOW_SUB_POSITION", "0");
        // Topic 0 is the first of the group, so Before only shows the toast.
        pressToEnd(first, R.id.btnBefore, NO_BEFORE);
        press(first, R.id.btnAfter);
        Activity second = follow(first, TwoShowContextActivity.class, "SHOW_SUB_POSITION", "1");
        // Stepping keeps SHOW_POSITION 1 along with the new topic index.
        assertEquals("1", second.getIntent().getStringExtra("SHOW_POSITION"));
        press(second, R.id.btnBefore);
        follow(second, TwoShowContextActivity.class, "SHOW_SUB_POSITION", "0");

        Activity last = start(TwoShowContextActivity.class, "SHOW_POSITION", "1", "SHOW_SUB_POSITION", "14");
        pressToEnd(last, R.id.btnAfter, NO_AFTER);
        press(last, R.id.btnList);
        // List on a topic page returns to the topics list, not to the main list.
        follow(last, TwoSubMenuListActivity.class, "SHOW_POSITION", "1");
    }

    @Test
    public void lessonPagesStepAroundTheTopicGroup() throws Exception {
        Activity first = start(TwoShowContextActivity.class, "SHOW_POSITION", "0");
        pressToEnd(first, R.id.btnBefore, NO_BEFORE);
        press(first, R.id.btnAfter);
        // Lesson 0's After lands on the topics list because position 1 is the topic group; lesson
        // 2's Before below reaches it from the other side.
        follow(first, TwoSubMenuListActivity.class, "SHOW_POSITION", "1");

        Activity third = start(TwoShowContextActivity.class, "SHOW_POSITION", "2");
        press(third, R.id.btnBefore);
        follow(third, TwoSubMenuListActivity.class, "SHOW_POSITION", "1");
        press(third, R.id.btnAfter);
        // From position 2 onward, After simply adds one.
        follow(third, TwoShowContextActivity.class, "SHOW_POSITION", "3");

        Activity fourth = start(TwoShowContextActivity.class, "SHOW_POSITION", "3");
        press(fourth, R.id.btnBefore);
        follow(fourth, TwoShowContextActivity.class, "SHOW_POSITION", "2");

        Activity last = start(TwoShowContextActivity.class, "SHOW_POSITION", "16");
        // Position 16, the seventeenth row, is the last lesson.
        pressToEnd(last, R.id.btnAfter, NO_AFTER);
        press(last, R.id.btnList);
        follow(last, TwoMainActivity.class, null, null);
    }
}
