/*
 * Shows the two-entry top menu of lesson 6 and, on every creation, copies the bundled raw database
 * to the path the other two activities later open. Tapping an entry opens the sub-menu list and
 * passes the tapped position as a string extra. The activity joins CommonActivity's shared
 * activity list and counter, adds a banner ad, and handles the menu and back keys through a
 * full-screen popup whose visibility is tracked in state.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.io.FileOutputStream;
import java.io.InputStream;

public class SixMainActivity extends CommonActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Order matters: the next screens read position 0 as the tanci table and any other position as
     * the yufa table.
     */
    private static String[] data = new String[]{"単語", "文型・文法"};
    /* state 1: popup menu (menu_back_main) is shown */
    private PopupWindow pop;
    /**
     * 2 means no popup is showing, so a back press with the initial value finishes the activity.
     */
    private int state = 2;
    private View layout;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intenActivity = new Intent(this, SixSubMenuListActivity.class);
        // The position is sent as text because the receivers rebuild it with Integer.parseInt.
        intenActivity.putExtra("SELECT_POSTION", String.valueOf(position));
        startActivity(intenActivity);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.lesson_title_6));

        /* Copy database start */
        String DB_PATH = getApplicationContext().getFilesDir().getAbsolutePath();
        String DB_NAME = "itjp_six.db";
        // SixSubMenuListActivity and SixShowContextActivity build this path the same way, so all
        // three must use the same concatenation and name.
        String fileNameString = DB_PATH + DB_NAME;
        // FileOutputStream truncates any existing file, so each launch replaces the database with
        // the raw resource's contents.
        try (InputStream is = getResources().openRawResource(R.raw.test_six);
                FileOutputStream fos = new FileOutputStream(fileNameString)) {
            byte[] buffer = new byte[8192];
            int count = 0;
            // read returns -1 only at end of stream, and a zero-length read just writes nothing.
            while ((count = is.read(buffer)) >= 0) {
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
        }
        /* Copy database end */

        ListView lvCommonListView = findViewById(R.id.lvCommonListView);

        // The adapter is backed by the static two-element array, so list positions equal array
        // indexes.
        ArrayAdapter<String> aaData = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
        lvCommonListView.setAdapter(aaData);

        lvCommonListView.setOnItemClickListener(this);
        lvCommonListView.setOnItemSelectedListener(this);

        // Add Pool Activity
        if (CommonActivity.countActivity == 0) {
            // Either branch adds one, so the counter grows by one for each created instance, and
            // the list keeps the instance so a later home press can finish it.
            CommonActivity.countActivity++;
        } else {
            CommonActivity.countActivity++;
        }
        CommonActivity.activities.add(this);

 /* Ad start */
        // ad_start
        RelativeLayout l = findViewById(R.id.adcontainer);
        AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");
        l.addView(adv);
        AdRequest adr = new AdRequest();
        adr.setRefresh(30);
        adr.setShowCloseBtn(true);
        // The listener methods are empty, so ad events have no effect on the screen.
        adv.setAdListener(new AdListener() {

            @Override
            public void onBannerClosed() {

            }

            @Override
            public void onAdReceiv() {

            }

            @Override
            public void onNoAd() {

            }

            @Override
            public void onAdExposure() {

            }
        });
        adv.fetchAd(adr);
        // ad_end
  /* Ad end */
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; the menu key is handled in onKeyDown with a popup instead.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // This guard stops a second popup from being stacked over one that is already
                // showing.
                if (state != 1) {
                    layout = getLayoutInflater().inflate(R.layout.menu_back_main, null);
                    // The popup is sized to the full display width and height.
                    pop = new PopupWindow(layout, this.getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight());
                    pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                    // Home Button
                    View home = layout.findViewById(R.id.btnHome);
                    home.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            state = 2;

                            // Index 0 is skipped, so the first pooled activity survives while
                            // every later non-null one is finished, and the counter is reset to 1
                            // to match.
                            for (int i = 1; i < CommonActivity.activities.size(); i++) {
                                if (CommonActivity.activities.get(i) != null)
                                    CommonActivity.activities.get(i).finish();
                            }

                            CommonActivity.countActivity = 1;
                        }
                    });

                    state = 1;
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // With the popup showing, back only closes it; otherwise back finishes this
                // activity.
                if (state == 1) {
                    pop.dismiss();
                    state = 2;
                } else if (state == 2) {
                    finish();
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // Menu and back are consumed here, while every other key goes to the superclass at the
        // default branch.
        return false;
    }
}
