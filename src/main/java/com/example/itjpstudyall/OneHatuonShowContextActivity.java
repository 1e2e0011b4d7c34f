/*
 * Displays the first lesson's text in a scrollable TextView under a banner ad. The text is loaded
 * as HTML from an asset file named by a string resource. The menu key opens a popup with four
 * buttons: finish all screens above the first, go back to the pronunciation sample list, report
 * that there is no next page, or open the pronunciation list. Like the other lesson screens, it
 * adds itself to the shared CommonActivity list and uses the state field to decide whether the
 * back key closes the popup or the activity.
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

public class OneHatuonShowContextActivity extends CommonActivity {
	private PopupWindow pop = null;
	private View layout = null;
	private int state = 2;
	/**
	 * Holds the asset path set in onCreate; the text read from it is what SetTextViewContext
	 * renders.
	 */
	private String filePathString = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_showcontext);
		String strTitle = getString(R.string.lesson_title_1_0);
		setTitle(strTitle);
		String filePath = getString(R.string.lesson_file_name_1_0);
		filePathString = filePath;

		TextView txtContext = this.findViewById(R.id.txtContext);
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);

		// 当前的Activity加入到队列中
		if (CommonActivity.countActivity == 0) {
			CommonActivity.countActivity++;
		} else {
			CommonActivity.countActivity++;
		}
		CommonActivity.activities.add(this);
		RelativeLayout l = findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER,
				"YOUR_APP_ID", "YOUR_POSITION_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30);
		adr.setShowCloseBtn(true);
		adv.setAdListener(new AdListener() {

		@Override
		public void onNoAd() {
			/** 广告请求失败 */
		}

		@Override
		public void onAdReceiv() {
			/** 广告请求成功 */
		}

		@Override
		public void onBannerClosed() {
			/** 广告条关闭事件 */
		}

		@Override
		public void onAdExposure() {
		}

	});
	adv.fetchAd(adr);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// <br>で改行さす
	public void SetTextViewContext(TextView tv, String strHtml) {
		// Html.fromHtml turns raw line breaks into spaces, so each one becomes <br> first. "\r\n"
		// is replaced before "\n" so that a Windows line ending gives one <br> instead of a
		// leftover "\r" followed by <br>.
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>")));
		// Lets the TextView scroll text longer than its height.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	// HTMLの画像をアプリのファイル領域から読み込んで表示する
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strHtml) {
        // Used for HTML containing img tags; the text scrolls the same way as in
        // SetTextViewContext.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each img src is read as a file name under the app's private files directory, so
                // "pic.png" becomes getFilesDir() + "/pic.png".
                Drawable drawable = Drawable.createFromPath(getFilesDir()+"/"+source);
                // Bounds are set to the image's own size because a drawable with empty bounds
                // draws nothing inside the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 点击menu功能键
		case KeyEvent.KEYCODE_MENU:
			// While state is 1 a repeated menu press is ignored, so only one full-screen popup is
			// built at a time.
			if (state != 1) {
				// 取得菜单布局
				layout = getLayoutInflater().inflate(
						R.layout.one_menu_sub_context_layout, null);
				// 构造一个PopupWindow，参数依次是加载的View，宽高
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				// 设置PopupWindow显示在底部
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

				// 主页面
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						// 返回到主页面
						for (int j = 1; j < CommonActivity.activities.size(); j++) {
							if (CommonActivity.activities.get(j) != null) {
								CommonActivity.activities.get(j).finish();
							}
						}
						CommonActivity.countActivity = 1;
					}
				});

				// 前頁へ
				View before = layout.findViewById(R.id.btnBefore);
				before.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						// For this first lesson, the previous page is the pronunciation sample
						// list.
						Intent intenActivity = new Intent();
						intenActivity.setClass(view.getContext(),
								OneHatuonSampleListActivity.class);
						view.getContext().startActivity(intenActivity);
					}
				});

				// 次頁へ
				View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						// 彈出提示信息
						Toast.makeText(view.getContext(), "次頁のデータがありません。",
								Toast.LENGTH_LONG).show();
					}
				});

				// 一覧へ
				View list = layout.findViewById(R.id.btnList);
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(view.getContext(),
								OneHatuonListActivity.class);
						view.getContext().startActivity(intenActivity);
					}
				});
				// Marks the popup as open so the next back key dismisses it instead of finishing
				// the activity.
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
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
		return false;
	}

}
