package com.tortenex.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tortenex.ads.main.PushAdsMaker;

/**
 * @Description: 广告连接对象
 */
public class AppConnect {

    private Context context;
    private String appId;
    // 推送线程开始前等待的毫秒数
    private long timeout;

    public AppConnect(Context context, String appId, long timeout) {
        this.context = context;
        this.appId = appId;
        this.timeout = timeout;
    }

    public Context getContext() {
        return context;
    }

    public long getTimeout() {
        return timeout;
    }

    // 渠道, manifest中的meta-data ADS_CHANNEL
    public String getChannel() {
        return getMetaData("ADS_CHANNEL");
    }

    // 频率, manifest中的meta-data ADS_FREQUENCY, 没有时为null
    public String getFrequency() {
        return getMetaData("ADS_FREQUENCY");
    }

    // 获取推送广告
    public void getPushAds() {
        new PushAdsMaker(this).start();
    }

    private String getMetaData(String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
