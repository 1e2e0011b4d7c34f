/*
 * Lists every entry name of one lesson-seven category and opens the content screen for a tapped
 * name. onCreate parses the category index from the intent, reads all names of the word table
 * (index 0) or the grammar table (any other value) in id order, and fills the adapter. It also
 * stores the category in a hidden TextView. onItemClick reads that view and the adapter to pass
 * the category and the tapped name to SevenShowContextActivity, which looks the row up by name.
 * The menu key opens a popup whose button starts SevenMainActivity.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class SevenSubMenuListActivity extends CommonActivity implements
		OnItemSelectedListener, OnItemClickListener {

	/**
	 * Filled once in onCreate; onItemClick reads it to map a tapped position back to its name.
	 */
	ArrayAdapter<String> aaData = null;
	private PopupWindow pop;
	private View layout;
	/**
	 * 1 while the popup is displayed, 2 otherwise; onKeyDown branches on it.
	 */
	private int state = 2;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// リスト区分
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		// 選択されたリストに対応している内容を取得し、内容画面に渡す
		Intent intenActivity = new Intent(this, SevenShowContextActivity.class);
		// The category comes from the hidden view set in onCreate, not from the intent.
		intenActivity.putExtra("SELECT_POSTION", txtMenuPostion.getText()
				.toString());
		// The item text is the entry name, and the content screen looks the row up by that name.
		intenActivity.putExtra("SELECT_POSTION_CONTEXT",
				aaData.getItem(position));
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
		setContentView(R.layout.seven_submenulist);
		// リストビュー選択位置によって遷移画面に受け渡し
		Intent intenActivity = getIntent();
		// リストビュー選択位置
		int selectPosition = Integer.parseInt(intenActivity
				.getStringExtra("SELECT_POSTION"));
		// 単語・文法リストのデータを取得
		String path = getApplicationContext().getFilesDir().getAbsolutePath()
				+ "itjp_seven.db";
		// DB接続取得
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		// Created with no items, then filled through add as the cursor is read.
		aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		// Index 0 reads the word table; any other index reads the grammar table.
		if (selectPosition == 0) {
			// 単語
			// 読み取り専用でカーソルを取得する
			Cursor c = db.rawQuery(
					"select id, tanci_name from tanci order by id", null);
			// カーソルの先頭に移動する 一般的なループ処理
			while (c.moveToNext()) {
				// カラム名を指定して取得することも出来る
				String tangoName = c.getString(c.getColumnIndex("tanci_name"));
				// Names are appended in id order, so a list position is the rank of the id. With
				// ids 3, 5 and 9, positions 0, 1 and 2 map to them in turn.
				aaData.add(tangoName);
			}

			// The cursor is closed once every row has been read.
			c.close();
		} else {
			// 文法
			// 読み取り専用でカーソルを取得する
			Cursor c = db.rawQuery(
					"select id, yufa_name from yufa order by id ", null);
			// カーソルの先頭に移動する 一般的なループ処理
			while (c.moveToNext()) {
				// カラム名を指定して取得することも出来る
				String yufaName = c.getString(c.getColumnIndex("yufa_name"));
				aaData.add(yufaName);
			}
			c.close();

		}
		// The adapter holds only the copied strings, so the database can be closed before the list
		// is shown.
		db.close();
		// リストビュー作成データ取得用ListViewを追加
		ListView lvSubmenuListView = findViewById(R.id.lvSubMenuListView);
		// The list is attached only after the adapter is fully filled.
		lvSubmenuListView.setAdapter(aaData);
		lvSubmenuListView.setOnItemClickListener(this);
		lvSubmenuListView.setOnItemSelectedListener(this);

		// リスト区分
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		// Stored hidden so onItemClick can forward the category later.
		txtMenuPostion.setText(String.valueOf(selectPosition));
		// リスト区分表示しない
		txtMenuPostion.setVisibility(View.GONE);
		// Both branches add one to the shared counter from CommonActivity.
		if (countActivity == 0) {
			countActivity = countActivity + 1;
		} else {
			countActivity = countActivity + 1;
		}
		// Registered so a home button can finish this screen.
		activities.add(this);

		// addadbanner
		RelativeLayout adcontainer = findViewById(R.id.adcontainer);

		// Adds a banner ad view to the container.
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID");
		adcontainer.addView(adv);

		AdRequest request = new AdRequest();
		// Requests a 30-second refresh and a close button.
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

		// The ad listener is in place before the fetch is started.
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
			// While the popup is showing, another menu press does nothing.
			if (state == 1) {
			} else {
				// 找到布局文件
				layout = getLayoutInflater().inflate(R.layout.seven_menu_list,
						null);
				// 创建popupwindow
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				// 显示
				pop.showAtLocation(this.layout, Gravity.BOTTOM, 0, 0);

				// 获取按钮
				View list = layout.findViewById(R.id.btnUp);

				// The up button dismisses the popup and starts SevenMainActivity; this screen is
				// not finished.
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						// 現時点のActivity - 次に遷移するActivity
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								SevenMainActivity.class);
						v.getContext().startActivity(intenActivity);
					}
				});
				// Marks the popup as shown so the next back press dismisses it.
				state = 1;
			}

			break;

		// 「戻る」/「キャンセル」
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open popup; otherwise it finishes this screen.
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
