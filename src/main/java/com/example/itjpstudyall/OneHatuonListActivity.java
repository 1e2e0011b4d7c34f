/*
 * Lists the six pronunciation topics of the first section and routes each tap. The last two items
 * open fixed screens, while the first four open OneHatuonShowActivity with the position as a
 * SHOW_SUB_POSITION string. Like the other content screens, it registers itself in the shared
 * activities list, loads a banner ad, and uses a menu-key popup tracked by state whose single
 * button returns to OneMainActivity. The back key closes that popup first and finishes the
 * activity otherwise.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OneHatuonListActivity extends CommonActivity implements
		OnItemSelectedListener, OnItemClickListener {
	/** 信息内容 */
	private static String[] data = { "五十音图：清音", "五十音图：浊音/半浊音",
			"五十音图：拗音", "五十音图：其他", "发音练习", "发音注意点" };
	private View layout;
	private PopupWindow pop;
	/** 1:开启弹出页面、2：未开启页面 */
	private int state = 2;

	// *****************ITEM选择事件*******************
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions 0 to 3 fall to the last branch; position 2, for example, sends the extra "2",
		// passed as a String rather than an int.
		if (position == 5) {
			// 跳转画面至发音注意点
			Intent intenActivity = new Intent(this,
					OneHatuonShowContextActivity.class);
			startActivity(intenActivity);
		} else if (position == 4) {
			// 跳转至发音练习
			Intent intenActivity = new Intent(this,
					OneHatuonSampleListActivity.class);
			startActivity(intenActivity);
		} else {
			Intent intenActivity = new Intent(this,
					OneHatuonShowActivity.class);
			intenActivity.putExtra("SHOW_SUB_POSITION", String.valueOf(position));
			startActivity(intenActivity);
		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主页面布局
		setContentView(R.layout.one_hatuonlist);
		setTitle(getString(R.string.lesson_title_1));
		// 显示信息列表
		ListView lvHatuonListView = findViewById(R.id.lvHatuonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvHatuonListView.setAdapter(aaData);
		lvHatuonListView.setOnItemClickListener(this);
		lvHatuonListView.setOnItemSelectedListener(this);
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

	/*
	 * 设置页面退出键和菜单键功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back are handled here and return false without reaching the superclass.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// No new popup is built while one is already showing.
			if (state != 1) {
				layout = getLayoutInflater().inflate(R.layout.one_menu_list,
						null);
				// Full-screen popup anchored at the bottom; its only button dismisses it and
				// starts OneMainActivity without finishing this activity.
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				// 返回上级画面
				View list = layout.findViewById(R.id.btnUp);
				list.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								OneMainActivity.class);
						v.getContext().startActivity(intenActivity);
					}
				});
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back closes an open popup first and finishes the activity only when none is shown.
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
