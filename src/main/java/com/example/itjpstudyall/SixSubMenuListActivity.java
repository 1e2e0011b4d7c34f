/*
 * Lists every name from the tanci table (position 0) or the yufa table (any other position) in id
 * order, and opens SixShowContextActivity for the tapped name with both the position and the name
 * as extras. The position arrives as an extra and is kept in a hidden TextView for the click
 * handler. The activity joins the CommonActivity pool, shows a banner ad, and its popup's up
 * button starts the top menu.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class SixSubMenuListActivity extends CommonActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /* state 1: popup menu (six_menu_list) is shown */
    private PopupWindow pop;
    private int state = 2;
    private View layout;
    /**
     * The adapter is filled in onCreate and read in onItemClick, so list positions map directly to
     * the names added in query order.
     */
    ArrayAdapter<String> aaData = null;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This reads the hidden position set in onCreate, so the content screen queries the same
        // table.
        TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);

        Intent intenActivity = new Intent(this, SixShowContextActivity.class);
        intenActivity.putExtra("SELECT_POSTION", txtMenuPostion.getText().toString());
        // The exact stored name is sent, and the content screen trims it before its lookup.
        intenActivity.putExtra("SELECT_POSTION_CONTEXT", aaData.getItem(position));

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
        setContentView(R.layout.six_submenulist);

        String DB_PATH = getApplicationContext().getFilesDir().getAbsolutePath();
        String DB_NAME = "itjp_six.db";
        // This must match the path SixMainActivity copies to.
        String fileNameString = DB_PATH + DB_NAME;

        // parseInt throws if the extra is missing, so callers must always send the position as
        // text.
        int selectPosition = Integer.parseInt(getIntent().getStringExtra("SELECT_POSTION"));

        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString, null);

        // The adapter starts empty and grows through add as rows are read.
        aaData = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        Cursor cursor;
        if (selectPosition == 0) {
            // Ordering by id keeps the list in the same order the content screen's before and
            // after buttons follow.
            cursor = sqLiteDatabase.rawQuery(
                    "select id, tanci_name from tanci order by id",
                    null);

            String tangoName = "";
            while (cursor.moveToNext()) {
                // The column is found by name, so it must appear in the select list above.
                tangoName = cursor.getString(cursor.getColumnIndex("tanci_name"));
                aaData.add(tangoName);
            }
        } else {
            cursor = sqLiteDatabase.rawQuery(
                    "select id, yufa_name from yufa order by id ",
                    null);

            String yufaName = "";
            while (cursor.moveToNext()) {
                yufaName = cursor.getString(cursor.getColumnIndex("yufa_name"));
                aaData.add(yufaName);
            }
        }

        // All rows are copied into the adapter before closing, so the list does not depend on the
        // cursor.
        cursor.close();

        sqLiteDatabase.close();

        ListView lvSubmenuListView = findViewById(R.id.lvSubMenuListView);

        lvSubmenuListView.setAdapter(aaData);
        lvSubmenuListView.setOnItemClickListener(this);
        lvSubmenuListView.setOnItemSelectedListener(this);

        // Hidden field keeping the selected menu position
        TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
        // Holds the position so that onItemClick can read it back later.
        txtMenuPostion.setText(String.valueOf(selectPosition));
        txtMenuPostion.setVisibility(View.GONE);

        // Add Pool Activity
        if (CommonActivity.countActivity == 0) {
            // Either branch adds one, so each created instance raises the counter by one before it
            // joins the shared list.
            CommonActivity.countActivity++;
        } else {
            CommonActivity.countActivity++;
        }
        CommonActivity.activities.add(this);

 /* ad start */
        // ad_start
        RelativeLayout l = findViewById(R.id.adcontainer);
        AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");
        l.addView(adv);
        AdRequest adr = new AdRequest();
        adr.setRefresh(30);
        adr.setShowCloseBtn(true);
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
  /* ad end */
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; the menu key opens a popup in onKeyDown instead.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // This guard stops a second popup from being stacked over one already showing.
                if (state != 1) {
                    layout = getLayoutInflater().inflate(R.layout.six_menu_list, null);
                    pop = new PopupWindow(layout, this.getWindowManager().getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight());
                    pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                    // Back Button
                    View list = layout.findViewById(R.id.btnUp);
                    list.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            pop.dismiss();
                            state = 2;
                            Intent intenActivity = new Intent();
                            // A new top-menu activity is started, and this activity itself is not
                            // finished here.
                            intenActivity.setClass(view.getContext(), SixMainActivity.class);
                            view.getContext().startActivity(intenActivity);
                        }
                    });
                    state = 1;
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back closes the popup if it is showing; otherwise it finishes this list.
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
        // Menu and back are consumed here; other keys go to the superclass.
        return false;
    }
}
