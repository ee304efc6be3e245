package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Notice shown before an interstitial. It shows the "shantinath" text and, after "renew" seconds,
 * returns RESULT_OK so that AdHelper.handleResult shows the ad. Left by Back before then, it
 * returns RESULT_CANCELED and the ad is dropped.
 */
public class jaishankar extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView notice = new TextView(this);
		notice.setText(getIntent().getStringExtra("shantinath"));
		setContentView(notice);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, getIntent().getLongExtra("renew", 0) * 1000);
	}
}
