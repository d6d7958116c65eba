/*
 * Reports whether the network can be used, first from the active connection and otherwise by
 * probing the ads URL directly.
 */
package com.tortenex.ads.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortenex.ads.beans.ValueBean;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 网络类
 */
public class NetWork {

    // 判断网络是否可用
    public static boolean isAvailable(Context mContext) {
        boolean isValid = true;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            return isValid;
        }
        // With no connected active network, a request to ADS_URL that answers HTTP 200 still
        // counts as available; any exception leaves the result false.
        isValid = false;
        try {
            HttpURLConnection mURLConnection = (HttpURLConnection) new URL(
                    ValueBean.ADS_URL).openConnection();
            if (mURLConnection.getResponseCode() == 200) {
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }
}
