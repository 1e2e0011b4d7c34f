/*
 * Robolectric tests for the top menu. Its eight rows must open sections one to eight, each titled
 * with the row's text. Back must take two presses before the menu closes, and coming back after
 * stopping must reset this count. Home must close every screen above the top menu. The screen
 * count kept in CommonActivity.countActivity must track this. The ad container must hold one
 * banner view.
 */
package com.example.itjpstudyall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopMenuTest extends Screens {

    @Test
    public void eachRowOpensItsSection() throws Exception {
        // The order matches the menu rows: row i must open sections[i].
        Class<?>[] sections = { OneMainActivity.class, TwoMainActivity.class, ThreeMainActivity.class,
                FourMainActivity.class, FiveMainActivity.class, SixMainActivity.class,
                SevenMainActivity.class, EightMainActivity.class };
        MainActivity main = start(MainActivity.class);
        assertEquals(8, rows(main, R.id.lvCommonListView));
        for (int i = 0; i < sections.length; i++) {
            tapRow(main, R.id.lvCommonListView, i);
            Activity section = follow(main, sections[i], null, null);
            // Each section's title must equal the text of the row that opened it.
            assertEquals(row(main, R.id.lvCommonListView, i), section.getTitle().toString());
        }
    }

    /** Back ends in finish(); Robolectric's onBackPressed skips the screen's own finish(), so it is called here. */
    @Test
    public void backTwiceLeavesAndComingBackNeedsTwoAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first Back only warns with a toast and leaves the menu open.
        main.finish();
        assertFalse(main.isFinishing());
        assertEquals("もう一度押下すると、ソフトをクローズできます！", ShadowToast.getTextOfLatestToast());
        // After a full stop-and-return cycle, one press again only warns, so the earlier press no
        // longer counts.
        controller.pause().stop().restart().start().resume();
        main.finish();
        assertFalse(main.isFinishing());
        main.finish();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFinishesEveryScreenAfterTheFirst() throws Exception {
        MainActivity main = start(MainActivity.class);
        tapRow(main, R.id.lvCommonListView, 0);
        Activity list = follow(main);
        tapRow(list, R.id.lvCommonListView, 3);
        Activity lesson = follow(list);
        // Three live screens: the top menu, the section list and the lesson (list row 3).
        assertEquals(3, CommonActivity.countActivity);

        press(lesson, R.id.btnHome);

        assertFalse(main.isFinishing());
        assertTrue(list.isFinishing());
        assertTrue(lesson.isFinishing());
        // Only the top menu is left after Home.
        assertEquals(1, CommonActivity.countActivity);
    }

    /** A closed screen leaves the list, so the reopened top menu is the first entry that Home keeps. */
    @Test
    public void homeAfterTheAppWasClosedAndReopenedKeepsTheNewTopMenu() throws Exception {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        // Two presses really close this first top menu. Destroying it must drop it from the
        // screens Home keeps, so the menu started next becomes the one kept.
        closed.get().finish();
        closed.get().finish();
        closed.pause().stop().destroy();
        MainActivity main = start(MainActivity.class);
        tapRow(main, R.id.lvCommonListView, 7);
        Activity section = follow(main, EightMainActivity.class, null, null);
        // Earlier toasts are cleared, so a null result below means Home never sent the new top
        // menu the finish() that would show the close warning.
        ShadowToast.reset();

        press(section, R.id.btnHome);

        assertTrue(section.isFinishing());
        assertNull("the top menu was asked to close", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adBannerSitsInTheAdContainer() {
        ViewGroup adcontainer = (ViewGroup) start(MainActivity.class).findViewById(R.id.adcontainer);
        // The banner stays the container's only child even though the stub AdView hides itself
        // with GONE once no ad arrives.
        assertEquals(1, adcontainer.getChildCount());
        assertTrue(adcontainer.getChildAt(0) instanceof AdView);
    }
}
