/*
 * Shows one lesson of subject three as HTML text read from an asset file, with a banner ad below
 * it. The lesson is picked by the string extra SHOW_POSITION. The menu and back keys share the
 * state field with the popup's button listener. The menu key opens a full-screen popup whose
 * button starts ThreeMainActivity. The back key closes an open popup first and finishes the
 * activity only when no popup is showing.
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

import com.example.itjpstudyall.common.CommonUtils;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class ThreeShowContextActivity extends CommonActivity {
	/**
	 * Asset file name picked in onCreate from the position, then read once to fill the text view.
	 */
	private String filePathString = "";
	/**
	 * Created anew on each menu press while state is not 1, so it is non-null whenever state is 1
	 * and the back key dismisses it.
	 */
	private PopupWindow pop;
	private View layout;

	/** 定义当前Activity状态 1 为显示菜单、2为未显示菜单 */
	private int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_showcontext);
		// A missing or empty extra leaves position 0, the first lesson. A non-numeric value makes
		// parseInt throw NumberFormatException.
		int position = 0;
		if (getIntent().getStringExtra("SHOW_POSITION") != null
				&& !"".equals(getIntent().getStringExtra("SHOW_POSITION"))) {
			position = Integer
					.parseInt(getIntent().getStringExtra("SHOW_POSITION"));
		}
		String strTitle = "";
		String filePath = "";
		// "1" selects lesson 3_2. Any position other than 0 or 1 leaves both title and path empty.
		switch (position) {
		case 0: {
			strTitle = getString(R.string.lesson_title_3_1);
			filePath = getString(R.string.lesson_file_name_3_1);
			break;
		}
		case 1: {
			strTitle = getString(R.string.lesson_title_3_2);
			filePath = getString(R.string.lesson_file_name_3_2);
			break;
		}
		}
		setTitle(strTitle);
		filePathString = filePath;
		TextView txtContext = findViewById(R.id.txtContext);
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);
		// Stores the position as text in a hidden view. Nothing in this class reads it back.
		TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
		txtSelectPostionBk.setText(String.valueOf(position));
		txtSelectPostionBk.setVisibility(View.GONE);

		// 增加Activity
		if (countActivity == 0) {
			countActivity++;
		} else {
			countActivity++;
		}
		// Adds itself to the shared list so that TwoMainActivity's home button can finish it
		// later.
		activities.add(this);
		// Ad 广告
		RelativeLayout l = this.findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID",
				"YOUR_POS_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30);
		adr.setShowCloseBtn(true);
		// Every callback is empty, so ad events do not change the screen.
		adv.setAdListener(new AdListener() {

			@Override
			public void onNoAd() {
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
		// Returns true without inflating items, because the menu key is handled in onKeyDown
		// instead.
		return true;
	}

	/**
	 * 显示文本信息
	 * 
	 * @param strHtml
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		// "\r\n" is replaced first so each Windows line break becomes one <br>. For example,
		// "a\r\nb" becomes "a<br>b". Html.fromHtml would otherwise fold raw newlines into spaces.
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n", "<br>").replaceAll(
				"\n", "<br>")));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * Not called in this class. Each img source is loaded from the app's files directory, so
	 * "p.png" maps to getFilesDir() + "/p.png".
	 */
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strHtml) {
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = Drawable
						.createFromPath(getFilesDir() + "/" + source);
				// The drawable is sized to its own pixel dimensions so that the HTML span gives it
				// room when drawn.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null));

	}

	/**
	 * 改写返回键功能 ，首先判断是否出现菜单，如果出现 隐藏并且state改为2.
	 * 如果state为2那么执行程序自带的finish,隐藏此Activity.
     * 同时根据菜单不现实时设置为1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:

			// Skips building a second popup while one is already shown.
			if (state != 1) {
				layout = getLayoutInflater().inflate(
						R.layout.three_menu_context_layout, null);
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				// setOnClickListener
				View list = layout.findViewById(R.id.btnUp);
				// Closes the popup, resets the state and starts ThreeMainActivity without
				// finishing this screen.
				list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								ThreeMainActivity.class);
						v.getContext().startActivity(intenActivity);
					}
				});
				state = 1;
			}

			flag = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the popup open, the back key only closes it, and a second press finishes the
			// activity.
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				finish();
			}

			break;

		default:
			// Every other key goes to the default handling.
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;
	}

}
