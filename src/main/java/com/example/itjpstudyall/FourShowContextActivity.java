/*
 * Shows one of twenty lesson pages of the fourth section. onCreate turns the SHOW_POSITION extra
 * into an index, picks the matching title and asset file, renders the asset text as HTML in a
 * scrolling TextView, and stores the index in a hidden TextView. Pressing the menu key opens a
 * full-screen popup. Its buttons read that hidden index back to start a new copy of this activity
 * one page earlier or later, open FourMainActivity, or finish the other registered activities. The
 * state field tracks whether the popup is showing, so the back key either closes the popup or
 * finishes the activity.
 */
package com.example.itjpstudyall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.itjpstudyall.common.CommonUtils;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class FourShowContextActivity extends CommonActivity {
	private View layout;
	/**
	 * Popup built on a menu key press while state is 2; the back key and every popup button
	 * dismiss it through this reference.
	 */
	private PopupWindow pop;
	/**
	 * Asset name chosen in onCreate and read straight after; stays empty when the position matches
	 * no case.
	 */
	private String filePathString = "";
	/** 1:开启弹出页面、2：未开启页面 */
	private int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_showcontext);
		// 获取传入参数
		int subPostion = 0;
		// The extra is read as a String, not an int; a missing or empty value leaves index 0, and
		// a non-numeric one makes parseInt throw NumberFormatException.
		String subPostionValue = getIntent().getStringExtra("SHOW_POSITION");
		if (getIntent().getStringExtra("SHOW_POSITION") != null
				&& !"".equals(getIntent().getStringExtra("SHOW_POSITION"))) {
			subPostionValue = getIntent().getStringExtra("SHOW_POSITION");
			subPostion = Integer.parseInt(subPostionValue);
		}
		String strTitle = "";
		String filePath = "";
		// Index n selects the resources numbered n+1, so "3" loads lesson_title_4_4 and
		// lesson_file_name_4_4; values outside 0 to 19 match no case and leave title and path
		// empty.
		switch (subPostion) {
		case 0:
			strTitle = getString(R.string.lesson_title_4_1);
			filePath = getString(R.string.lesson_file_name_4_1);
			break;
		case 1:
			strTitle = getString(R.string.lesson_title_4_2);
			filePath = getString(R.string.lesson_file_name_4_2);
			break;
		case 2:
			strTitle = getString(R.string.lesson_title_4_3);
			filePath = getString(R.string.lesson_file_name_4_3);
			break;
		case 3:
			strTitle = getString(R.string.lesson_title_4_4);
			filePath = getString(R.string.lesson_file_name_4_4);
			break;
		case 4:
			strTitle = getString(R.string.lesson_title_4_5);
			filePath = getString(R.string.lesson_file_name_4_5);
			break;
		case 5:
			strTitle = getString(R.string.lesson_title_4_6);
			filePath = getString(R.string.lesson_file_name_4_6);
			break;
		case 6:
			strTitle = getString(R.string.lesson_title_4_7);
			filePath = getString(R.string.lesson_file_name_4_7);
			break;
		case 7:
			strTitle = getString(R.string.lesson_title_4_8);
			filePath = getString(R.string.lesson_file_name_4_8);
			break;
		case 8:
			strTitle = getString(R.string.lesson_title_4_9);
			filePath = getString(R.string.lesson_file_name_4_9);
			break;
		case 9:
			strTitle = getString(R.string.lesson_title_4_10);
			filePath = getString(R.string.lesson_file_name_4_10);
			break;
		case 10:
			strTitle = getString(R.string.lesson_title_4_11);
			filePath = getString(R.string.lesson_file_name_4_11);
			break;
		case 11:
			strTitle = getString(R.string.lesson_title_4_12);
			filePath = getString(R.string.lesson_file_name_4_12);
			break;
		case 12:
			strTitle = getString(R.string.lesson_title_4_13);
			filePath = getString(R.string.lesson_file_name_4_13);
			break;
		case 13:
			strTitle = getString(R.string.lesson_title_4_14);
			filePath = getString(R.string.lesson_file_name_4_14);
			break;
		case 14:
			strTitle = getString(R.string.lesson_title_4_15);
			filePath = getString(R.string.lesson_file_name_4_15);
			break;
		case 15:
			strTitle = getString(R.string.lesson_title_4_16);
			filePath = getString(R.string.lesson_file_name_4_16);
			break;
		case 16:
			strTitle = getString(R.string.lesson_title_4_17);
			filePath = getString(R.string.lesson_file_name_4_17);
			break;
		case 17:
			strTitle = getString(R.string.lesson_title_4_18);
			filePath = getString(R.string.lesson_file_name_4_18);
			break;
		case 18:
			strTitle = getString(R.string.lesson_title_4_19);
			filePath = getString(R.string.lesson_file_name_4_19);
			break;
		case 19:
			strTitle = getString(R.string.lesson_title_4_20);
			filePath = getString(R.string.lesson_file_name_4_20);
			break;
		}
		setTitle(strTitle);
		filePathString = filePath;
		// 初始化页面
		TextView txtContext = findViewById(R.id.txtContext);
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);
		// The index is kept as view text so the previous and next handlers can parse it back
		// later; hiding the view keeps it off the screen.
		TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
		txtSelectPostionBk.setText(String.valueOf(subPostion));
		// 隐藏保存当前位置的控件
		txtSelectPostionBk.setVisibility(View.GONE);
		// *****************广告*****************
		// 计数器+1
		if (countActivity == 0) {
			countActivity = countActivity + 1;
		} else {
			countActivity = countActivity + 1;
		}
		// 保存启动的Activity
		activities.add(this);
		RelativeLayout l = findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID",
				"YOUR_POS_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30); // 广告轮播时间
		adr.setShowCloseBtn(true);
		adv.setAdListener(new AdListener() {

			@Override
			public void onAdReceiv() {
			}

			@Override
			public void onNoAd() {
			}

			@Override
			public void onAdExposure() {
			}

			@Override
			public void onBannerClosed() {
			}
		});
		adv.fetchAd(adr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 设置内容页面炫目效果
	 * 
	 * @param tv
	 *            对象
	 * @param strHtml
	 *            页面内容（含HTML标签）
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		// Carriage-return pairs are replaced before bare newlines, so "a\r\nb" becomes "a<br>b"
		// rather than keeping a stray carriage return; without the breaks Html.fromHtml would run
		// the lines together.
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n", "<br>").replaceAll(
				"\n", "<br>")));
		// The movement method lets the TextView scroll its own text.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 设置内容页面炫目效果
	 * 
	 * @param tv
	 *            对象
	 * @param strHtml
	 *            页面内容（含HTML标签）
	 */
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strHtml) {
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Each img source is resolved as a file name inside the app's private files directory, and
		// its bounds are set to the image's intrinsic size so it draws at natural size.
		ImageGetter ig = new ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// 获取文件目录中的图片
				Drawable drawable = Drawable
						.createFromPath(getFilesDir() + "/" + source);
				// 设置边界
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		tv.setText(Html.fromHtml(strHtml, ig, null));
	}

	/*
	 * 设置页面退出键和菜单键功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// flag stays false for the menu and back keys, which are handled here without the
		// superclass; only other keys reach the default handling.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// While the popup is showing, a second menu press does nothing, so only one popup
			// exists at a time.
			if (state != 1) {
				layout = getLayoutInflater().inflate(
						R.layout.four_menu_context_layout, null);
				// The popup takes the full display width and height and is anchored at the bottom.
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				// 返回主页画面
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// Starts at index 1, so the first registered activity survives while every
						// later one, this one included, is finished; the counter is then set to 1
						// to match.
						for (int i = 1; i < activities.size(); i++) {
							if (activities.get(i) != null) {
								activities.get(i).finish();
							}
						}
						countActivity = 1;
					}
				});
				// 画面前页按钮事件
				View before = layout.findViewById(R.id.btnBefore);
				before.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 隐藏菜单页面
						pop.dismiss();
						state = 2;
						// 跳到前页画面
						// 获取当前位置
						TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
						// Parses the index stored in onCreate; at 0 there is no earlier page, so a
						// toast is shown and nothing starts.
						int intPostion = Integer.parseInt(txtSelectPostionBk
								.getText().toString());
						if (intPostion > 0) {
							intPostion = intPostion - 1;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									FourShowContextActivity.class);
							intenActivity.putExtra("SHOW_POSITION",
									String.valueOf(intPostion));
							// The new page is started on top of this one; this activity is not
							// finished.
							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "前頁のデータがありません。",
									Toast.LENGTH_LONG).show();
						}

					}
				});
				// 画面后页按钮事件
				View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 隐藏菜单页面
						pop.dismiss();
						state = 2;
						// 跳到后页画面
						// 获取当前位置
						TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
						int intPostion = Integer.parseInt(txtSelectPostionBk
								.getText().toString());
						// 19 is the last index with a case in onCreate, so the next button stops
						// there with a toast.
						if (intPostion < 19) {
							intPostion = intPostion + 1;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									FourShowContextActivity.class);
							intenActivity.putExtra("SHOW_POSITION",
									String.valueOf(intPostion));
							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "次頁のデータがありません。",
									Toast.LENGTH_LONG).show();
						}
					}
				});
				// 返回列表画面
				View list = layout.findViewById(R.id.btnList);
				list.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 隐藏菜单页面
						pop.dismiss();
						state = 2;
						// 跳到列表画面
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								FourMainActivity.class);
						v.getContext().startActivity(intenActivity);
					}
				});
				// Set only after all listeners are attached, marking the popup as open for the
				// back key.
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the popup open, back only closes it; otherwise it finishes this activity.
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				finish();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
