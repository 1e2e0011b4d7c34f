/*
 * Shows the text of one tanci or yufa entry, looked up by the name and list position passed in the
 * intent, from the itjp_eight.db file that EightMainActivity copies into place. onCreate stores
 * the position, name and row id in hidden TextViews, and the popup opened by the MENU key reads
 * them back. Its before and after buttons find the neighbouring row by id and start a new instance
 * of this activity for it, and its list button returns to EightSubMenuListActivity. The state
 * field records whether the popup is showing, and the home button finishes the registered
 * activities after the first.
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

public class EightShowContextActivity extends CommonActivity {
	private View layout;
	private PopupWindow pop;
	// 共通メニュー用
	private int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eight_showcontext);

		/* DB名称設定 */
		String directoryName = getApplicationContext().getFilesDir().getAbsolutePath();
		String fileNameString = directoryName + "itjp_eight.db";

		// A missing or non-numeric SELECT_POSTION makes Integer.parseInt throw, so callers must
		// always send it.
		String selectPostion = getIntent().getStringExtra("SELECT_POSTION");
		int selectPosition = Integer.parseInt(selectPostion);

		/* Intent引数(postion値)の保持 */
		TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
		// Kept in a hidden view so the popup button handlers, which run later, can read the
		// position back.
		txtMenuPostionBk.setText(String.valueOf(selectPosition));
		txtMenuPostionBk.setVisibility(View.GONE);

		/* Intent引数(単語・名称)の保持 */
		String selectContext = getIntent().getStringExtra("SELECT_POSTION_CONTEXT");
		TextView txtNameBk = findViewById(R.id.txtNameBk);
		// The name must be present, since trim() is called on it below without a null check.
		txtNameBk.setText(selectContext);
		txtNameBk.setVisibility(View.GONE);

		String contextString = "";
		// Defaults kept when no row matches: the text stays empty and the id stays 1, so before
		// and after then search around id 1.
		int id = 1;
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
				fileNameString, null);
		Cursor cursor = null;
		/* Databaseから文章を取り出し */
		if (selectPosition == 0) {
			// Position 0 reads the tanci table, whose text column is fetched as a blob and turned
			// into a string through CommonUtils.inputStream2String.
			cursor = sqLiteDatabase.rawQuery("select tanci_context, id from tanci where tanci_name=?", new String[] { selectContext.trim() });
			if (cursor.moveToFirst()){
				ByteArrayInputStream bis = new ByteArrayInputStream(cursor.getBlob(0));
				if (bis != null ) {
					try {
						contextString = CommonUtils.inputStream2String(bis);
					} catch (IOException e) {
					}
				}
				// Read even if that conversion threw IOException, so before and after still work
				// from this row with empty text.
				id = cursor.getInt(1);
			}
		} else {
			// Any other position reads yufa, whose text column is read directly as a string.
			cursor = sqLiteDatabase.rawQuery("select yufa_context, id from yufa where yufa_name=?", new String[] { selectContext.trim() });
			if (cursor.moveToFirst()){
				contextString = cursor.getString(0);
				id= cursor.getInt(1);
			}
		}
		// Both branches assign cursor, so it is never null here.
		cursor.close();
		sqLiteDatabase.close();

		TextView txtContext = findViewById(R.id.txtContext);
		SetTextViewContext(txtContext, contextString);
		/* Intent引数(単語・名称)のIDの保持 */
		TextView txtIdBk= findViewById(R.id.txtIdBk);
		// Written as String.valueOf of an int, so the before and after queries that splice this
		// text into their SQL always receive a number.
		txtIdBk.setText(String.valueOf(id));
		txtIdBk.setVisibility(View.GONE);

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

	// アクションボタン的な処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// A second MENU press while the popup is showing does nothing.
			if (state == 1) {
				break;
			} else {
				layout = getLayoutInflater().inflate(
						R.layout.eight_menu_context_layout, null);
				pop = new PopupWindow(
						layout,
						getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());

				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				/* ホームボタン */
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						/* countActivity init */
						for (int i = 1; i < activities.size(); i++){
							// Starts at index 1 so the first registered activity survives, and
							// countActivity is then reset to 1.
							if (activities.get(i) != null){
								activities.get(i).finish();
							}
						}
						/* countActivity return to 1 */
						countActivity = 1;
					}
				});
				/* 前のデータ */
				View before = layout.findViewById(R.id.btnBefore);
				before.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								EightShowContextActivity.class);

						// Reads the position that onCreate stored in the hidden view, not a field.
						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						String menuPostionText = txtMenuPostionBk.getText().toString();
						intenActivity.putExtra("SELECT_POSTION",menuPostionText);

						/* DB名称設定 */
						String directoryName = getApplicationContext().getFilesDir().getAbsolutePath();
						String fileNameString = directoryName + "itjp_eight.db";
						SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString, null);
						Cursor cursor = null;
						TextView txtIdBk = findViewById(R.id.txtIdBk);
						String name = "";
						if ("0".equals(menuPostionText)) {
							// Rows with a smaller id, largest first, so the first row is the
							// previous entry; e.g. current id 5 with ids 3, 4 and 7 picks 4.
							cursor = sqLiteDatabase.rawQuery("select tanci_name from tanci where id < " + txtIdBk.getText().toString() + " order by id desc ",null);
							if (cursor.moveToFirst()) {
								name  = cursor.getString(0);
							}
						} else {
							cursor = sqLiteDatabase.rawQuery("select yufa_name  from yufa where id <" + txtIdBk.getText().toString() + " order by id desc ",null);
							if (cursor.moveToFirst()) {
								name  = cursor.getString(0);
							}
						}
						cursor.close();
						sqLiteDatabase.close();
						// An empty name means no earlier row, so a toast is shown and no activity
						// starts; otherwise a new instance is started for that name with the same
						// position.
						if (!"".equals(name)){
							intenActivity.putExtra("SELECT_POSTION_CONTEXT", name);
							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "前頁のデータがありません。", Toast.LENGTH_LONG).show();
						}
					}
				});
				/* 次のデータ */
				View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								EightShowContextActivity.class);
						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						String menuPostionText = txtMenuPostionBk.getText().toString();
						intenActivity.putExtra("SELECT_POSTION",menuPostionText);

						String directoryName = getApplicationContext().getFilesDir().getAbsolutePath();
						String fileNameString = directoryName + "itjp_eight.db";
						SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileNameString, null);
						Cursor cursor = null;
						TextView txtIdBk = findViewById(R.id.txtIdBk);
						String name = "";
						if ("0".equals(menuPostionText)) {
							// Mirror of the before query: larger ids in ascending order, so with
							// current id 5 and ids 3, 4 and 7 the next entry is 7.
							cursor = sqLiteDatabase.rawQuery("select tanci_name from tanci where id > "+ txtIdBk.getText().toString() + " order by id asc ",null);
							if (cursor.moveToFirst()) {
								name = cursor.getString(0);
							}
						} else {
							cursor = sqLiteDatabase.rawQuery("select yufa_name  from yufa where id > "+ txtIdBk.getText().toString() + " order by id asc ",null);
							if (cursor.moveToFirst()) {
								name = cursor.getString(0);
							}
						}
						cursor.close();
						sqLiteDatabase.close();
						// No later row leaves name empty and shows a toast instead of navigating.
						if (!"".equals(name)){
							intenActivity.putExtra("SELECT_POSTION_CONTEXT",name);
							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "次頁のデータがありません。", Toast.LENGTH_LONG).show();
						}
					}
				});
				/* リスト */
				View list = layout.findViewById(R.id.btnList);
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),EightSubMenuListActivity.class);

						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						String menuPostionText = txtMenuPostionBk.getText().toString();
						// Sends the same position back so the list shows the same table this entry
						// came from.
						intenActivity.putExtra("SELECT_POSTION", menuPostionText);
						v.getContext().startActivity(intenActivity);
					}
				});
				// Set after all buttons are wired, so the next MENU press is ignored and BACK
				// closes the popup.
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

	/**
	 * @param tv
	 *            要编辑的TextView
	 * @param strHtml
	 *            实际内容
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		// \r\n is replaced before \n so a CRLF line end becomes one <br> rather than \r followed
		// by <br>; e.g. "a\r\nb\nc" becomes "a<br>b<br>c" before Html.fromHtml renders it.
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>")));
		// 重要一步，否则无法滚动
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * @param at
	 *            要編集的Activity对像
	 * @param tv
	 *            要编辑的TextView对像
	 * @param strHtml
	 *            实际内容
	 */
	public void SetTextViewContextPicture(Activity at, TextView tv,	String strHtml) {
		// Unlike SetTextViewContext, keeps the text as given with no newline conversion, and lets
		// img tags load their pictures through the getter below.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// filesディレクトリ内の画像
				Drawable drawable = Drawable.createFromPath(getFilesDir() + "/"	+ source);
				// Each image is drawn at its own intrinsic size, loaded from the app files
				// directory joined with the img source.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null));
	}

}
