/*
 * Shows the two part-three lessons in a plain list with a banner ad below, and starts the lesson
 * screen for the tapped row. onItemClick passes the row index as the SHOW_POSITION string extra,
 * so the order of data decides which lesson each row opens. onCreate also registers this screen in
 * the list and counter shared through CommonActivity, which the Home button of the Menu popup
 * later uses to finish every screen but the first. The state field records whether that popup is
 * showing, and onKeyDown reads it for both Back and Menu.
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
 * Lists the two part-three lessons. Tapping one opens ThreeShowContextActivity for that lesson.
 * The Menu key shows a popup whose Home button closes the other screens.
 */
public class ThreeMainActivity extends CommonActivity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	/**
	 * The content of the current popup, inflated from menu_back_main on each Menu press.
	 */
	private View layout;
	private PopupWindow pop;
	// 1: 菜单显示中, 2: 菜单未显示
	private int state = 2;

	/**
	 * Each entry's index, 0 or 1, is the SHOW_POSITION that ThreeShowContextActivity maps to a
	 * lesson title and file.
	 */
	private static String[] data = new String[] {
			"第１課 動詞の活用",    //0
			"第２課 形容詞の活用", //1
			};

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// For example, tapping row 1 starts ThreeShowContextActivity with SHOW_POSITION "1".
		Intent intenActivity = new Intent(this,ThreeShowContextActivity.class);
		// The position goes as a string extra.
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
		this.setTitle(this.getString(R.string.lesson_title_3));
		// The list reuses lvCommonListView from activity_main, and ArrayAdapter shows each string
		// of data as one row.
		ListView lvCommonListView = findViewById(R.id.lvCommonListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);

		// Activity數量
		if(countActivity==0)
		{
			// countActivity and activities are shared through CommonActivity; the Home button
			// later resets the count and finishes the screens in the list.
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
		// The banner goes into the adcontainer view; its listener acts on no event, so the list
		// works the same whether an ad loads or not.
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");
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

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Back closes the popup if it is open, otherwise finishes this screen. Menu opens the popup
	 * only when none is showing. Both report false; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				finish();
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			if (state != 1) {
				// A new layout and popup are built on every opening, so no listener from an
				// earlier popup carries over.
				layout = getLayoutInflater().inflate(R.layout.menu_back_main,
						null);
				// Sized to the whole display so the popup covers the screen.
				pop = new PopupWindow(layout,
						getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

				final View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// 关闭活动: the entry at index 0 stays open, so the count goes back to 1.
						for (int iCounter = 1; iCounter < activities
								.size(); iCounter++) {
							// For a list holding [first, lesson list, this], indexes 1 and 2 are
							// finished; null entries are skipped.
							if (activities.get(iCounter) != null) {
								activities.get(iCounter).finish();
							}
						}
						countActivity = 1;
					}
				});
				// Until Back or Home sets this back to 2, further Menu presses are ignored.
				state = 1;
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		// flag stays false for Back and Menu; only the default case takes the superclass result.
		return flag;
	}

}
