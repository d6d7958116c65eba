package com.tortenex.ads.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * @Description: 下载apk并打开安装程序
 */
public class DownService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final App app = (App) intent.getSerializableExtra("app");
        new Thread() {
            public void run() {
                File file = new File(app.getPath());
                try {
                    download(app.getApk(), file);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (Exception e) {
                    Log.e("DownService", "Unable to download " + app.getApk(), e);
                }
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private void download(String url, File file) throws Exception {
        file.getParentFile().mkdirs();
        InputStream is = new URL(url).openStream();
        OutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[ValueBean.BUFFER_SIZE];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } finally {
            os.close();
            is.close();
        }
    }
}
