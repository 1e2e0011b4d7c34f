/*
 * Lists the 18 lessons of this set, and tapping a row starts FiveShowContextActivity with the row
 * index as the string extra "SHOW_POSITION". On creation the screen adds itself to the inherited
 * activities list, bumps the inherited counter and loads a banner ad into the adcontainer layout.
 * The menu key opens a full-screen popup whose home button finishes each registered activity after
 * index 0. The state field records whether that popup is showing, so the back key closes it before
 * finishing the screen.
 */
package com.example.itjpstudyall;

import android.content.Intent;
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

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class FiveMainActivity extends CommonActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	private View layout;
	private PopupWindow pop;
	// 1: 菜单显示中, 2: 菜单未显示
	private int state = 2;

	/**
	 * Each title's array index is the position sent to the detail screen, whose switch maps 0..17
	 * to lesson resources. Adding or reordering rows here must be matched there.
	 */
	private static String[] data = new String[] {
			"第１課 社内问候",    //0
			"第２課 感謝する", //1
			"第３課 自己紹介",    //2
			"第４課 询问不懂之处", //3
			"第５課 委托",    //4
			"第６課 許可",    //5
			"第７課 邀请",    //6
			"第８課 打电话/接电话",//7
			"第９課 转达",      //8
			"第１０課 敬语（尊敬語）",  //9
			"第１１課 预约",    //10
			"第１２課 访问・来客(訪問・来客)",    //11
			"第１３課 汇报/联系/商量報告/連絡/相談", //12
			"第１４課 商谈(商談)",    //13
			"第１５課 投诉(クレーム)",//14
			"第１６課 会议(会議)",      //15
			"第１７課 用餐(食事をする)",    //16
			"第１８課 面试之道(面接の受け方)", //17
			};

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intenActivity = new Intent(this,FiveShowContextActivity.class);
		// The index goes as a string because the detail screen reads it with getStringExtra and
		// parses it. For example, tapping the third row sends "2".
		intenActivity.putExtra("SHOW_POSITION", String.valueOf(position));
		startActivity(intenActivity);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 设定Activity的Title
		this.setTitle(this.getString(R.string.lesson_title_5));
		
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);
		
		// Activity數量
		if(countActivity==0)
		{
			countActivity++;
		}
		else
		{
			countActivity++;
		}
		
		// 把本活动加入Activity列表
		activities.add(this);
		
		// 广告加载容器：注意！这里需要一个RelativeLayout。
		RelativeLayout l = this.findViewById(R.id.adcontainer);
		// 广告条的自定义Id
		String PosID = "YOUR_POS_ID";
		String APPID = "YOUR_APP_ID";// 由腾讯分配的appid
		AdView adv = new AdView(this, AdSize.BANNER, APPID, PosID);
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30);
		// true:显示关闭按钮，false:不显示
		adr.setShowCloseBtn(true);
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

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// State 1 means the popup is up, so the first back press only closes it and a second
			// press finishes the activity.
			if (state == 1) {

				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				finish();
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			// This guard stops a repeated menu press from stacking another popup while one is
			// already shown.
			if (state != 1) {
				layout = getLayoutInflater().inflate(R.layout.menu_back_main,
						null);
				// The popup takes the full display width and height and is anchored at the bottom,
				// so it covers the screen until dismissed.
				pop = new PopupWindow(layout,

				getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

				final View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						pop.dismiss();
						state = 2;
						// 关闭活动
						for (int iCounter = 1; iCounter < activities
								.size(); iCounter++) {
							if (activities.get(iCounter) != null) {
								activities.get(iCounter).finish();
							}
						}

						// 设定初始值
						countActivity = 1;

					}
				});

				// The state is marked as showing only after the home listener is wired, so the
				// back key knows to dismiss the popup first.
				state = 1;

			}

			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		// Back and menu return false without calling super, and only other keys reach the default
		// handling.
		return flag;
	}

}
