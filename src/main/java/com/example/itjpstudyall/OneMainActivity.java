/*
 * Main lesson menu: lists the pronunciation section and twenty lessons in a ListView and opens the
 * chosen one. Row 0 goes to the pronunciation list, and every other row opens
 * OneShowContextActivity with the row index as a string extra. The screen also registers in the
 * shared CommonActivity list and shows a banner ad. It offers a menu-key popup with a single Home
 * button, and the state field decides whether back closes the popup or the activity.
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

public class OneMainActivity extends CommonActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener
{
	private PopupWindow pop = null;
	private View layout = null;
	/**
	 * 1 while the popup is open, 2 otherwise.
	 */
	private int state = 2;
	
	// ４１メソッド(選択した時)
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	// ４２メソッド(選択していない時)
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	// ４３メソッド(何番を選択した時)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Example: tapping "第３課" at index 3 sends SHOW_POSITION "3"; because lesson rows start at
		// index 1, the index equals the lesson number.
		if(position ==0){
			Intent hatuonListActivity = new Intent(this,OneHatuonListActivity.class);
			startActivity(hatuonListActivity);
		}
		else{
			Intent intenActivity = new Intent(this, OneShowContextActivity.class);
			intenActivity.putExtra("SHOW_POSITION", String.valueOf(position));
			startActivity(intenActivity);
		}
	}
	
	// 課の一覧
	private static String[] data = new String[] {
			"日本語の発音",
			"第１課 私は王です。",
			"第２課 これはプリンタです。",
			"第３課 ここは会議室です。",
			"第４課 今、３時１５分です。",
			"第５課 私はコーヒーを飲みます。",
			"第６課 私は北京へ行きます。",
			"第７課 先生は私に本をくれました。",
			"第８課 北京はきれいです。",
			"第９課 私はビールが好きです。",
			"第１０課 私はCDを三枚買いました。",
			"第１１課 ロビーに佐藤さんがいます。",
			"第１２課 昨日は寒かったです。",
			"第１３課 私は車が欲しいです。",
			"第１４課 電話番号を教えてください。",
			"第１５課 今日は24日で、休みです。",
			"第１６課 うちへ帰ってもいいですか。",
			"第１７課 今晩残業しなければなりません。",
			"第１８課 日本へ行ったことがあります。",
			"第１９課 帰る前に電気を消してください。",
			"第２０課 明日は休みだ。",};
	//	初期化
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// レイアウトを設定
		setContentView(R.layout.activity_main);
		// 今メインActitityのタイトルを設定
		setTitle(getString(R.string.lesson_title_1));

		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		// The selection callbacks are empty; only clicks navigate.
		lvCommonListView.setOnItemSelectedListener(this);
		
		// 当前的Activity加入到队列中
		if (CommonActivity.countActivity == 0) {
			CommonActivity.countActivity++;
		} else  {
			CommonActivity.countActivity++;
		}
		// Registered so that the Home button of any later screen can finish everything above the
		// first entry.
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
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:// 点击menu功能键
			// This popup uses menu_back_main, and only its Home button is wired here.
			if (state != 1) {
				layout = getLayoutInflater().inflate(R.layout.menu_back_main,
						null);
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
						// Finishing from index 1 upward keeps the first registered activity, and
						// countActivity is reset to 1 to match.
						for (int j = 1; j < CommonActivity.activities.size(); j++) {
							if (CommonActivity.activities.get(j) != null) {
								CommonActivity.activities.get(j).finish();
							}
						}
						CommonActivity.countActivity = 1;
					}
				});
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open popup; only with no popup showing does it finish this
			// screen.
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
