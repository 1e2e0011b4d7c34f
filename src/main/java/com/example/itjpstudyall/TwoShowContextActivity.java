/*
 * Shows one lesson of the second course: onCreate turns the SHOW_POSITION and SHOW_SUB_POSITION
 * intent extras into a screen title and an asset file name, reads that asset as HTML into a
 * scrolling TextView, and adds a banner ad. Position 1 is a group whose fifteen sub-lessons
 * (sub-positions 0 to 14) each have their own file, while every other listed position maps
 * straight to one lesson. Both positions are kept in hidden TextViews, which the menu-key popup
 * reads back to open the previous or next lesson, a list, or to finish all tracked activities but
 * the first. The state field records whether that popup is open, which decides what the back key
 * does.
 */
package com.example.itjpstudyall;

import android.app.Activity;
import android.content.Intent;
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

public class TwoShowContextActivity extends CommonActivity {
	/**
	 * Asset path chosen in onCreate; it stays empty when the positions match no case, and is then
	 * passed to readFromAsset as is.
	 */
	private String filePathString = "";
	/**
	 * Popup and its inflated view are rebuilt on each menu-key press that opens them; both are
	 * null until the first such press.
	 */
	private PopupWindow pop;
	private View layout;
	/**
	 * 1 while the menu popup is showing, 2 otherwise; starting at 2 means the first back press
	 * finishes the activity and the first menu press opens the popup.
	 */
	private int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 画面の呼び出し **/
		setContentView(R.layout.two_showcontext);

		/** メインメニューの値を受取 **/
		String strTitle = "";
		String filePath = "";
		int menuPosition = 0;
		// A missing or empty extra leaves position 0; any other non-numeric text makes parseInt
		// throw NumberFormatException.
		if (getIntent().getStringExtra("SHOW_POSITION") != null
				&& !"".equals(getIntent().getStringExtra("SHOW_POSITION"))) {
			menuPosition = Integer.parseInt(getIntent().getStringExtra(
					"SHOW_POSITION"));
		}

		// Only position 1 has sub-lessons, so its title is fixed and the file comes from the
		// sub-position; e.g. SHOW_SUB_POSITION "3" selects lesson_file_name_2_2_4.
		if (menuPosition == 1) {
			/** サブメニューの値を受取 **/
			int subMenuPosition = 0;
			if (getIntent().getStringExtra("SHOW_SUB_POSITION") != null
					&& !"".equals(getIntent().getStringExtra("SHOW_SUB_POSITION"))) {
				subMenuPosition = Integer.parseInt(getIntent().getStringExtra(
						"SHOW_SUB_POSITION"));
			}
			// Kept but hidden so the popup handlers can read the sub-position back; it is only set
			// in this branch, and the handlers that parse it are only installed when the menu
			// position is 1.
			TextView txtSubMenuPostion = findViewById(R.id.txtSubMenuPostion);
			txtSubMenuPostion.setText(String.valueOf(subMenuPosition));
			txtSubMenuPostion.setVisibility(View.GONE);
			
			strTitle = getString(R.string.lesson_title_2_2);
			// A sub-position outside 0 to 14 matches no case and leaves filePath empty.
			switch (subMenuPosition) {
			case 0:
				filePath = getString(R.string.lesson_file_name_2_2_1);
				break;
			case 1:
				filePath = getString(R.string.lesson_file_name_2_2_2);
				break;
			case 2:
				filePath = getString(R.string.lesson_file_name_2_2_3);
				break;
			case 3:
				filePath = getString(R.string.lesson_file_name_2_2_4);
				break;
			case 4:
				filePath = getString(R.string.lesson_file_name_2_2_5);
				break;
			case 5:
				filePath = getString(R.string.lesson_file_name_2_2_6);
				break;
			case 6:
				filePath = getString(R.string.lesson_file_name_2_2_7);
				break;
			case 7:
				filePath = getString(R.string.lesson_file_name_2_2_8);
				break;
			case 8:
				filePath = getString(R.string.lesson_file_name_2_2_9);
				break;
			case 9:
				filePath = getString(R.string.lesson_file_name_2_2_10);
				break;
			case 10:
				filePath = getString(R.string.lesson_file_name_2_2_11);
				break;
			case 11:
				filePath = getString(R.string.lesson_file_name_2_2_12);
				break;
			case 12:
				filePath = getString(R.string.lesson_file_name_2_2_13);
				break;
			case 13:
				filePath = getString(R.string.lesson_file_name_2_2_14);
				break;
			case 14:
				filePath = getString(R.string.lesson_file_name_2_2_15);
				break;
			}
		} else {
			// Position 1 never reaches this switch; any value not listed, such as 17 or a negative
			// number, leaves both title and file path empty.
			switch (menuPosition) {
			case 0:
				strTitle = getString(R.string.lesson_title_2_1);
				filePath = getString(R.string.lesson_file_name_2_1);
				break;
			case 2:
				strTitle = getString(R.string.lesson_title_2_3);
				filePath = getString(R.string.lesson_file_name_2_3);
				break;
			case 3:
				strTitle = getString(R.string.lesson_title_2_4);
				filePath = getString(R.string.lesson_file_name_2_4);
				break;
			case 4:
				strTitle = getString(R.string.lesson_title_2_5);
				filePath = getString(R.string.lesson_file_name_2_5);
				break;
			case 5:
				strTitle = getString(R.string.lesson_title_2_6);
				filePath = getString(R.string.lesson_file_name_2_6);
				break;
			case 6:
				strTitle = getString(R.string.lesson_title_2_7);
				filePath = getString(R.string.lesson_file_name_2_7);
				break;
			case 7:
				strTitle = getString(R.string.lesson_title_2_8);
				filePath = getString(R.string.lesson_file_name_2_8);
				break;
			case 8:
				strTitle = getString(R.string.lesson_title_2_9);
				filePath = getString(R.string.lesson_file_name_2_9);
				break;
			case 9:
				strTitle = getString(R.string.lesson_title_2_10);
				filePath = getString(R.string.lesson_file_name_2_10);
				break;
			case 10:
				strTitle = getString(R.string.lesson_title_2_11);
				filePath = getString(R.string.lesson_file_name_2_11);
				break;
			case 11:
				strTitle = getString(R.string.lesson_title_2_12);
				filePath = getString(R.string.lesson_file_name_2_12);
				break;
			case 12:
				strTitle = getString(R.string.lesson_title_2_13);
				filePath = getString(R.string.lesson_file_name_2_13);
				break;
			case 13:
				strTitle = getString(R.string.lesson_title_2_14);
				filePath = getString(R.string.lesson_file_name_2_14);
				break;
			case 14:
				strTitle = getString(R.string.lesson_title_2_15);
				filePath = getString(R.string.lesson_file_name_2_15);
				break;
			case 15:
				strTitle = getString(R.string.lesson_title_2_16);
				filePath = getString(R.string.lesson_file_name_2_16);
				break;
			case 16:
				strTitle = getString(R.string.lesson_title_2_17);
				filePath = getString(R.string.lesson_file_name_2_17);
				break;
			}
		}
		setTitle(strTitle);
		filePathString = filePath;

		/** 各ファイルの内容を表示 **/
		TextView txtContext = findViewById(R.id.txtContext);
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);// 普通TextView

		/** メニューのポジションを保持 **/
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		// Stored as text and parsed back with Integer.parseInt in onKeyDown, so it must stay a
		// plain decimal number.
		txtMenuPostion.setText(String.valueOf(menuPosition));
		txtMenuPostion.setVisibility(View.GONE);

		/** 起動されるActivityにListへ管理する **/
		if (countActivity == 0) {
			countActivity++;
		} else {
			countActivity++;
		}
		activities.add(this);

		/** 広告バーを追加 **/
		RelativeLayout l = findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID",
				"YOUR_POSITION_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		// The listener callbacks below are empty, so receiving, showing, closing or failing to
		// load an ad changes nothing else on this screen.
		adr.setRefresh(30);
		adr.setShowCloseBtn(true);
		adv.setAdListener(new AdListener() {

			// 成功受信広告信号
			public void onAdReceiv() {
			}

			// コンテンツ表示信号
			public void onAdExposure() {
			}

			// バナー閉じる信号
			public void onBannerClosed() {
			}

			// 広告ロード失敗信号
			public void onNoAd() {
			}
		});

		// 広告を取得する
		adv.fetchAd(adr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items; the menu key is handled in onKeyDown instead, which
		// opens a PopupWindow.
		return true;
	}

	/**
	 * 改行を含むデータを設定する
	 * 
	 * @param tv
	 * @param strHtml
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		// 改行を含むデータを設定する
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n", "<br>")
				.replaceAll("\n", "<br>")));
		// スクロールバー追加する
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 写真を含むデータを設定する
	 * 
	 * @param at
	 * @param tv
	 * @param strHtml
	 */
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strHtml) {
		// スクロールバー追加する
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Each img src is looked up as a file in the app's private files directory, and bounds are
		// set to the image's intrinsic size so it draws at its natural size; a Drawable's default
		// bounds are empty, so without setBounds nothing would show.
		tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = Drawable.createFromPath(getFilesDir() + "/" + source);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false for the back and menu keys, which are handled here; every other key goes to
		// the superclass.
		boolean flg = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open popup; only with no popup showing does it finish the
			// activity.
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				this.finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			/** 出力されない場合 **/
			if (state != 1) {
				// Reached only when no popup is showing, so repeated menu presses do not stack
				// popups.
				TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
				int intPostion = Integer.parseInt(txtMenuPostion.getText()
						.toString());
				// Position 1 navigates by sub-position within the group; every other position
				// navigates across top-level lessons.
				if (intPostion == 1) {
					/** 表示画面の呼出 **/
					layout = getLayoutInflater().inflate(
							R.layout.two_menu_context_layout, null);
					/** 表示メニューの呼出 **/
					pop = new PopupWindow(layout, getWindowManager()
							.getDefaultDisplay().getWidth(),
							getWindowManager().getDefaultDisplay().getHeight());
					// The popup is sized to the full display width and height and anchored at the
					// bottom.
					pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
					/** ホームへ戻るメニュー項目 **/
					View home = layout.findViewById(R.id.btnHome);
					// Finishes every activity in the shared list from index 1 upward, keeping the
					// first, then resets the count to 1; entries are not removed from the list
					// here.
					home.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							// ホームを選択すると先頭以外の全ActivityFinish
							for (int cntActivity = 1; cntActivity < activities
									.size(); cntActivity++) {
								if (activities.get(cntActivity) != null) {
									activities.get(cntActivity).finish();
								}
							}
							countActivity = 1;
						}
					});
					/** 前へ戻るメニュー項目 **/
					View before = layout.findViewById(R.id.btnBefore);
					before.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
							TextView txtSubMenuPostion = findViewById(R.id.txtSubMenuPostion);
							
							int intPostion = Integer.parseInt(txtSubMenuPostion
									.getText().toString());
							// Sub-position 0 is the first sub-lesson, so there is nothing before
							// it; e.g. 3 opens a new screen for sub-position 2 under the same menu
							// position, leaving this one open beneath it.
							if (intPostion > 0) {
								intPostion--;
								Intent intenActivity = new Intent();
								intenActivity.setClass(v.getContext(),
										TwoShowContextActivity.class);
								intenActivity.putExtra("SHOW_POSITION", 
										txtMenuPostion.getText().toString());
								intenActivity.putExtra("SHOW_SUB_POSITION", String
										.valueOf(intPostion));
								v.getContext().startActivity(intenActivity);
							} else {
								Toast.makeText(v.getContext(), "前頁のデータがありません。", Toast.LENGTH_LONG).show();
							}
						}
					});
					/** 次へ進むメニュー項目 **/
					View after = layout.findViewById(R.id.btnAfter);
					after.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
							TextView txtSubMenuPostion = findViewById(R.id.txtSubMenuPostion);
							
							int intPostion = Integer.parseInt(txtSubMenuPostion
									.getText().toString());
							// 14 is the last sub-position, so e.g. 13 opens 14 and 14 shows a
							// toast instead.
							if (intPostion < 14) {
								intPostion++;
								Intent intenActivity = new Intent();
								intenActivity.setClass(v.getContext(),
										TwoShowContextActivity.class);
								intenActivity.putExtra("SHOW_POSITION", 
										txtMenuPostion.getText().toString());
								intenActivity.putExtra("SHOW_SUB_POSITION", String
										.valueOf(intPostion));
								v.getContext().startActivity(intenActivity);
							} else {
								Toast.makeText(v.getContext(), "次頁のデータがありません。", Toast.LENGTH_LONG).show();
							}
						}
					});
					/** サブメニュー一覧へ戻るメニュー項目 **/
					View list = layout.findViewById(R.id.btnList);
					// Returns to the sub-lesson list of the same group position rather than to the
					// top-level list.
					list.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									TwoSubMenuListActivity.class);
							intenActivity.putExtra("SHOW_POSITION",
									((TextView) findViewById(R.id.txtMenuPostion))
											.getText().toString());
							v.getContext().startActivity(intenActivity);
						}
					});
				} else {
					/** 表示画面の呼出 **/
					layout = getLayoutInflater().inflate(
							R.layout.two_menu_context_layout, null);
					/** 表示メニューの呼出 **/
					pop = new PopupWindow(layout, getWindowManager()
							.getDefaultDisplay().getWidth(),
							getWindowManager().getDefaultDisplay().getHeight());
					pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
					/** ホームへ戻るメニュー項目 **/
					View home = layout.findViewById(R.id.btnHome);
					home.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							// ホームを選択すると先頭以外の全ActivityFinish
							for (int cntActivity = 1; cntActivity < activities
									.size(); cntActivity++) {
								if (activities.get(cntActivity) != null) {
									activities.get(cntActivity).finish();
								}
							}
							countActivity = 1;
						}
					});
					/** 前へ戻るメニュー項目 **/
					View before = layout.findViewById(R.id.btnBefore);
					before.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
							int intPostion = Integer.parseInt(txtMenuPostion
									.getText().toString());
							// Stepping back from 2 lands on group position 1, which has no single
							// lesson, so that case opens its sub-lesson list instead; e.g. 5 opens
							// lesson 4, 2 opens the list for 1, and 0 shows a toast.
							if (intPostion > 2) {
								intPostion--;
								Intent intenActivity = new Intent();
								intenActivity.setClass(v.getContext(),
										TwoShowContextActivity.class);
								intenActivity.putExtra("SHOW_POSITION", String
										.valueOf(intPostion));
								// The empty sub-position is ignored for these positions, since
								// onCreate reads it only for position 1.
								intenActivity.putExtra("SHOW_SUB_POSITION", "");
								v.getContext().startActivity(intenActivity);
							} else if (intPostion == 2) {
								intPostion--;
								Intent subMenuListActivity = new Intent(v
										.getContext(),
										TwoSubMenuListActivity.class);
								subMenuListActivity.putExtra("SHOW_POSITION",
										String.valueOf(intPostion));
								startActivity(subMenuListActivity);
							} else {
								Toast.makeText(v.getContext(), "前頁のデータがありません。", Toast.LENGTH_LONG).show();
							}
						}
					});
					/** 次へ進むメニュー項目 **/
					View after = layout.findViewById(R.id.btnAfter);
					after.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
							int intPostion = Integer.parseInt(txtMenuPostion
									.getText().toString());
							// 16 is the last top-level position; e.g. 0 steps to 1 and opens the
							// group's sub-lesson list, 15 opens lesson 16, and 16 shows a toast.
							if (intPostion < 16) {
								intPostion++;
								if (intPostion == 1) {
									Intent subMenuListActivity = new Intent(v
											.getContext(),
											TwoSubMenuListActivity.class);
									subMenuListActivity.putExtra(
											"SHOW_POSITION", String
													.valueOf(intPostion));
									startActivity(subMenuListActivity);
								} else {
									Intent intenActivity = new Intent();
									intenActivity.setClass(v.getContext(),
											TwoShowContextActivity.class);
									intenActivity.putExtra("SHOW_POSITION",
											String.valueOf(intPostion));
									intenActivity.putExtra("SHOW_SUB_POSITION", "");
									v.getContext().startActivity(intenActivity);
								}
							} else {
								Toast.makeText(v.getContext(), "次頁のデータがありません。", Toast.LENGTH_LONG).show();
							}
						}
					});
					/** リストへ表示するメニュー項目 **/
					View list = layout.findViewById(R.id.btnList);
					// Outside the sub-lesson group, btnList opens TwoMainActivity; the group's own btnList
					// listener above opens its sub-lesson list.
					list.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									TwoMainActivity.class);
							v.getContext().startActivity(intenActivity);
						}
					});
				}
				// Set after building either popup so the next back press dismisses it rather than
				// finishing the activity.
				state = 1;
			}
			break;
		default:
			flg = super.onKeyDown(keyCode, event);
		}

		return flg;
	}
}
