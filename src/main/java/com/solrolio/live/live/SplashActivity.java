/*
 * Shows a full-screen launch screen, then hands off to PilotActivity after one second;
 * onViewCreated schedules the hand-off on a Handler and onDestroy cancels whatever that Handler
 * still holds.
 */
package com.solrolio.live.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.solrolio.live.live.activity.PilotActivity;
import com.solrolio.live.live.base.BaseActivity;
import com.telvivo.solrolio.R;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the shared status already reads 0 while
		// BaseActivity.onCreate runs.
		DWApplication.mAppStatus = 0;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onViewCreated() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		handler = new Handler();
		// This runs once, after 1000 ms, unless the splash is destroyed first. finish() stops Back
		// from returning to the splash.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				go(PilotActivity.class);
				finish();
			}
		}, 1000L);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_browser;
	}
}
