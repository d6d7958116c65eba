/*
 * Shared constants: a buffer size, the two frequency codes used as Message.what values, the cache
 * directory, the remote XML address and a service action string.
 */
package com.tortenex.ads.beans;

import android.os.Environment;

public class ValueBean {

    public static final int BUFFER_SIZE = 4 * 1024;
    public static final int EVERY_DAY = 1;
    public static final int EVERY_TIME = 2;
    // 缓存路径
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/tortenex/ads";

    public static final String ADS_URL = "https://www.adserver.example/ads.xml";

    public static final String DOWN_SERVICE_ACTION = "com.tortenex.ads.service.DownService";
}
