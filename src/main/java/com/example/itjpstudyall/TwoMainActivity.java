/*
 * Lists the seventeen lesson titles of subject two and opens a lesson when one is tapped. The
 * second item opens TwoSubMenuListActivity, and every other item opens TwoShowContextActivity. The
 * tapped index is passed as the string extra SHOW_POSITION. The menu key shows a popup whose home
 * button finishes every registered activity after the first and resets countActivity to 1. The
 * back key closes the popup or, when none is shown, finishes this activity.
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

/**
 * @Description: Android元素科目二的主菜单
 * @ClassName: TwoMainActivity
 * 
 */
public class TwoMainActivity extends CommonActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener{
	// 界面的显示信息
	private static String[] data = { "第１課 常用単語", "第２課 固有名詞解釈",
			"第３課 システム開発：開発手法", "第４課 システム開発：基本計画", "第５課 システム開発：外部設計1",
			"第６課 システム開発：外部設計2", "第７課 システム開発：外部設計3", "第８課 システム開発：内部設計1",
			"第９課 システム開発：内部設計２", "第１０課 システム開発：プログラム設計１",
			"第１１課 システム開発：プログラム設計２", "第１２課 システム開発：プログラミング",
			"第１３課 システム開発：テスト１", "第１４課 スシテム開発：テスト２",
			"第１５課 システム開発：運用・保守", "第１６課 システム開発：工程管理",
			"第１７課 システム開発：デザインレビュー" };

	/**
	 * 1 means the popup is showing and 2 means it is not. onKeyDown and the home button listener
	 * both change it.
	 */
	private int state = 2;
	private PopupWindow pop;
	private View layout;
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int nPosition, long l) {

		// Tapping "第３課" gives nPosition 2, which starts TwoShowContextActivity with SHOW_POSITION
		// "2".
		if(nPosition == 1)
		{
			Intent setumeiListActivity =new Intent(this,TwoSubMenuListActivity.class);		
			setumeiListActivity.putExtra("SHOW_POSITION", String.valueOf(nPosition));
			startActivity(setumeiListActivity);
		}
		else
		{
			Intent intenActivity = new Intent(this,
					TwoShowContextActivity.class);
			intenActivity.putExtra("SHOW_POSITION", String.valueOf(nPosition));
			// The sub-position is always sent, as an empty string, on this path.
			intenActivity.putExtra("SHOW_SUB_POSITION", "");
			startActivity(intenActivity);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Selection events are ignored, so only clicks cause navigation.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int nPosition, long id) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//获取科目名称
		String titleStr = this.getString(R.string.lesson_title_2);
		setTitle(titleStr);
		
		// 加载数据到界面
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		// This activity serves as both listeners, which routes clicks to onItemClick.
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);

		// 增加Activity
		if (countActivity == 0) {
			countActivity++;
		} else {
			countActivity++;
		}
		// This activity joins the shared list that the home button walks through.
		activities.add(this);

		// Ad 广告
		RelativeLayout l = this.findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID",
				"YOUR_POS_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30);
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * 改写返回键功能 ，首先判断是否出现菜单，如果出现 隐藏并且state改为2.
	 * 如果state为2那么执行程序自带的finish或者返回主菜单,隐藏此Activity.
     * 同时根据菜单不现实时设置为1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:

			// Guards against stacking a second full-screen popup while one is shown.
			if (state != 1) {
				layout = getLayoutInflater().inflate(R.layout.menu_back_main, null);
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				// setOnClickListener
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						// The loop starts at index 1, leaving the first registered activity open.
						// For example, a list [A, B, C] finishes B and C, and null entries are
						// skipped.
						for (int i = 1; i < activities.size(); i++) {
							if (activities.get(i) != null){
								activities.get(i).finish();
							}
						}
						// Set to 1 to match the single activity left open.
						countActivity = 1;						
					}
				});
				state = 1;
			}
			// The menu key always returns false, whether or not a popup was built.
			flag = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the popup open, the back key only closes it, and a second press finishes this
			// activity.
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
