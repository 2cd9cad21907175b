package com.calriza.bbtrack.activty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calriza.bbtrack.util.MessageHelper;

import app.data.remote.config.ApiConstants;

/**
 * Base screen that sets the subclass layout, binds views and tracks connectivity.
 */
public abstract class BaseActivity extends AppCompatActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, since ButterKnife looks the views up in it; views
		// are ready once super.onCreate returns.
		setContentView(getLayoutId());
		bindViews();

		//tell the Intent Filter that we want to receive an action when the wifi state changed (enabled/disabled)
		IntentFilter intentFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");

		//register the BroadcastReceiver with the intent-values to watch for
		this.registerReceiver(networkReceiver, intentFilter);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	private void bindViews() {
		ButterKnife.bind(this);
	}
	
	/**
	 * Shows a message whose completion action does nothing.
	 */
	public void showMessage(String message) {
		new MessageHelper(this)
				.show(message, new Runnable() {
					@Override
					public void run() {

					}
				});
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network gives null, which counts as not connected.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
	}

	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		//the onReceive is called with every change of the wifi state
		@Override
		public void onReceive(Context context, Intent intent) {
			// ApiConstants.isConnected is refreshed only when a wifi state broadcast arrives.
			ApiConstants.isConnected = isNetworkConnected();
		}
	};

	protected abstract int getLayoutId();
}
