/*
 * Lists the fifteen sub-lessons of one lesson group and hands the tapped row's index to
 * TwoShowContextActivity. The group position arrives as the SHOW_POSITION extra, is kept in a
 * hidden TextView and forwarded unchanged with each tap, while the row index becomes
 * SHOW_SUB_POSITION. Like the lesson screen, it registers itself in the shared activity list,
 * shows a banner ad, and uses a menu-key popup whose open state decides what back does; a touch
 * the views leave unhandled also closes it.
 */
package com.example.itjpstudyall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class TwoSubMenuListActivity extends CommonActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener{
	private PopupWindow pop;
	private View layout;
	private int state = 2;
	
	/**
	 * Row order matters: each title's index is sent as the sub-position, so entry 0 must match the
	 * file for sub-position 0, and the count must stay at fifteen, the range the lesson screen's
	 * navigation steps through.
	 */
	private static String[] data  = new String[]{	
	    "コンピュータの種類",
	    "オペレーティングシステム",
	    "ネットワーク",
	    "LAN",
	    "TCP/IP",
	    "システム構成",
	    "C/S型システム及びWebシステム",
	    "ソフトウェア開発",
	    "データベース",
	    "レビュー",
	    "テスト設計技法",
	    "ウォーク・スルーについて",
	    "リリースの準備",
	    "ウイルス対策",
	    "ファイアウオール"
	}; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 画面の呼び出し **/
		setContentView(R.layout.two_setumeilist);
		
		/** サブメニューを表示 **/
        ListView lvSetumeiListView = findViewById(R.id.lvSetumeiListView);
		ArrayAdapter<String> aaData 
		= new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, data ); 
		lvSetumeiListView.setAdapter(aaData);       
		//一覧を表示（データ内容）       
		lvSetumeiListView.setOnItemClickListener(this);
		//クリック時のイベントを表示       
		lvSetumeiListView.setOnItemSelectedListener(this);
		//選択時のクリック時のイベントを表示
		
		int selectPosition = Integer.parseInt(getIntent().getStringExtra("SHOW_POSITION"));
		// SHOW_POSITION must be present and numeric, since the parseInt above throws
		// NumberFormatException on null or other text; unlike the lesson screen there is no
		// default of 0.
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
		txtMenuPostion.setText(String.valueOf(selectPosition));
		txtMenuPostion.setVisibility(View.GONE);
        
        /** 起動されるActivityにListへ管理する **/
        if(countActivity == 0){
        	countActivity++;
        } else {
        	countActivity++;
        }
        // Joins the shared list so the lesson screen's Home item can finish this list along with
        // the lessons opened from it.
        activities.add(this);
		/** 広告バーを追加 **/
		 RelativeLayout l = findViewById(R.id.adcontainer);
		 AdView adv = new AdView(this,AdSize.BANNER,"YOUR_APP_ID",
		 "YOUR_POSITION_ID"); 
		 l.addView(adv);
		 AdRequest adr = new AdRequest();
		 adr.setRefresh(30); 
		 adr.setShowCloseBtn(true);    
		 adv.setAdListener(new AdListener() {
			 //成功受信広告信号
		     public void onAdReceiv() {}
		     //コンテンツ表示信号      
		     public void onAdExposure() {}
		     //バナー閉じる信号      
		     public void onBannerClosed() {}
		     //広告ロード失敗信号     
		     public void onNoAd() {}
		     });
		 //広告を取得する   
		 adv.fetchAd(adr);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		TextView txtMenuPostion = findViewById(R.id.txtMenuPostion);
        // E.g. tapping the fourth row sends SHOW_SUB_POSITION "3" with the stored group position;
        // this list stays open beneath the lesson.
        Intent intenActivity = new Intent(TwoSubMenuListActivity.this,TwoShowContextActivity.class);
        intenActivity.putExtra("SHOW_POSITION", txtMenuPostion.getText().toString());
        intenActivity.putExtra("SHOW_SUB_POSITION", String.valueOf(position));
		TwoSubMenuListActivity.this.startActivity(intenActivity);
	}

	@Override 
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Selection changes, such as by keys, do nothing; only clicks open a lesson.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flg = false; 
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK   :
				// Back first closes an open popup; only with no popup showing does it finish this
				// list.
				if(state == 1){
					pop.dismiss();
					state = 2;
				} else if(state == 2){
					this.finish();
				}
				break;
			case KeyEvent.KEYCODE_MENU   :
				/** 出力されない場合 **/
				if(state != 1){
					/** 表示画面の呼出 **/
					layout =getLayoutInflater().inflate(R.layout.two_menu_list, null);
					/** 表示メニューの呼出 **/
					pop=new PopupWindow(layout,
					getWindowManager().getDefaultDisplay().getWidth(), 
					getWindowManager().getDefaultDisplay().getHeight());
					pop.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
					
					/** リストへ表示するメニュー項目 **/
					View list = layout.findViewById(R.id.btnUp);
					// Opens TwoMainActivity without finishing this list.
					list.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							state = 2;
							Intent intenActivity = new Intent();
							intenActivity.setClass(v.getContext(), TwoMainActivity.class);
					        v.getContext().startActivity(intenActivity);
						}
					});
					// ポップアップ表示中の状態に設定
	                state = 1;
				}
                break;
			default  :
				flg = super.onKeyDown(keyCode, event);                   
		        break;
		    }
	    return flg;
	}
	
	/**
	 * ポップアップ画面を消す
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event){
		// Activity.onTouchEvent only receives touches no view consumed; pop is null until the menu
		// key has opened a popup once, hence the check.
		if (pop != null) {
			pop.dismiss();
		}
		state =2;
		return super.onTouchEvent(event);
	}
}
