/*
 * Shows one lesson-6 entry by looking up its name in the tanci or yufa table, chosen by the
 * position extra, and renders the content as HTML in a scrolling TextView. The position, name and
 * row id are kept in hidden TextViews, which the popup's before and after buttons read to find the
 * neighbouring row by id and start this activity again with that row's name. The list button
 * reopens the sub-menu for the same table, and the home button finishes pooled activities. The
 * activity joins the CommonActivity pool and shows a banner ad like the other lesson-6 screens.
 */
package com.example.itjpstudyall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.itjpstudyall.common.CommonUtils;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SixShowContextActivity extends CommonActivity {
    /* state 1: popup menu (six_menu_context_layout) is shown */
    private PopupWindow pop;
    /**
     * 2 means no popup is showing; the key handler moves this between 1 and 2.
     */
    private int state = 2;
    private View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.six_showcontext);

        /* 6. database start */
        String DB_PATH = getApplicationContext().getFilesDir().getAbsolutePath();
        String DB_NAME = "itjp_six.db";
        // This must match the path SixMainActivity copies the database to, or openOrCreateDatabase
        // opens a different, empty file.
        String fileNameString = DB_PATH + DB_NAME;
        /* 6. database end */

        int selectPosition = Integer.parseInt(getIntent().getStringExtra("SELECT_POSTION"));
        // The hidden view keeps the position for the popup handlers, which run after onCreate and
        // read it back through findViewById.
        TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
        txtMenuPostionBk.setText(String.valueOf(selectPosition));
        txtMenuPostionBk.setVisibility(View.GONE);

        // The name must be present, since trim is called on it below; the hidden view stores it
        // untrimmed.
        String selectContext = getIntent().getStringExtra("SELECT_POSTION_CONTEXT");
        TextView txtNameBk = findViewById(R.id.txtNameBk);
        txtNameBk.setText(selectContext);
        txtNameBk.setVisibility(View.GONE);

        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString,
                null);

        String htmlContext = "";

        Cursor cursor;

        // If no row matches, the id stays 1 and the before and after buttons search relative to id
        // 1.
        int intId = 1;
        if (selectPosition == 0) {
            // The name is bound through the placeholder after trimming, and if several rows share
            // it only the first returned row is used.
            cursor = sqLiteDatabase.rawQuery(
                    "select tanci_context, id from tanci where tanci_name=?",
                    new String[]{selectContext.trim()});

            if (cursor.moveToFirst()) {
                // tanci_context is stored as a blob
                ByteArrayInputStream htmlContextTemp = new ByteArrayInputStream(cursor.getBlob(0));
                if (htmlContextTemp != null) {
                    try {
                        // On an IOException the content stays empty, so an empty page is shown.
                        htmlContext = CommonUtils.inputStream2String(htmlContextTemp);
                    } catch (IOException ioe) {
                    }
                }
                intId = cursor.getInt(1);
            }
        } else {
            cursor = sqLiteDatabase.rawQuery(
                    "select yufa_context, id from yufa where yufa_name=?",
                    new String[]{selectContext.trim()});

            if (cursor.moveToFirst()) {
                htmlContext = cursor.getString(0);
                intId = cursor.getInt(1);
            }
        }

        // The cursor and database are closed before rendering, and each popup handler opens its
        // own connection.
        cursor.close();

        sqLiteDatabase.close();

        TextView txtContext = findViewById(R.id.txtContext);
        SetTextViewContext(txtContext, htmlContext);

        TextView txtIdBk = findViewById(R.id.txtIdBk);
        // The row id stored here is the anchor for previous and next navigation.
        txtIdBk.setText(String.valueOf(intId));
        txtIdBk.setVisibility(View.GONE);

        // Add Pool Activity
        if (CommonActivity.countActivity == 0) {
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
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (state != 1) {
                    // This layout carries four buttons (home, before, after and list), all wired
                    // below.
                    layout = getLayoutInflater().inflate(R.layout.six_menu_context_layout, null);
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

                            // As on the other screens, index 0 of the pool survives while later
                            // entries are finished and the counter returns to 1.
                            for (int i = 1; i < CommonActivity.activities.size(); i++) {
                                if (CommonActivity.activities.get(i) != null)
                                    CommonActivity.activities.get(i).finish();
                            }

                            CommonActivity.countActivity = 1;
                        }
                    });

                    // Before Button
                    View before = layout.findViewById(R.id.btnBefore);
                    before.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            pop.dismiss();
                            state = 2;

                            Intent intenActivity = new Intent();
                            // A new instance of this same activity is started for the neighbouring
                            // entry instead of reloading this one.
                            intenActivity.setClass(view.getContext(), SixShowContextActivity.class);

                            // Inside the anonymous listener this calls the activity's
                            // findViewById, so it reads the hidden views filled in onCreate.
                            TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
                            intenActivity.putExtra("SELECT_POSTION", txtMenuPostionBk.getText()
                                    .toString());

                            // 6. database start
                            String DB_PATH = getApplicationContext().getFilesDir().getAbsolutePath();
                            String DB_NAME = "itjp_six.db";
                            String fileNameString = DB_PATH + DB_NAME;
                            // 6. database end
                            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString,
                                    null);

                            TextView txtIdBk = findViewById(R.id.txtIdBk);

                            String name = "";

                            Cursor cursor;
                            // This compares the text written by String.valueOf(selectPosition), so
                            // position 0 selects tanci and anything else selects yufa.
                            if ("0".equals(txtMenuPostionBk.getText().toString())) {
                                // For current id 5 this returns ids below 5 in descending order,
                                // and the first row is 4, or 3 if 4 does not exist.
                                cursor = sqLiteDatabase.rawQuery(
                                        "select tanci_name from tanci where id < "
                                                + txtIdBk.getText().toString() + " order by id desc ", null);

                                if (cursor.moveToFirst()) {
                                    name = cursor.getString(0);
                                }
                            } else {
                                cursor = sqLiteDatabase.rawQuery(
                                        "select yufa_name  from yufa where id <"
                                                + txtIdBk.getText().toString() + " order by id desc ", null);

                                if (cursor.moveToFirst()) {
                                    name = cursor.getString(0);
                                }
                            }

                            cursor.close();

                            sqLiteDatabase.close();

                            // An empty name means no earlier row was found, so a long toast is
                            // shown and no activity starts; a row whose name is empty is handled
                            // the same way.
                            if (!"".equals(name)) {
                                intenActivity.putExtra("SELECT_POSTION_CONTEXT", name);
                                view.getContext().startActivity(intenActivity);
                            } else {
                                Toast.makeText(view.getContext(), "前頁のデータがありません。", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    // After Button
                    View after = layout.findViewById(R.id.btnAfter);
                    after.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            pop.dismiss();

                            state = 2;

                            Intent intenActivity = new Intent();
                            intenActivity.setClass(view.getContext(), SixShowContextActivity.class);

                            TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);

                            intenActivity.putExtra("SELECT_POSTION", txtMenuPostionBk.getText()
                                    .toString());

                            // 6. database start
                            String DB_PATH = getApplicationContext().getFilesDir().getAbsolutePath();
                            String DB_NAME = "itjp_six.db";
                            String fileNameString = DB_PATH + DB_NAME;
                            // 6. database end
                            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString,
                                    null);

                            TextView txtIdBk = findViewById(R.id.txtIdBk);

                            String name = "";

                            Cursor cursor;
                            if ("0".equals(txtMenuPostionBk.getText().toString())) {
                                // For current id 5 this returns ids above 5 in ascending order,
                                // and the first row is 6 or the next higher id that exists.
                                cursor = sqLiteDatabase.rawQuery(
                                        "select tanci_name from tanci where id > "
                                                + txtIdBk.getText().toString() + " order by id asc ", null);

                                if (cursor.moveToFirst()) {
                                    name = cursor.getString(0);
                                }
                            } else {
                                cursor = sqLiteDatabase.rawQuery(
                                        "select yufa_name  from yufa where id > "
                                                + txtIdBk.getText().toString() + " order by id asc ", null);

                                if (cursor.moveToFirst()) {
                                    name = cursor.getString(0);
                                }
                            }

                            cursor.close();

                            sqLiteDatabase.close();

                            // If no later row exists, a long toast is shown and this screen stays
                            // open.
                            if (!"".equals(name)) {
                                intenActivity.putExtra("SELECT_POSTION_CONTEXT", name);
                                view.getContext().startActivity(intenActivity);
                            } else {
                                Toast.makeText(view.getContext(), "次頁のデータがありません。", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Back Button
                    View list = layout.findViewById(R.id.btnList);
                    list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pop.dismiss();
                            state = 2;

                            Intent intenActivity = new Intent();
                            // The saved position is passed on so the list shows the same table
                            // this entry came from.
                            intenActivity.setClass(view.getContext(), SixSubMenuListActivity.class);

                            TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
                            intenActivity.putExtra("SELECT_POSTION", txtMenuPostionBk.getText()
                                    .toString());

                            view.getContext().startActivity(
                                    intenActivity);
                        }
                    });

                    // The flag is set only after every button is wired, so a back press now
                    // dismisses the popup instead of finishing.
                    state = 1;
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                if (state == 1) {
                    pop.dismiss();// 关闭
                    state = 2;
                } else if (state == 2) {
                    finish();
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void SetTextViewContext(TextView tv, String strHtml) {
        // \r\n is replaced first; replacing \n first would leave a stray \r before each <br>. Both
        // become <br> because Html.fromHtml treats bare line breaks as ordinary whitespace.
        strHtml = strHtml.replaceAll("\r\n", "<br>");
        strHtml = strHtml.replaceAll("\n", "<br>");
        tv.setText(Html.fromHtml(strHtml));
        // The scrolling movement method lets long content scroll inside the TextView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Shows HTML that may contain "<img src=''/>" tags; the images are loaded
     * from the app's files directory.
     */
    public void SetTextViewContextPicture(Activity at, TextView tv, String strHtml) {
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The image getter is called once per img tag with that tag's src value, and the null tag
        // handler leaves unknown tags to the default handling.
        tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is the picture file name from the img tag
                Drawable drawable = Drawable.createFromPath(getFilesDir() + "/" + source);
                // The bounds use the image's intrinsic size, so the image is drawn at its natural
                // dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null));
    }
}
