/*
 * Shows the lesson's top list of two categories, and each time it is created copies the raw
 * resource test_eight over the itjp_eight.db file that EightSubMenuListActivity and
 * EightShowContextActivity later open. Tapping a row hands its position to
 * EightSubMenuListActivity, where 0 selects the tanci table and any other value the yufa table.
 * The MENU key opens a popup and BACK closes it, with the state field recording which is showing.
 * The popup's home button finishes every activity in the shared CommonActivity.activities list
 * except the first one.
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

public class EightMainActivity extends CommonActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {

	private View layout;
	/**
	 * Created fresh on each MENU press that opens the popup and dismissed by BACK or the home
	 * button, so it is only used while state is 1.
	 */
	private PopupWindow pop;
	// 共通メニュー用
	private int state = 2;

	/**
	 * Row 0 leads to the tanci list and row 1 to the yufa list, because the tapped position is
	 * passed on unchanged.
	 */
	private static String[] data = new String[] {
		"単語","文型・文法"
	};

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		/* タイトルの設定 */
		this.setTitle(getString(R.string.lesson_title_8));

		/* Databaseの作成 */
		String directoryName = getApplicationContext().getFilesDir().getAbsolutePath();
		// The same path string is rebuilt in the other two activities, so all three must agree on
		// it for the copied file to be found.
		String fileNameString = directoryName + "itjp_eight.db";
		try (InputStream is = getResources().openRawResource(R.raw.test_eight);
				FileOutputStream fos = new FileOutputStream(fileNameString)) {
			byte[] buffer = new byte[8192];
			int count = 0;
			// read returns -1 only at end of stream, so the loop copies every chunk of up to 8192
			// bytes, and the FileOutputStream, not opened for append, replaces any earlier copy.
			while ((count = is.read(buffer)) >= 0) {
				fos.write(buffer, 0, count);
			}
		} catch (Exception e) {
		}

		// ListViewの定義
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);
		
		/* 本defアプリケーションApplicationの開始数をカウントアップ */
		if (countActivity == 0) {
			// Both branches add one, so the counter counts creations until a home button resets it
			// to 1.
			countActivity ++;
		} else {			
			++countActivity;
		}
		// Registers this activity so the home button of any screen can finish it;
		// CommonActivity.onDestroy removes it again.
		activities.add(this);
		
		 RelativeLayout l= findViewById(R.id.adcontainer);
		 AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
			 l.addView(adv);
			 // 設置廣告播放間隔（輪播時間），batch ad timespan
			 AdRequest adr= new AdRequest();
			 adr.setRefresh(30);
			 adr.setShowCloseBtn(true);
					 adv.setAdListener(new AdListener() {
						 @Override
						public void onNoAd() { // 無廣告
						 	}
						 @Override
						public void onAdReceiv() {
						}
						 @Override
						public void onBannerClosed() {
						 }
						 @Override
						public void onAdExposure() {
						 }
					 });
			 
				adv.fetchAd(adr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	// アクションボタン的な処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// state 1 means the popup is already showing, so a second MENU press is ignored.
			if (state == 1) {
				break;
			} else {
				layout = getLayoutInflater().inflate(
						R.layout.menu_back_main, null);
				// Sized to the full display width and height, so it covers the screen.
				pop = new PopupWindow(
						layout,
						getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
					pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				/* ホームボタン  */
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						// 開いたアプリの検査
						for (int i = 1; i < activities.size(); i++) {
							// The loop starts at index 1, so the first registered activity stays
							// open, and null entries are skipped.
							if(activities.get(i) != null){
								activities.get(i).finish();
							}
						}
						/* countActivity return to 1 */
						countActivity = 1;
					}
				});
				// Set after the popup is shown so the next MENU or BACK press sees it as open.
				state = 1;
				break;
			}
		case KeyEvent.KEYCODE_BACK:

			// BACK closes the popup if one is open and otherwise finishes this screen.
			if (state == 1) {
				pop.dismiss();
				state = 2;
				break;
			} else if (state == 2) {
				finish();
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Handled MENU and BACK presses return false; any other key goes to the default handling.
		return false;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intenActivity = new Intent(EightMainActivity.this, EightSubMenuListActivity.class);
			// Sent as a string, e.g. tapping the second row sends "1", which the next screen
			// parses back with Integer.parseInt.
			intenActivity.putExtra("SELECT_POSTION", String.valueOf(position));
			startActivity(intenActivity);
	}

}
