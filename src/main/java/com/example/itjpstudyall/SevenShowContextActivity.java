/*
 * Shows the content of one word or grammar entry, read from the lesson-seven database file by the
 * name passed in the intent. onCreate looks up the row for that name, renders its text, and stores
 * the category, name and row id in hidden TextViews. The popup buttons read those values back
 * later. Previous and next query the same table for the nearest smaller or larger id and start a
 * new instance of this activity for that row. The list button returns to SevenSubMenuListActivity
 * for the same category, and home finishes registered screens as the main menu does.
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

public class SevenShowContextActivity extends CommonActivity {

	private PopupWindow pop;
	private View layout;
	/**
	 * 1 while the popup is shown, 2 otherwise; the back and menu keys branch on it.
	 */
	private int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seven_showcontext);
		// ------------------------------DB情報取得開始------------------------------
		String path = getApplicationContext().getFilesDir().getAbsolutePath()
				+ "itjp_seven.db";

		// リストビュー選択位置によって遷移画面に受け渡し
		Intent intenActivity = getIntent();
		// リストビュー選択位置
		int selectPosition = Integer.parseInt(intenActivity
				.getStringExtra("SELECT_POSTION"));

		// リストビュー選択位置BK
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostionBk);
		// Kept in a hidden view so the popup click handlers can read the category back through
		// findViewById.
		txtMenuPostion.setText(String.valueOf(selectPosition));
		// txtMenuPostion表示しない
		txtMenuPostion.setVisibility(View.GONE);

		// リストビュー選択内容取得
		String selectContext = intenActivity
				.getStringExtra("SELECT_POSTION_CONTEXT");
		// リストビュー選択内容BK
		TextView txtNameBk = findViewById(R.id.txtNameBk);
		// The entry name is kept hidden in the same way.
		txtNameBk.setText(selectContext);
		txtNameBk.setVisibility(View.GONE);

		// DB接続取得
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		// If no row matches the name, this stays empty and an empty text is rendered.
		String myContext = "";
		// 読み取り専用でカーソルを取得する
		Cursor c;
		// Stays 1 when no row is found, and that value then becomes the pivot for the previous and
		// next lookups.
		int intId = 1;
		// 0 means the word table, whose content column is a blob; any other value means the
		// grammar table, whose content column is read as a string.
		if (selectPosition == 0) {
			// 単語
			// リストビュー選択内容によって検索
			String sql = "select tanci_context, id from tanci where tanci_name=?";
			// The trimmed name is bound as a query argument, and only the first matching row is
			// used.
			c = db.rawQuery(sql, new String[] { selectContext.trim() });

			// カーソルの先頭の行を取得する
			if (c.moveToFirst()) {
				// blob取得
				ByteArrayInputStream bais = new ByteArrayInputStream(c.getBlob(0));
				if (bais != null) {
					try {
						// The blob bytes are turned into text by CommonUtils.inputStream2String;
						// an IOException leaves myContext empty.
						myContext = CommonUtils.inputStream2String(bais);
					} catch (IOException e) {
					}
				}
				// id取得
				intId = c.getInt(1);
			}
		} else {
			// 文型
			// リストビュー選択内容によって検索
			String sql = "select yufa_context, id from yufa where yufa_name=?";
			c = db.rawQuery(sql, new String[] { selectContext.trim() });

			// カーソルの先頭の行を取得する
			if (c.moveToFirst()) {
				// string取得
				myContext = c.getString(0);
				// id取得
				intId = c.getInt(1);
			}
		}
		// The cursor and database are closed here; the popup handlers open their own connections
		// when clicked.
		c.close();
		db.close();
		TextView context = findViewById(R.id.txtContext);
		// Line breaks in the stored text are turned into HTML breaks before display.
		SetTextViewContext(context, myContext);
		// idトラック用
		TextView id = findViewById(R.id.txtIdBk); 
		// The row id is hidden here and read back by previous and next as the pivot for their
		// range queries.
		id.setText(String.valueOf(intId));
		id.setVisibility(View.GONE);
		// ------------------------------DB情報取得終わり------------------------------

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

		// The listener is set before the fetch starts.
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
			// While the popup is showing, another menu press is ignored.
			if (state == 1) {
			} else {
				// 找到布局文件
				layout = getLayoutInflater().inflate(
						R.layout.seven_menu_context_layout, null);
				// 创建popupwindow
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				// 显示
				pop.showAtLocation(this.layout, Gravity.BOTTOM, 0, 0);
				// 获取按钮
				View up = layout.findViewById(R.id.btnHome);

				// Home finishes every registered activity from index 1 on, keeps index 0, and sets
				// the counter to 1.
				up.setOnClickListener(new View.OnClickListener() {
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

				// 获取按钮
				View before = layout.findViewById(R.id.btnBefore);

				// Previous dismisses the popup first, then looks up the row just before the
				// current id in the same table.
				before.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						// 現時点のActivity - 次に遷移するActivity
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								SevenShowContextActivity.class);

						// メニュー区分
						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						// The same category is forwarded, so the new screen queries the same
						// table.
						intenActivity.putExtra("SELECT_POSTION",
								txtMenuPostionBk.getText().toString());
						// 前頁検索用
						String path = getApplicationContext().getFilesDir()
								.getAbsolutePath()
								+ "itjp_seven.db";
						// DB接続取得
						SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
						String name = "";
						// 読み取り専用でカーソルを取得する
						Cursor c;
						// id取得
						TextView txtIdBk = findViewById(R.id.txtIdBk);
						// 前
						if ("0".equals(txtMenuPostionBk.getText().toString())) {
							// 単語
							String sql = "select tanci_name from tanci where id < "
									+ txtIdBk.getText().toString()
									+ " order by id desc ";
							// Rows with a smaller id come back largest first, so the first row is
							// the immediate predecessor. With current id 5 and ids 2, 4 and 7
							// present, it yields the name of id 4.
							c = db.rawQuery(sql, null);
							// カーソルの先頭の行を取得する
							if (c.moveToFirst()) {
								name = c.getString(0);
							}
						} else {
							// 文型
							String sql = "select yufa_name  from yufa where id <"
									+ txtIdBk.getText().toString()
									+ " order by id desc ";
							c = db.rawQuery(sql, null);
							// カーソルの先頭の行を取得する
							if (c.moveToFirst()) {
								name = c.getString(0);
							}
						}
						c.close();
						db.close();
						// An empty name means nothing lies before the current id; a toast is shown
						// and no activity is started.
						if (!"".equals(name)) {
							intenActivity.putExtra("SELECT_POSTION_CONTEXT",
									name);
							v.getContext().startActivity(intenActivity);
						} else {
							Toast tt = Toast.makeText(v.getContext(),
									"前頁のデータがありません。",
									Toast.LENGTH_LONG);
							tt.show();
						}
					}
				});

				// 获取按钮
				View after = layout.findViewById(R.id.btnAfter);

				// Next mirrors previous, using ids larger than the current one.
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// 現時点のActivity - 次に遷移するActivity
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								SevenShowContextActivity.class);

						// メニュー区分
						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						intenActivity.putExtra("SELECT_POSTION",
								txtMenuPostionBk.getText().toString());
						// 次頁検索用
						String path = getApplicationContext().getFilesDir()
								.getAbsolutePath()
								+ "itjp_seven.db";
						// DB接続取得
						SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
						String name = "";
						// 読み取り専用でカーソルを取得する
						Cursor c;
						// id 取得
						TextView txtIdBk = findViewById(R.id.txtIdBk);
						// 後
						if ("0".equals(txtMenuPostionBk.getText().toString())) {
							// 単語
							String sql = "select tanci_name from tanci where id > "
									+ txtIdBk.getText().toString()
									+ " order by id asc ";
							// Rows come back in ascending order, so the first row is the nearest
							// following id. From id 5 with ids 2, 4 and 7, this picks 7.
							c = db.rawQuery(sql, null);
							// カーソルの先頭の行を取得する
							if (c.moveToFirst()) {
								name = c.getString(0);
							}
						} else {
							// 文型
							String sql = "select yufa_name  from yufa where id > "
									+ txtIdBk.getText().toString()
									+ " order by id asc ";
							c = db.rawQuery(sql, null);
							// カーソルの先頭の行を取得する
							if (c.moveToFirst()) {
								name = c.getString(0);
							}
						}
						c.close();
						db.close();
						// No following row shows a toast instead of opening a screen.
						if (!"".equals(name)) {
							intenActivity.putExtra("SELECT_POSTION_CONTEXT",
									name);
							v.getContext().startActivity(intenActivity);
						} else {
							Toast tt = Toast.makeText(v.getContext(),
									"次頁のデータがありません。",
									Toast.LENGTH_LONG);
							tt.show();
						}
					}
				});

				// 获取按钮
				View list = layout.findViewById(R.id.btnList);

				// List reopens the sub-menu for the category held in the hidden view.
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						// 現時点のActivity - 次に遷移するActivity
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								SevenSubMenuListActivity.class);
						// メニュー区分
						TextView txtMenuPostionBk = findViewById(R.id.txtMenuPostionBk);
						intenActivity.putExtra("SELECT_POSTION",
								txtMenuPostionBk.getText().toString());
						v.getContext().startActivity(intenActivity);
					}
				});
				// Marks the popup as shown so the back key dismisses it.
				state = 1;
			}

			break;

		// 「戻る」/「キャンセル」
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open popup first; otherwise it finishes this screen.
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

		// Menu and back are consumed; other keys fall through to the superclass.
		return false;
	}

	/*
	 * 自动换行
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		// The \r\n pair must be replaced before a lone \n. Otherwise "a\r\nb" would become
		// "a\r<br>b", leaving a stray carriage return.
		strHtml = strHtml.replaceAll("\r\n", "<br>");
		strHtml = strHtml.replaceAll("\n", "<br>");

		// Html.fromHtml treats raw newlines as whitespace, which is why the breaks were converted
		// to tags first. The scrolling movement method lets long content scroll inside the
		// TextView.
		tv.setText(Html.fromHtml(strHtml));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/*
	 * 包含图片
	 */
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strhtml) {
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv.setText(Html.fromHtml(strhtml, new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				// Each image src is resolved as a file name under the app files directory.
				Drawable drawable = Drawable.createFromPath(getFilesDir() + "/"
						+ source);
				// The drawable gets its intrinsic size as bounds so the image is drawn at its
				// natural width and height.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null));
	}
}
