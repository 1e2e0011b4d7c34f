/*
 * Checks part one: the lesson list, lesson pages and their Menu popups, the pronunciation list
 * with its four charts, the syllable practice screen and the pronunciation notes. Each test starts
 * a screen directly with the extras it needs, acts on it through the Screens helpers and follows
 * what it starts. Chains of Before and After presses are checked at both ends, where only a toast
 * may appear. The practice test also records every MediaPlayer the screen creates to see which
 * sound a tapped row played.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionOneTest extends Screens {

    @Test
    public void rowsOpenTheirLessonsAndRowZeroThePronunciationList() throws Exception {
        Activity list = start(OneMainActivity.class);
        // Row 0 is not a lesson: it opens the pronunciation list, so the lesson check below runs
        // from 1 to 20.
        tapRow(list, R.id.lvCommonListView, 0);
        follow(list, OneHatuonListActivity.class, null, null);
        for (int n = 1; n <= 20; n++) {
            rowOpensItsLesson(list, n, OneShowContextActivity.class);
        }
    }

    @Test
    public void lessonWithoutPositionShowsAnEmptyPage() {
        // No SHOW_POSITION extra at all; the page must still open, with an empty title and text.
        Activity lesson = start(OneShowContextActivity.class);
        assertEquals("", lesson.getTitle().toString());
        assertEquals("", text(lesson, R.id.txtContext));
    }

    @Test
    public void lessonPopupStepsToNeighboursAndStopsAtTheEnds() throws Exception {
        Activity first = start(OneShowContextActivity.class, "SHOW_POSITION", "1");
        press(first, R.id.btnBefore);
        // Before on lesson 1 goes back to the pronunciation list instead of giving the no-page
        // toast.
        follow(first, OneHatuonListActivity.class, null, null);
        press(first, R.id.btnAfter);
        Activity second = follow(first, OneShowContextActivity.class, "SHOW_POSITION", "2");
        press(second, R.id.btnBefore);
        follow(second, OneShowContextActivity.class, "SHOW_POSITION", "1");

        Activity last = start(OneShowContextActivity.class, "SHOW_POSITION", "20");
        // Lesson 20 is the last, so After only shows NO_AFTER.
        pressToEnd(last, R.id.btnAfter, NO_AFTER);
        press(last, R.id.btnList);
        follow(last, OneMainActivity.class, null, null);
    }

    @Test
    public void pronunciationListOpensChartsPracticeAndNotes() throws Exception {
        // Chart i must use charts[i] as its ImageView background, for SHOW_SUB_POSITION i from 0
        // to 3.
        int[] charts = { R.drawable.qinyin, R.drawable.zoyin, R.drawable.yoyin, R.drawable.qita };
        Activity list = start(OneHatuonListActivity.class);
        // Six rows: the four charts, then practice at 4 and notes at 5.
        assertEquals(6, rows(list, R.id.lvHatuonListView));
        for (int i = 0; i < charts.length; i++) {
            tapRow(list, R.id.lvHatuonListView, i);
            Activity chart = follow(list, OneHatuonShowActivity.class, "SHOW_SUB_POSITION", String.valueOf(i));
            ImageView picture = (ImageView) chart.findViewById(R.id.imgView);
            // getCreatedFromResId tells which drawable resource built the background.
            assertEquals(charts[i], shadowOf(picture.getBackground()).getCreatedFromResId());
        }
        tapRow(list, R.id.lvHatuonListView, 4);
        follow(list, OneHatuonSampleListActivity.class, null, null);
        tapRow(list, R.id.lvHatuonListView, 5);
        Activity notes = follow(list, OneHatuonShowContextActivity.class, null, null);
        // The notes page takes its title from row 5 of the list, and its text begins with that
        // title and a newline.
        assertEquals(row(list, R.id.lvHatuonListView, 5), notes.getTitle().toString());
        assertTrue(text(notes, R.id.txtContext).startsWith(notes.getTitle() + "\n"));

        press(list, R.id.btnUp);
        follow(list, OneMainActivity.class, null, null);
    }

    @Test
    public void chartPopupStepsThroughTheChartsThenToPractice() throws Exception {
        Activity first = start(OneHatuonShowActivity.class, "SHOW_SUB_POSITION", "0");
        // Chart 0 has nothing before it, so Before only shows the toast.
        pressToEnd(first, R.id.btnBefore, NO_BEFORE);
        press(first, R.id.btnAfter);
        follow(first, OneHatuonShowActivity.class, "SHOW_SUB_POSITION", "1");

        Activity last = start(OneHatuonShowActivity.class, "SHOW_SUB_POSITION", "3");
        press(last, R.id.btnBefore);
        follow(last, OneHatuonShowActivity.class, "SHOW_SUB_POSITION", "2");
        press(last, R.id.btnAfter);
        // After on the last chart leaves the charts for the practice list.
        follow(last, OneHatuonSampleListActivity.class, null, null);
        press(last, R.id.btnList);
        follow(last, OneHatuonListActivity.class, null, null);
    }

    @Test
    public void practiceRowPlaysItsOwnSyllable() {
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects the shadow of each MediaPlayer as it is created, so the last entry is always
        // the player from the latest tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        int[] sounds = { R.raw.a, R.raw.kya, R.raw.doo };
        for (int sound : sounds) {
            // ShadowMediaPlayer needs media info for each source it plays; 1000 is the duration
            // and 0 the preparation delay, given for the three resources tapped below.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.example.itjpstudyall/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        Activity practice = start(OneHatuonSampleListActivity.class);
        ListView list = (ListView) practice.findViewById(R.id.lvCommonListView);
        // 104 rows, one per entry of the screen's three parallel arrays.
        assertEquals(104, list.getCount());
        String[][] shown = { { "あ", "a" }, { "きゃ", "kya" }, { "ど", "do" } };
        // Row 71 is きゃ, the first two-kana syllable, and row 60 is ど, the last of the da row's
        // three entries.
        int[] rows = { 0, 71, 60 };
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(rows[i], null, list);
            assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.array_title)).getText().toString());
            assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.array_button)).getText().toString());
            tapRow(practice, R.id.lvCommonListView, rows[i]);
            ShadowMediaPlayer played = players.get(players.size() - 1);
            // The player must be built from exactly that row's resource, and already started.
            assertEquals(sounds[i], played.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        }
    }

    @Test
    public void practiceAndNotesPopupsLeadToTheirNeighbours() throws Exception {
        Activity practice = start(OneHatuonSampleListActivity.class);
        press(practice, R.id.btnBefore);
        // Before from practice returns to chart 3, the last chart.
        follow(practice, OneHatuonShowActivity.class, "SHOW_SUB_POSITION", "3");
        press(practice, R.id.btnAfter);
        follow(practice, OneHatuonShowContextActivity.class, null, null);
        press(practice, R.id.btnList);
        follow(practice, OneHatuonListActivity.class, null, null);

        Activity notes = start(OneHatuonShowContextActivity.class);
        press(notes, R.id.btnBefore);
        follow(notes, OneHatuonSampleListActivity.class, null, null);
        // The notes page is the last page of the pronunciation group, so After only shows the
        // toast.
        pressToEnd(notes, R.id.btnAfter, NO_AFTER);
        press(notes, R.id.btnList);
        follow(notes, OneHatuonListActivity.class, null, null);
    }
}
