/*
 * Shows one lesson of this set. The list index arrives as the string extra "SHOW_POSITION" and
 * selects a title and an asset file name from string resources. The asset's text is then rendered
 * as HTML in a scrolling TextView. The index is also kept as text in a hidden TextView, so the
 * popup's previous and next handlers can read it and start a new instance of this activity for the
 * neighbouring lesson. Like the list screen, it registers in the inherited activities list, loads
 * a banner ad and uses the state field to track whether its menu popup is up.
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

public class FiveShowContextActivity extends CommonActivity {
	/**
	 * Holds the asset file name chosen in onCreate, and is empty until then.
	 */
	private String filePathString = "";
	private View layout;
	private PopupWindow pop;
	// 1: 菜单显示中, 2: 菜单未显示
	private int state = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.five_showcontext);

		int intPostion = 0;
		// A missing or empty extra leaves the index at 0, so the first lesson is shown. A
		// non-numeric string would make parseInt throw NumberFormatException.
		if (getIntent().getStringExtra("SHOW_POSITION") != null
				&& !"".equals(getIntent().getStringExtra("SHOW_POSITION"))) {
			intPostion = Integer.parseInt(getIntent().getStringExtra(
					"SHOW_POSITION"));
		}

		String strTitle = "";
		String filePath = "";
		// Index 0..17 maps to resources numbered 1..18. For example, position 2 selects
		// lesson_title_5_3 and lesson_file_name_5_3. Any other value matches no case and leaves
		// both the title and the path empty.
		switch (intPostion) {
		case 0:
			strTitle = this.getString(R.string.lesson_title_5_1);
			filePath = this.getString(R.string.lesson_file_name_5_1);
			break;
		case 1:
			strTitle = this.getString(R.string.lesson_title_5_2);
			filePath = this.getString(R.string.lesson_file_name_5_2);
			break;
		case 2:
			strTitle = this.getString(R.string.lesson_title_5_3);
			filePath = this.getString(R.string.lesson_file_name_5_3);
			break;
		case 3:
			strTitle = this.getString(R.string.lesson_title_5_4);
			filePath = this.getString(R.string.lesson_file_name_5_4);
			break;
		case 4:
			strTitle = this.getString(R.string.lesson_title_5_5);
			filePath = this.getString(R.string.lesson_file_name_5_5);
			break;
		case 5:
			strTitle = this.getString(R.string.lesson_title_5_6);
			filePath = this.getString(R.string.lesson_file_name_5_6);
			break;
		case 6:
			strTitle = this.getString(R.string.lesson_title_5_7);
			filePath = this.getString(R.string.lesson_file_name_5_7);
			break;
		case 7:
			strTitle = this.getString(R.string.lesson_title_5_8);
			filePath = this.getString(R.string.lesson_file_name_5_8);
			break;
		case 8:
			strTitle = this.getString(R.string.lesson_title_5_9);
			filePath = this.getString(R.string.lesson_file_name_5_9);
			break;
		case 9:
			strTitle = this.getString(R.string.lesson_title_5_10);
			filePath = this.getString(R.string.lesson_file_name_5_10);
			break;
		case 10:
			strTitle = this.getString(R.string.lesson_title_5_11);
			filePath = this.getString(R.string.lesson_file_name_5_11);
			break;
		case 11:
			strTitle = this.getString(R.string.lesson_title_5_12);
			filePath = this.getString(R.string.lesson_file_name_5_12);
			break;
		case 12:
			strTitle = this.getString(R.string.lesson_title_5_13);
			filePath = this.getString(R.string.lesson_file_name_5_13);
			break;
		case 13:
			strTitle = this.getString(R.string.lesson_title_5_14);
			filePath = this.getString(R.string.lesson_file_name_5_14);
			break;
		case 14:
			strTitle = this.getString(R.string.lesson_title_5_15);
			filePath = this.getString(R.string.lesson_file_name_5_15);
			break;
		case 15:
			strTitle = this.getString(R.string.lesson_title_5_16);
			filePath = this.getString(R.string.lesson_file_name_5_16);
			break;
		case 16:
			strTitle = this.getString(R.string.lesson_title_5_17);
			filePath = this.getString(R.string.lesson_file_name_5_17);
			break;
		case 17:
			strTitle = this.getString(R.string.lesson_title_5_18);
			filePath = this.getString(R.string.lesson_file_name_5_18);
			break;
		}

		// 设定Activity的Title
		this.setTitle(strTitle);

		// 剧本文件名
		filePathString = filePath;

		TextView txtContext = findViewById(R.id.txtContext);
		// The text returned for the chosen file name is handed to SetTextViewContext to be shown
		// as HTML.
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);
		// The previous and next handlers read the current index back from this hidden TextView.
		// For example, position 4 is stored as "4" and parsed again on a button press.
		TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
		txtSelectPostionBk.setText(String.valueOf(intPostion));
		txtSelectPostionBk.setVisibility(View.GONE);
		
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

	// 显示文本框文字内容（富文本）
	public void SetTextViewContext(TextView tv, String strHtml) {
		// Html.fromHtml treats raw newlines as spaces, so they are turned into <br> first.
		// Replacing "\r\n" before "\n" makes a CRLF pair give one <br> with no stray carriage
		// return.
		tv.setText(Html
				.fromHtml(strHtml.replaceAll("\r\n", "<br>").replaceAll("\n",
						"<br>")));
		// The scrolling movement method lets the TextView scroll its own text when the lesson is
		// longer than the view.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	// 显示图片
	public void SetTextViewContextPicture(Activity at, TextView tv,
			String strHtml) {
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Image tags are resolved by file name inside the app's internal files directory. For
		// example, src "a.png" is loaded from getFilesDir() + "/a.png".
		tv.setText(Html.fromHtml(strHtml, new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(final String source) {
				Drawable drawable = Drawable.createFromPath(getFilesDir() + "/"
						+ source);
				// Bounds are set to the intrinsic size so the image draws at its natural size,
				// because a Drawable with empty bounds shows nothing.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}

		}, null));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the popup is up, back only dismisses it. Otherwise back finishes this lesson
			// screen.
			if (state == 1) {

				pop.dismiss();
				state = 2;
			} else if (state == 2) {
				finish();
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			// Building the popup only when it is not already showing avoids stacking popups on
			// repeated menu presses.
			if (state != 1) {
				layout = getLayoutInflater().inflate(
						R.layout.five_menu_context_layout, null);
				// The popup covers the whole display and holds the home, previous, next and list
				// buttons.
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

				final View before = layout.findViewById(R.id.btnBefore);
				before.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
						// The current index is read from the hidden TextView filled in onCreate,
						// not from a field.
						int intPostion = Integer.parseInt(txtSelectPostionBk
								.getText().toString());
						// Previous works only above 0. From lesson 0 a toast reports that there is
						// no previous page and nothing is started.
						if (intPostion > 0) {
							intPostion--;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									FiveShowContextActivity.class);
							intenActivity.putExtra("SHOW_POSITION",
									String.valueOf(intPostion));

							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "前頁のデータがありません。",
									Toast.LENGTH_LONG).show();
						}

					}
				});

				final View after = layout.findViewById(R.id.btnAfter);
				after.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;

						TextView txtSelectPostionBk = findViewById(R.id.txtSelectPostionBk);
						int intPostion = Integer.parseInt(txtSelectPostionBk
								.getText().toString());
						// 17 is the last index the onCreate switch handles. From 16 this opens 17,
						// and from 17 it shows a toast instead. The bound and the switch must
						// change together.
						if (intPostion < 17) {
							intPostion++;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(),
									FiveShowContextActivity.class);
							intenActivity.putExtra("SHOW_POSITION",
									String.valueOf(intPostion));

							v.getContext().startActivity(intenActivity);
						} else {
							Toast.makeText(v.getContext(), "次頁のデータがありません。",
									Toast.LENGTH_LONG).show();
						}

					}
				});

				final View list = layout.findViewById(R.id.btnList);
				list.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// Opens the lesson list screen as a new activity. This screen is not
						// finished, so it stays behind the list.
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(),
								FiveMainActivity.class);

						v.getContext().startActivity(intenActivity);

					}
				});
				// The state is marked as showing only after all four buttons are wired.
				state = 1;

			}

			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		// Back and menu return false without reaching super. Other keys fall through to the
		// default handling.
		return flag;
	}

}
