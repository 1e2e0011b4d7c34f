/*
 * Shows one pronunciation chart image, chosen by a sub-position from 0 to 3 read from the
 * launching intent, with a banner ad below it. The position is kept in a hidden TextView so the
 * menu-key popup handlers can read it back. From there they open the previous or next chart, the
 * sample list at position 4, or the pronunciation list. The activity registers itself in the
 * shared CommonActivity list, which the Home button walks to finish every screen above the first.
 * The state field links the popup to the back key.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class OneHatuonShowActivity extends CommonActivity {
	private PopupWindow pop = null;
	private View layout = null;
	/**
	 * 1 while the menu popup is open and 2 otherwise; the back key dismisses the popup in state 1
	 * and finishes the activity in state 2.
	 */
	private int state = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_showhatuon);
		setTitle(getString(R.string.app_name_hatuon));
		ImageView imageView = this.findViewById(R.id.imgView);
		int subMenuPosition = 0; // 表示
		// A missing or empty extra keeps position 0; a string that is not a number makes parseInt
		// throw NumberFormatException.
		if (getIntent().getStringExtra("SHOW_SUB_POSITION") != null
				&& !"".equals(getIntent().getStringExtra("SHOW_SUB_POSITION"))) {
			subMenuPosition = Integer.parseInt(getIntent().getStringExtra(
					"SHOW_SUB_POSITION"));
		}
		// Each case uses the PIC_TYPE_ID_STRING extra when present and otherwise its own drawable.
		// Intents built by StartActivity carry no such extra, so they get the per-position
		// default, and a position outside 0 to 3 leaves the image unset.
		switch (subMenuPosition) {
		case 0:
			imageView.setBackgroundResource(getIntent().getIntExtra(
					"PIC_TYPE_ID_STRING", R.drawable.qinyin));
			break;
		case 1:
			imageView.setBackgroundResource(getIntent().getIntExtra(
					"PIC_TYPE_ID_STRING", R.drawable.zoyin));
			break;
		case 2:
			imageView.setBackgroundResource(getIntent().getIntExtra(
					"PIC_TYPE_ID_STRING", R.drawable.yoyin));
			break;
		case 3:
			imageView.setBackgroundResource(getIntent().getIntExtra(
					"PIC_TYPE_ID_STRING", R.drawable.qita));
			break;
		}
		TextView txtSubMenuPostion = this.findViewById(R.id.txtSubMenuPostion);
		// The position is stored as hidden text so the before and after handlers can parse it back
		// when the popup buttons are pressed.
		txtSubMenuPostion.setText(String.valueOf(subMenuPosition));
		txtSubMenuPostion.setVisibility(View.GONE);

		// 当前的Activity加入到队列中
		if (CommonActivity.countActivity == 0) {
			CommonActivity.countActivity++;
		} else {
			CommonActivity.countActivity++;
		}
		// Being in the shared list lets the Home handler of any screen finish this one.
		CommonActivity.activities.add(this);
		RelativeLayout l = findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER,
				"YOUR_APP_ID", "YOUR_POSITION_ID");
		l.addView(adv);
		// The request asks for a refresh value of 30 and a close button on the banner; the
		// listener callbacks do nothing.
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

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 点击menu功能键
		case KeyEvent.KEYCODE_MENU:
			// A menu press while the popup is already open does nothing, so at most one popup is
			// built at a time; it is sized to the full display.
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
						TextView txtSubMenuPostion = findViewById(R.id.txtSubMenuPostion);
						// Example: at position 2 this opens a new screen at position 1; at
						// position 0 a toast says there is no previous page.
						int intPostion = Integer.parseInt(txtSubMenuPostion.getText().toString());
						if (intPostion > 0) {
							intPostion--;
							StartActivity(view, intPostion);
						} else {
							Toast.makeText(view.getContext(), "前頁のデータがありません。",Toast.LENGTH_LONG).show();
						}
					}
				});

				// 次頁へ
				View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						TextView txtSubMenuPostion = findViewById(R.id.txtSubMenuPostion);
						int intPostion = Integer.parseInt(txtSubMenuPostion.getText().toString());
						// Example: from position 3 the next value is 4, which StartActivity routes
						// to the sample list instead of another chart; at 4 or above nothing
						// opens.
						if (intPostion < 4) {
							intPostion++;
							StartActivity(view, intPostion);
						}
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
				// Set after all handlers are attached, so the next back key dismisses the popup
				// instead of finishing.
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

	/**
	 * Positions 0 to 3 reopen this activity with the position as a string extra, in the form
	 * onCreate parses; 4 opens the sample list without extras.
	 */
	private void StartActivity(View view, int subMenuPostion) {
		Intent intenActivity = new Intent();
		switch (subMenuPostion) {
		case 0:
		case 1:
		case 2:
		case 3:
			intenActivity.setClass(view.getContext(), OneHatuonShowActivity.class);
			intenActivity.putExtra("SHOW_SUB_POSITION", String.valueOf(subMenuPostion));
			break;
		case 4:
			intenActivity.setClass(view.getContext(), OneHatuonSampleListActivity.class);
			break;
		}
		view.getContext().startActivity(intenActivity);
	}

}
