/*
 * Activity that, on creation, builds an AppConnect for itself with a fixed application id and asks
 * it for push ads; it sets no content view.
 */
package com.tortenex.ads.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tortenex.ads.AppConnect;

public class AdsActivity extends Activity {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppConnect appConnect = new AppConnect(this, "APP_ID_PLACEHOLDER", 0L); // 创建AppConnect对象
        
        appConnect.getPushAds(); // 获取推送广告
    }
}
