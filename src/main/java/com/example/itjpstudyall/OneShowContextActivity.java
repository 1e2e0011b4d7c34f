/*
 * Shows one lesson as scrollable HTML text read from an asset file, with a banner ad and a
 * menu-key popup for moving between lessons. onCreate turns the SHOW_POSITION extra into a title
 * and an asset name, and stores the position in a hidden TextView that the popup's click handlers
 * read back to work out the neighbouring lesson. The state field tracks whether the popup is open,
 * and onKeyDown uses it to decide what the menu and back keys do. Each instance adds itself to the
 * inherited activities list, which the home button walks to finish every entry after the first.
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

public class OneShowContextActivity extends CommonActivity{

	/**
	 * Holds the asset name picked in onCreate; it stays empty when the position matches no case.
	 */
	private String filePathString = "";
	private View layout;
    /**
     * Replaced each time the menu key opens the popup; the back key dismisses it only while state
     * is 1, which is set in the same branch that assigns it.
     */
    private PopupWindow pop;
	private int state = 2;//當前狀態為1是彈出菜單
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_showcontext);
		
		String strTitle = "";
		String filePath = "";
		
		int menuPosition = 0;
		// A missing or empty extra leaves the position at 0, which matches no case, so the title
		// and file name stay empty strings; a non-numeric extra makes parseInt throw
		// NumberFormatException.
		if(getIntent().getStringExtra("SHOW_POSITION") == null || "".equals(getIntent().getStringExtra("SHOW_POSITION"))){
			
		}else{
			menuPosition = Integer.parseInt(getIntent().getStringExtra("SHOW_POSITION"));
		}

		// Positions 1 to 24 each pick a paired title and file-name resource; for example "3"
		// selects lesson_title_1_3 and lesson_file_name_1_3.
		switch (menuPosition) {
		case 1:
			strTitle = getString(R.string.lesson_title_1_1);
			filePath = getString(R.string.lesson_file_name_1_1);
			break;
		case 2:
			strTitle = getString(R.string.lesson_title_1_2);
			filePath = getString(R.string.lesson_file_name_1_2);
			break;
		case 3:
			strTitle = getString(R.string.lesson_title_1_3);
			filePath = getString(R.string.lesson_file_name_1_3);
			break;
		case 4:
			strTitle = getString(R.string.lesson_title_1_4);
			filePath = getString(R.string.lesson_file_name_1_4);
			break;
		case 5:
			strTitle = getString(R.string.lesson_title_1_5);
			filePath = getString(R.string.lesson_file_name_1_5);
			break;
		case 6:
			strTitle = getString(R.string.lesson_title_1_6);
			filePath = getString(R.string.lesson_file_name_1_6);
			break;
		case 7:
			strTitle = getString(R.string.lesson_title_1_7);
			filePath = getString(R.string.lesson_file_name_1_7);
			break;
		case 8:
			strTitle = getString(R.string.lesson_title_1_8);
			filePath = getString(R.string.lesson_file_name_1_8);
			break;
		case 9:
			strTitle = getString(R.string.lesson_title_1_9);
			filePath = getString(R.string.lesson_file_name_1_9);
			break;
		case 10:
			strTitle = getString(R.string.lesson_title_1_10);
			filePath = getString(R.string.lesson_file_name_1_10);
			break;
		case 11:
			strTitle = getString(R.string.lesson_title_1_11);
			filePath = getString(R.string.lesson_file_name_1_11);
			break;
		case 12:
			strTitle = getString(R.string.lesson_title_1_12);
			filePath = getString(R.string.lesson_file_name_1_12);
			break;
		case 13:
			strTitle = getString(R.string.lesson_title_1_13);
			filePath = getString(R.string.lesson_file_name_1_13);
			break;
		case 14:
			strTitle = getString(R.string.lesson_title_1_14);
			filePath = getString(R.string.lesson_file_name_1_14);
			break;
		case 15:
			strTitle = getString(R.string.lesson_title_1_15);
			filePath = getString(R.string.lesson_file_name_1_15);
			break;
		case 16:
			strTitle = getString(R.string.lesson_title_1_16);
			filePath = getString(R.string.lesson_file_name_1_16);
			break;
		case 17:
			strTitle = getString(R.string.lesson_title_1_17);
			filePath = getString(R.string.lesson_file_name_1_17);
			break;
		case 18:
			strTitle = getString(R.string.lesson_title_1_18);
			filePath = getString(R.string.lesson_file_name_1_18);
			break;
		case 19:
			strTitle = getString(R.string.lesson_title_1_19);
			filePath = getString(R.string.lesson_file_name_1_19);
			break;
		case 20:
			strTitle = getString(R.string.lesson_title_1_20);
			filePath = getString(R.string.lesson_file_name_1_20);
			break;
		case 21:
			strTitle = getString(R.string.lesson_title_1_21);
			filePath = getString(R.string.lesson_file_name_1_21);
			break;
		case 22:
			strTitle = getString(R.string.lesson_title_1_22);
			filePath = getString(R.string.lesson_file_name_1_22);
			break;
		case 23:
			strTitle = getString(R.string.lesson_title_1_23);
			filePath = getString(R.string.lesson_file_name_1_23);
			break;
		case 24:
			strTitle = getString(R.string.lesson_title_1_24);
			filePath = getString(R.string.lesson_file_name_1_24);
			break;

		default:
			break;
		}
		
		setTitle(strTitle);
		
		filePathString = filePath;
		TextView txtContext = findViewById(R.id.txtContext);
		// SetTextViewContext calls replaceAll on this string, so it must not be null.
		String htmlContext = CommonUtils.readFromAsset(this, filePathString);
		SetTextViewContext(txtContext, htmlContext);

		// The position is kept here as text so the popup handlers can parse it back later; the
		// view is hidden because it only carries data.
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		txtMenuPostion.setText(String.valueOf(menuPosition));
		txtMenuPostion.setVisibility(View.GONE);
		
		// Both branches increment the count, so it rises by one either way.
		if(countActivity == 0){
			countActivity ++; 
		}else{
			countActivity ++; 
		}
		// Registering here lets the home button in the popup finish this screen.
		activities.add(this);
		
		
		RelativeLayout l = this.findViewById(R.id.adcontainer);
		AdView adv = new AdView(this, AdSize.BANNER , "YOUR_AD_APP_ID"  , "YOUR_AD_POSITION_ID" ); 
		l.addView(adv);
		
		AdRequest adr =new AdRequest();
		adr.setRefresh(30);//刷新频率，单位是秒
		adr.setShowCloseBtn(true);//显示关闭按钮
		// All callbacks are empty, so ad events have no effect on the screen.
		adv.setAdListener(new AdListener(){
			@Override
			public void onAdReceiv() {
			}
			@Override
			public void onAdExposure() {
			}
			@Override
			public void onBannerClosed() {
			}
			@Override
			public void onNoAd() {
			}
		});
		adv.fetchAd(adr);
		
	}

	/**
	 * Returns true without adding any items; the popup built in onKeyDown does the menu's work.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
	
	/**
	 * CRLF pairs are replaced before lone LFs, so "a\r\nb" becomes "a<br>b" with one break and no
	 * stray CR. The scrolling movement method lets the long text scroll inside the TextView.
	 */
	public void SetTextViewContext(TextView tv, String strHtml) {
		tv.setText(Html.fromHtml(strHtml.replaceAll("\r\n","<br>").replaceAll("\n","<br>")));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	/**
	 * Inline images are loaded from the app's files directory; a source of "img.png" is read from
	 * getFilesDir() + "/img.png".
	 */
	public void SetTextViewContextPicture(Activity at,TextView tv, String strHtml){
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv.setText(Html.fromHtml(strHtml ,new  Html.ImageGetter(){
					public Drawable getDrawable(String source){
						Drawable drawable = Drawable.createFromPath( getFilesDir() + "/" + source);
						// Bounds are set to the intrinsic size because a drawable with no bounds
						// draws at zero size.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						return  drawable;
					}
				}
				,  null));
	}

	/**
	 * Handles the menu and back keys itself and returns false for them; every other key goes to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// A new popup is built only when none is showing, so pressing menu while it is open
			// does nothing.
			if (state != 1) {

				layout = getLayoutInflater().inflate(
						R.layout.one_menu_sub_context_layout, null);
				// The popup covers the full display width and height and is anchored at the
				// bottom.
				pop = new PopupWindow(layout, getWindowManager()
						.getDefaultDisplay().getWidth(), getWindowManager()
						.getDefaultDisplay().getHeight());

				pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

				View btnHome = layout.findViewById(R.id.btnHome);
				btnHome.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						// Starting at index 1 keeps the first registered activity alive; the count
						// is then reset to 1 to match.
						for (int i = 1; i < activities.size(); i++) {
							if(activities.get(i) != null){
								activities.get(i).finish();
							}
						}
						countActivity = 1;
					}
				});

				View btnBefore = layout.findViewById(R.id.btnBefore);
				btnBefore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
						int intPostion = Integer.parseInt(txtMenuPostion.getText().toString());
						// Position 1 steps to 0 and opens OneHatuonListActivity; position 5 opens
						// lesson 4 in a new OneShowContextActivity. Only position 0 or below shows
						// the toast. The current screen is not finished, so the new one stacks on
						// top of it.
						if(intPostion > 0){
							intPostion --;
							if(intPostion == 0){
								Intent intenActivity = new Intent();
								intenActivity.setClass(v.getContext(), OneHatuonListActivity.class);
				        		v.getContext().startActivity(intenActivity);
							}else{
								Intent intenActivity = new Intent();
								intenActivity.setClass(v.getContext(), OneShowContextActivity.class);
								intenActivity.putExtra("SHOW_POSITION", String.valueOf(intPostion));
				        		v.getContext().startActivity(intenActivity);
							}
						}else{
							Toast.makeText(v.getContext(),"\u524d\u9801\u306e\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093\u3002",Toast.LENGTH_LONG).show();   
						}
					}
				});

				View btnAfter = layout.findViewById(R.id.btnAfter);
				btnAfter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
						int intPostion = Integer.parseInt(txtMenuPostion.getText().toString());
						// Position 19 opens lesson 20, while position 20 or higher shows the toast
						// instead of navigating.
						if(intPostion < 20){
							intPostion ++;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(), OneShowContextActivity.class);
							intenActivity.putExtra("SHOW_POSITION", String.valueOf(intPostion));
			        		v.getContext().startActivity(intenActivity);
						}else{
							Toast.makeText(v.getContext(),"\u6b21\u9801\u306e\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093\u3002",Toast.LENGTH_LONG).show();   
						}
					} 
				});

				View btnList = layout.findViewById(R.id.btnList);
				btnList.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						state = 2;
						Intent intenActivity = new Intent();
						intenActivity.setClass(v.getContext(), OneMainActivity.class);
		        		v.getContext().startActivity(intenActivity);
					}
				});
				// Marking the popup as open lets the back key dismiss it instead of finishing the
				// activity.
				state = 1;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// state only ever holds 1 or 2 here, so back either closes the popup or finishes the
			// activity.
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
		// Reached after the menu or back key is handled, so those keys are reported as not
		// consumed.
		return false;
	}
	
}
