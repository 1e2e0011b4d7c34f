package com.example.itjpstudyall;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class CommonActivity extends Activity {
	public static int countActivity =0;
	/**
	 * Every onCreate appends itself and onDestroy removes it; home finishes all entries after index 0.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}
}
