/*
 * Lists every entry name of the tanci table when the incoming SELECT_POSTION is 0, or of the yufa
 * table otherwise, reading them in id order from itjp_eight.db. The adapter is kept in a field so
 * a tap can look up the name at the tapped row and send it, together with the position, to
 * EightShowContextActivity. The position is kept in a hidden TextView for that tap handler. The
 * MENU key opens a popup whose button starts EightMainActivity, and the state field records
 * whether the popup is showing.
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

public class EightSubMenuListActivity extends CommonActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	private View layout;
	private PopupWindow pop;
	// 共通メニュー用
	private int state = 2;
	/**
	 * Filled in onCreate and read by onItemClick; list rows and adapter items share the same
	 * order, so row n maps to the nth name by id.
	 */
	ArrayAdapter<String> aaData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eight_submenulist);

		/* DB名称設定 */
		String directoryName = getApplicationContext().getFilesDir().getAbsolutePath();
		String fileNameString = directoryName + "itjp_eight.db";

		String selectPostion = getIntent().getStringExtra("SELECT_POSTION");
		// Throws if the extra is missing or not a number.
		int selectPosition = Integer.parseInt(selectPostion);
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
				fileNameString, null);
		aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		Cursor cursor =null;
		/* Databaseから文章を取り出し */
		if (selectPosition == 0) {
			// Ordered by id so the list matches the before and after order used on the content
			// screen.
			cursor = sqLiteDatabase.rawQuery("select id, tanci_name from tanci order by id",null);
			while(cursor.moveToNext()){
				// Looked up by column name, so the column order in the select does not matter.
				String tangoName  = cursor.getString(cursor.getColumnIndex("tanci_name"));
				aaData.add(tangoName);
			}
		} else {
			cursor = sqLiteDatabase.rawQuery("select id, yufa_name from yufa order by id ",null);
			while(cursor.moveToNext()){
				String yufaName  = cursor.getString(cursor.getColumnIndex("yufa_name"));
				aaData.add(yufaName);
			}
		}
		// Both branches assign cursor, so it is never null here; the names are already copied into
		// the adapter.
		cursor.close();
		sqLiteDatabase.close();

		ListView lvSubmenuListView = findViewById(R.id.lvSubMenuListView);
		lvSubmenuListView.setAdapter(aaData);
		lvSubmenuListView.setOnItemClickListener(this);
		lvSubmenuListView.setOnItemSelectedListener(this);

		/* Intent引数(postion値)の保持  hide = View.GONE*/
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		// Stored hidden so onItemClick can pass the same position on to the content screen.
		txtMenuPostion.setText(String.valueOf(selectPosition));
		txtMenuPostion.setVisibility(View.GONE);

		/* 本defアプリケーションApplicationの開始数をカウントアップ */
		if (countActivity == 0) {
			countActivity ++;
		} else {			
			++countActivity;
		}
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

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// アクションボタン的な処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// MENU is ignored while the popup is already showing.
			if (state == 1) {
				break;
			} else {
				layout = getLayoutInflater().inflate(
						R.layout.eight_menu_list, null);
				pop = new PopupWindow(
						layout,
						getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());

				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				/* メインメニューへ戻る */
				View list = layout.findViewById(R.id.btnUp);
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// Starts a fresh EightMainActivity, which copies the database file again
						// in its onCreate.
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								EightMainActivity.class);
						v.getContext().startActivity(intenActivity);
					}
				});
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		Intent intenActivity = new Intent(EightSubMenuListActivity.this,EightShowContextActivity.class);
		intenActivity.putExtra("SELECT_POSTION", txtMenuPostion.getText().toString());
		// The name at the tapped row, e.g. tapping row 2 sends the third name added in onCreate,
		// which the content screen then looks up by name.
		intenActivity.putExtra("SELECT_POSTION_CONTEXT", aaData.getItem(position));
		startActivity(intenActivity);
	}
}
