/*
 * Activity with no content view that takes the App from its launching Intent, clears this app's
 * notifications and hands the App to handler. handleMessage then starts the download service with
 * DOWN_SERVICE_ACTION, limited to this package. finish is called right after sendMessage; the
 * queued message is still delivered afterwards.
 */
package com.tortenex.ads.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;

public class AppInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// A missing extra gives a null App, which is passed on to the service unchanged.
		App app = (App) intent.getSerializableExtra("app");
		
		NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyMgr.cancelAll();
		
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("app", app);
		msg.setData(bundle);
		handler.sendMessage(msg);
		finish();
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(ValueBean.DOWN_SERVICE_ACTION);
			intent.setPackage(getPackageName());
			intent.putExtra("app", msg.getData().getSerializable("app"));
			startService(intent);
		}
	};
}
