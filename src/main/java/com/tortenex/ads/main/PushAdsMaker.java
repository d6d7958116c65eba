/*
 * A thread that waits ac.getTimeout(), checks connectivity, ignored channels and the frequency,
 * picks one uninstalled app and passes it to a Handler that posts a notification. run does the
 * network work off the Handler's thread, and handleMessage runs on the looper of the thread that
 * built this object. The frequency sets the rate limit: once per calendar day through a stored
 * date string, or at most every five minutes through a stored timestamp, both kept in the "mydata"
 * preferences.
 */
package com.tortenex.ads.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.tortenex.ads.AppConnect;
import com.tortenex.ads.activity.AppInfoActivity;
import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;
import com.tortenex.ads.http.NetWork;
import com.tortenex.ads.http.RemoteDataProxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description: ADS主类
 */
public class PushAdsMaker extends Thread {

    public AppConnect ac = null;

    /**
     * A no-argument Handler binds to the creating thread's Looper, so the constructing thread must
     * have one.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is null when every listed app is installed; then neither branch posts
            // anything.
            App app = (App) msg.obj;
            switch (msg.what) {
                case ValueBean.EVERY_DAY://每天检查一次
                    SharedPreferences sp = ac.getContext()
                            .getSharedPreferences("mydata",
                                    Context.MODE_PRIVATE);
                    String time = sp.getString("time", null);
                    String today = getSysDateTime();
                    // Notifies when no date is stored or it differs from today's yyyy-MM-dd
                    // string. The date is saved only after a notification, so a run without an app
                    // does not use up the day.
                    if (time == null || today == null || !today.equals(time)) {
                        if (app != null) {
                            doNotification(app.getName(), app.getTips(), app);
                            SharedPreferences.Editor spEd = sp.edit();
                            spEd.putString("time", today);
                            spEd.commit();
                        }
                    }
                    break;
                case ValueBean.EVERY_TIME://每次检查
                    if (app != null) {
                        // checkTime also stores the current time when it passes, so the
                        // five-minute window restarts from this notification.
                        if (checkTime()) {
                            doNotification(app.getName(), app.getTips(), app);
                        }
                    }
                    break;
            }
        }
    };
    public PushAdsMaker(AppConnect ac) {
        this.ac = ac;
    }

    /**
     * ac stays null here and must be set before start, because run and handleMessage use it
     * without a check.
     */
    public PushAdsMaker() {

    }

    public void run() {
        try {
            // An interruption during the initial wait ends the thread before any network access.
            Thread.sleep(ac.getTimeout());
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        File file = new File(ValueBean.CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (NetWork.isAvailable(ac.getContext())) {
            List<String> ignoredList = RemoteDataProxy.getIgnoredList();
            // A channel listed by the server ends the run; a failed fetch yields an empty list, so
            // no channel is skipped.
            for (String ignoredChannel : ignoredList) {
                if (ignoredChannel.equals(ac.getChannel())) {
                    return;
                }
            }
            String frequency = ac.getFrequency();
            // A local frequency wins; only a null or empty one asks the server, which itself falls
            // back to "everyday".
            if (frequency == null || "".equals(frequency)) {
                frequency = RemoteDataProxy.getInstance().getFrequency();
            }
            // Any other frequency leaves what at 0, which matches neither case, so the message is
            // sent but shows nothing.
            Message ms = new Message();
            if ("everyday".equals(frequency)) {
                ms.what = ValueBean.EVERY_DAY;
            } else if ("everytime".equals(frequency)) {
                ms.what = ValueBean.EVERY_TIME;
            }
            List<App> apps = RemoteDataProxy.getApps();
            // A null list means the fetch or parse failed, and no message is sent.
            if (apps != null) {
                ms.obj = getRmdApp(apps);
                myHandler.sendMessage(ms);
            }
        }
    }

    private boolean checkTime() {
        long time = System.currentTimeMillis();
        SharedPreferences sp = ac.getContext().getSharedPreferences("mydata",
                Context.MODE_PRIVATE);
        long timeMillis = sp.getLong("timeMillis", 0);
        // Last stored 1,000,000 ms and now 1,200,000 ms gives a gap of 200,000, which is not above
        // the 300,000 ms window, so the result is false. A stored 0 on first use lets any current
        // time pass.
        if (time > timeMillis + 5 * 60 * 1000) {
            SharedPreferences.Editor spEd = sp.edit();
            spEd.putLong("timeMillis", System.currentTimeMillis());
            spEd.commit();
            return true;
        } else {
            return false;
        }
    }

    public void doNotification(String title, String detail, App app) {

        Intent m_Intent = new Intent(ac.getContext(), AppInfoActivity.class);
        // Only the last path segment of the name is used as the file name, so slashes in the name
        // add no subdirectories under CACHE_PATH. The path is set before the app goes into the
        // Intent.
        app.setPath(ValueBean.CACHE_PATH + "/" + new File(app.getName()).getName() + ".apk");
        m_Intent.putExtra("app", app);

        Notification m_Notification = new Notification(android.R.drawable.ic_menu_share, title, 0);
        // Assigning replaces all flags; FLAG_INSISTENT repeats the sound until the notification is
        // cancelled or the notification window is opened.
        m_Notification.flags = Notification.FLAG_INSISTENT;
        // FLAG_UPDATE_CURRENT with request code 0 means later notifications reuse one
        // PendingIntent and replace its extras with the newest app.
        PendingIntent contentIntent = PendingIntent.getActivity(ac.getContext(), 0, m_Intent, PendingIntent.FLAG_UPDATE_CURRENT);
        m_Notification.setLatestEventInfo(ac.getContext(), title, detail, contentIntent);
        NotificationManager m_NotificationManager = (NotificationManager) ac.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is the name's hash, so a repeat for the same app replaces its notification
        // instead of adding another.
        m_NotificationManager.notify(app.getName().hashCode(), m_Notification);
    }

    private String getSysDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new java.util.Date());
    }

    /**
     * Removes installed packages from apps in place, with i-- after each removal so the shifted
     * element is still checked. It then returns one remaining app at random, or null when none
     * remain.
     */
    private App getRmdApp(List<App> apps) {
        List<PackageInfo> packageInfoList = ac.getContext().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < apps.size(); i++) {
            for (PackageInfo packageInfo : packageInfoList) {
                if (apps.get(i).getPackagename().equals(packageInfo.packageName)) {
                    apps.remove(i);
                    i--;
                    break;
                }
            }
        }
        if (apps.size() == 0) {
            return null;
        } else {
            int index = (int) (Math.random() * (apps.size()));
            return apps.get(index);
        }
    }
}
