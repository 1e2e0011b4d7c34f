/*
 * Shows the top menu of lesson seven and prepares its data. onCreate copies the bundled raw
 * database resource into an app file, and the two sub-menu screens later open that file by the
 * same path string. It lists the two fixed categories; tapping one starts SevenSubMenuListActivity
 * with the tapped index as a string extra. The menu key opens a full-screen popup whose home
 * button finishes registered screens, and the state field keeps the back key and menu key in step
 * with that popup.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class SevenMainActivity extends CommonActivity implements
		OnItemSelectedListener, OnItemClickListener {

	// メニュー(単語?文型)データ保持用
	private static String[] data = { "単語", "文型・文法" };

	/**
	 * Created anew on each menu-key press while no popup is up; dismissed by the back key or the
	 * home button.
	 */
	private PopupWindow pop;
	private View layout;
	/**
	 * 1 while the popup is on screen, 2 otherwise; onKeyDown reads it to decide whether to open,
	 * close or finish.
	 */
	private int state = 2;

	// 選択されたリスト位置を操作
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intenActivity = new Intent(this, SevenSubMenuListActivity.class);
		// The index goes as a string and SevenSubMenuListActivity parses it back: 0 selects the
		// word table, any other value the grammar table.
		intenActivity.putExtra("SELECT_POSTION", String.valueOf(position));
		startActivity(intenActivity);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle(getString(R.string.lesson_title_7));
		// ------------------------------DB格納開始------------------------------
		String path = getApplicationContext().getFilesDir().getAbsolutePath()
				+ "itjp_seven.db";
		// FileOutputStream truncates an existing file, so every onCreate replaces the database
		// file with the bundled copy. Try-with-resources closes both streams even when the copy
		// stops early.
		try (InputStream inputStream = getResources().openRawResource(
					R.raw.test_seven);
				FileOutputStream outputStream = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int count = 0;
			// 書き込み処理
			while ((count = inputStream.read(buffer)) >= 0) {
				// read returns -1 only at end of stream, and only count bytes are written, so a
				// short final read such as 300 of 8192 bytes adds no padding.
				outputStream.write(buffer, 0, count);
			}
		} catch (Exception e) {
		}
		// ------------------------------DB格納終了------------------------------

		// リストビュー生成
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		// List positions follow the array order, which is why position 0 means words in the
		// screens that follow.
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);

		// Both branches add one, so the shared counter from CommonActivity rises by one per
		// created screen.
		if (countActivity == 0) {
			countActivity = countActivity + 1;
		} else {
			countActivity = countActivity + 1;
		}
		// Registering here lets the home button of any lesson-seven screen finish this activity.
		activities.add(this);
		// addadbanner
		RelativeLayout adcontainer = findViewById(R.id.adcontainer);

		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID");
		adcontainer.addView(adv);

		AdRequest request = new AdRequest();
		// Asks for a 30-second refresh and a close button on the banner.
		request.setRefresh(30); // 刷新周期30ｓ
		request.setShowCloseBtn(true);
		adv.setAdListener(new AdListener() {
			@Override
			// 如果没有广告获取到,返回该方法(Called when no ad got fetched)
			public void onNoAd() {
			}

			@Override
			// 当有广告获取到时,返回该方法（Called when ad fetched successfully）
			public void onAdReceiv() {
			}

			@Override
			// 当广告结束时,返回该方法(Called when the ad is closed)
			public void onBannerClosed() {
			}

			@Override
			// 当广告被曝光时,返回该方法(Called when the ad is exposured)
			public void onAdExposure() {
			}
		});

		// The listener is attached before fetchAd is called.
		adv.fetchAd(request);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// システムメニュー指定
		case KeyEvent.KEYCODE_MENU:
			// A second menu press while the popup is showing does nothing.
			if (state == 1) {
			} else {
				// 找到布局文件
				layout = getLayoutInflater().inflate(R.layout.menu_back_main,
						null);
				// 创建popupwindow
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				// 显示
				pop.showAtLocation(this.layout, Gravity.BOTTOM, 0, 0);

				// 获取按钮
				View home = layout.findViewById(R.id.btnHome);
				// Finishes every registered activity from index 1 upward and keeps index 0, then
				// sets the counter to 1. With three entries, entries 1 and 2 are finished.
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						for (int count = 1; count < activities.size(); count++) {
							if (activities.get(count) != null) {
								activities.get(count).finish();
							}
						}
						countActivity = 1;
					}
				});
				state = 1;
			}

			break;

		// 「戻る」/「キャンセル」
		case KeyEvent.KEYCODE_BACK:
			// The first back press only closes an open popup; the next back press finishes the
			// screen.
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

		// Menu and back presses are consumed here; any other key goes to the superclass.
		return false;
	}
}
