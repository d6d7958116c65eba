package com.tortenex.ads.util;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * @Description: 从网络读取图片
 */
public class LoadImageFromNetwork {

    // 读取不到时返回null
    public static Drawable loadImageFromNetwork(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                return Drawable.createFromStream(is, url);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            Log.w("LoadImageFromNetwork", "Unable to load " + url, e);
            return null;
        }
    }
}
