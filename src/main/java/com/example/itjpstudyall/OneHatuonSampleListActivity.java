/*
 * Builds a scrolling list of 104 syllables from three parallel static arrays, puts a banner ad
 * under it, and plays the matching raw sound when a row is tapped. onCreate turns kana[i] and
 * romaji[i] into row i of a SimpleAdapter, so the list position that onItemClick receives indexes
 * straight into sounds. At most one MediaPlayer is held at a time: each tap releases the one
 * before, and onDestroy releases the last. The Menu key opens a full-screen popup whose buttons
 * lead to the home screen, the last chart, the pronunciation notes or the pronunciation list. The
 * state field keeps Back and Menu in step with that popup.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pronunciation practice: one row per syllable with a sound under R.raw, showing its kana and
 * romaji. Tapping a row plays that syllable's sound.
 */
public class OneHatuonSampleListActivity extends CommonActivity implements
		OnItemSelectedListener, OnItemClickListener {
	/** 假名; the three arrays must keep the same order, so row n plays sounds[n]. */
	private static String[] kana = {
			"あ", "い", "う", "え", "お",
			"か", "き", "く", "け", "こ",
			"さ", "し", "す", "せ", "そ",
			"た", "ち", "つ", "て", "と",
			"な", "に", "ぬ", "ね", "の",
			"は", "ひ", "ふ", "へ", "ほ",
			"ま", "み", "む", "め", "も",
			"や", "ゆ", "よ",
			"ら", "り", "る", "れ", "ろ",
			"わ", "ゐ", "ゑ", "を",
			"ん",
			"が", "ぎ", "ぐ", "げ", "ご",
			"ざ", "じ", "ず", "ぜ", "ぞ",
			"だ", "で", "ど",
			"ば", "び", "ぶ", "べ", "ぼ",
			"ぱ", "ぴ", "ぷ", "ぺ", "ぽ",
			"きゃ", "きゅ", "きょ",
			"しゃ", "しゅ", "しょ",
			"ちゃ", "ちゅ", "ちょ",
			"にゃ", "にゅ", "にょ",
			"ひゃ", "ひゅ", "ひょ",
			"みゃ", "みゅ", "みょ",
			"りゃ", "りゅ", "りょ",
			"ぎゃ", "ぎゅ", "ぎょ",
			"じゃ", "じゅ", "じょ",
			"びゃ", "びゅ", "びょ",
			"ぴゃ", "ぴゅ", "ぴょ", };
	/** 罗马字 */
	private static String[] romaji = {
			"a", "i", "u", "e", "o",
			"ka", "ki", "ku", "ke", "ko",
			"sa", "shi", "su", "se", "so",
			"ta", "chi", "tsu", "te", "to",
			"na", "ni", "nu", "ne", "no",
			"ha", "hi", "fu", "he", "ho",
			"ma", "mi", "mu", "me", "mo",
			"ya", "yu", "yo",
			"ra", "ri", "ru", "re", "ro",
			"wa", "wi", "we", "wo",
			"n",
			"ga", "gi", "gu", "ge", "go",
			"za", "ji", "zu", "ze", "zo",
			"da", "de", "do",
			"ba", "bi", "bu", "be", "bo",
			"pa", "pi", "pu", "pe", "po",
			"kya", "kyu", "kyo",
			"sha", "shu", "sho",
			"cha", "chu", "cho",
			"nya", "nyu", "nyo",
			"hya", "hyu", "hyo",
			"mya", "myu", "myo",
			"rya", "ryu", "ryo",
			"gya", "gyu", "gyo",
			"ja", "ju", "jo",
			"bya", "byu", "byo",
			"pya", "pyu", "pyo", };
	/** 发音 */
	private static int[] sounds = {
			R.raw.a, R.raw.i, R.raw.u, R.raw.e, R.raw.o,
			R.raw.ka, R.raw.ki, R.raw.ku, R.raw.ke, R.raw.ko,
			R.raw.sa, R.raw.shi, R.raw.su, R.raw.se, R.raw.so,
			R.raw.ta, R.raw.chi, R.raw.tsu, R.raw.te, R.raw.to,
			R.raw.na, R.raw.ni, R.raw.nu, R.raw.ne, R.raw.no,
			R.raw.ha, R.raw.hi, R.raw.fu, R.raw.he, R.raw.ho,
			R.raw.ma, R.raw.mi, R.raw.mu, R.raw.me, R.raw.mo,
			R.raw.ya, R.raw.yu, R.raw.yo,
			R.raw.ra, R.raw.ri, R.raw.ru, R.raw.re, R.raw.ro,
			R.raw.wa, R.raw.wi, R.raw.we, R.raw.wo,
			R.raw.n,
			R.raw.ga, R.raw.gi, R.raw.gu, R.raw.ge, R.raw.go,
			R.raw.za, R.raw.ji, R.raw.zu, R.raw.ze, R.raw.zo,
			R.raw.da, R.raw.de, R.raw.doo,
			R.raw.ba, R.raw.bi, R.raw.bu, R.raw.be, R.raw.bo,
			R.raw.pa, R.raw.pi, R.raw.pu, R.raw.pe, R.raw.po,
			R.raw.kya, R.raw.kyu, R.raw.kyo,
			R.raw.sha, R.raw.shu, R.raw.sho,
			R.raw.cha, R.raw.chu, R.raw.cho,
			R.raw.nya, R.raw.nyu, R.raw.nyo,
			R.raw.hya, R.raw.hyu, R.raw.hyo,
			R.raw.mya, R.raw.myu, R.raw.myo,
			R.raw.rya, R.raw.ryu, R.raw.ryo,
			R.raw.gya, R.raw.gyu, R.raw.gyo,
			R.raw.ja, R.raw.ju, R.raw.jo,
			R.raw.bya, R.raw.byu, R.raw.byo,
			R.raw.pya, R.raw.pyu, R.raw.pyo, };
	/**
	 * Inflated afresh on each Menu press; the button lookups below search this view, not the
	 * activity's own layout.
	 */
	private View layout;
	/**
	 * Holds the popup shown most recently; Back and every popup button dismiss it, so it is
	 * assigned before state becomes 1.
	 */
	private PopupWindow pop;
	/** 1:开启弹出页面、2：未开启页面 */
	private int state = 2;
	/** 正在播放的发音 */
	private MediaPlayer player;

	// *****************ITEM选择事件*******************
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 停止上一个发音
		if (player != null) {
			// Releasing first means a quick second tap cuts off the earlier sound instead of
			// letting two players overlap, and frees the old player's resources.
			player.release();
		}
		// position is the adapter position, which equals the array index because rows were added
		// in array order; for example, tapping row 60 (ど) plays sounds[60], R.raw.doo. No
		// completion listener is set, so the player stays held until the next tap or onDestroy.
		player = MediaPlayer.create(this, sounds[position]);
		player.start();
	}

	/**
	 * Required by OnItemSelectedListener; selecting a row by keys does nothing here, and only a
	 * tap plays a sound.
	 */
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
		setTitle(getString(R.string.app_name_hatuon));
		// 显示发音列表, one one_hatuonmp3 row per syllable
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// kana sets the loop length, so romaji (and sounds, for taps) must have at least as many
		// entries; all three hold 104.
		for (int i = 0; i < kana.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			// The keys "title" and "button" are matched by position to array_title and
			// array_button in the adapter below; if one side is renamed alone, that view shows an
			// empty text.
			row.put("title", kana[i]);
			row.put("button", romaji[i]);
			rows.add(row);
		}
		ListView lvSampleListView = findViewById(R.id.lvCommonListView);
		SimpleAdapter saData = new SimpleAdapter(this, rows,
				R.layout.one_hatuonmp3, new String[] { "title", "button" },
				new int[] { R.id.array_title, R.id.array_button });
		lvSampleListView.setAdapter(saData);
		lvSampleListView.setOnItemClickListener(this);
		// Registered only to satisfy the list's selection callbacks, whose handlers here are
		// empty.
		lvSampleListView.setOnItemSelectedListener(this);
		// *****************广告*****************
		// 计数器+1
		if (countActivity == 0) {
			// countActivity and activities belong to CommonActivity and are shared by every
			// screen; adding this screen to activities is what lets a later Home press finish it.
			countActivity = countActivity + 1;
		} else {
			countActivity = countActivity + 1;
		}
		// 保存启动的Activity
		activities.add(this);
		RelativeLayout l = findViewById(R.id.adcontainer);
		// The banner is added into the adcontainer layout of activity_main; the listener below
		// ignores every ad event, so an ad that fails or is closed changes nothing else on the
		// screen.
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
	protected void onDestroy() {
		// player is still null if no row was ever tapped; otherwise it is the player from the last
		// tap, released before super.onDestroy tears the screen down.
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu; the Menu key is handled in onKeyDown instead,
		// which builds its own popup.
		return true;
	}

	/*
	 * 设置页面退出键和菜单键功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and Back are handled here, and any other key goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// state 1 means a popup is already up, so a second Menu press is ignored instead of
			// stacking another window over it.
			if (state != 1) {
				layout = getLayoutInflater().inflate(
						R.layout.one_menu_sub_context_layout, null);
				// The popup is sized to the whole display.
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());
				// It is placed at the bottom with no offset; because it is sized to the whole
				// display, it covers the screen.
				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

				// 主页面
				View home = layout.findViewById(R.id.btnHome);
				home.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// Every button dismisses the popup and resets state to 2 first, so when
						// this screen is shown again Menu opens a fresh popup.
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

				// 前頁へ: the last chart, the one before this page
				View before = layout.findViewById(R.id.btnBefore);
				before.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(view.getContext(),
								OneHatuonShowActivity.class);
						// The position goes as the string "3", which opens the last of the four
						// charts.
						intenActivity.putExtra("SHOW_SUB_POSITION", "3");
						// This screen is not finished, so it stays beneath the one started; the
						// same holds for the other buttons.
						view.getContext().startActivity(intenActivity);
					}
				});

				// 次頁へ: the pronunciation notes
				View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(view.getContext(),
								OneHatuonShowContextActivity.class);
						view.getContext().startActivity(intenActivity);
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
				// Set after the listeners are attached, so the back key dismisses this popup.
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// state 1 means the popup is showing, so back only closes it.
			if (state == 1) {
				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				// With no popup up, Back finishes this screen directly instead of going to the
				// default handler.
				finish();
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Menu and Back both end here with false after their own handling; the superclass handler
		// is never called for them.
		return false;
	}
}
