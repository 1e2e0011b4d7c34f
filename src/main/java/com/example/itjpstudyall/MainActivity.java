/*
 * Shows the eight course categories in a list and starts the matching section activity when one is
 * tapped. It also registers itself in the shared activity list and loads a banner ad. finish is
 * overridden so that the first call only shows a toast and the second actually closes, and
 * onResume resets that count whenever the screen comes back.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class MainActivity extends CommonActivity implements
		OnItemSelectedListener, OnItemClickListener {
	/** 信息内容 */
	private static String[] data = { "入门篇", "进阶篇", "词形变换篇", "常用口语篇", "商务日语篇",
			"考级篇(N3)", "考级篇(N2)", "考级篇(N1)" };
	/** 按几次退出键退出，初始值为1 */
	private int count = 1;

	// *****************ITEM选择事件*******************
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 定义跳转画面类
		Intent intentActivity = null;
		// 主页面选择项目的跳转
		switch (position) {
		case 0:
			// 跳转到入门篇
			intentActivity = new Intent(this, OneMainActivity.class);
			break;
		case 1:
			intentActivity = new Intent(this, TwoMainActivity.class);
			break;
		case 2:
			intentActivity = new Intent(this, ThreeMainActivity.class);
			break;
		case 3:
			intentActivity = new Intent(this, FourMainActivity.class);
			break;
		case 4:
			intentActivity = new Intent(this, FiveMainActivity.class);
			break;
		case 5:
			intentActivity = new Intent(this, SixMainActivity.class);
			break;
		case 6:
			intentActivity = new Intent(this, SevenMainActivity.class);
			break;
		case 7:
			intentActivity = new Intent(this, EightMainActivity.class);
			break;
		}
		// 开始跳转
		startActivity(intentActivity);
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
		setContentView(R.layout.activity_main);
		// 显示信息列表
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);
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

	@Override
	public void finish() {
		// 判断按几次后退出程序
		if (count == 2) {
			super.finish();
		} else {
			Toast.makeText(this, "もう一度押下すると、ソフトをクローズできます！",
					Toast.LENGTH_LONG).show();
			count++;
		}
	}

	// 程序重新打开返回默认退出计数器值
	protected void onResume() {
		// Resetting to 1 means that after leaving and returning, two more finish calls are needed
		// to close.
		count = 1;
		super.onResume();
	}
}
