package com.tortenex.ads;

import static com.fenreren.soulsaver2lzpremium.Start.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.tortenex.ads.activity.AdsActivity;
import com.tortenex.ads.activity.AppInfoActivity;
import com.tortenex.ads.beans.App;
import com.tortenex.ads.main.PushAdsMaker;
import com.tortenex.ads.beans.ValueBean;
import com.tortenex.ads.stub.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAdsTest {

    static final List<String> PACKAGES = Arrays.asList("com.example.weather", "com.example.ledger",
            "com.example.reader", "com.example.match", "com.example.photo", "com.example.words");

    private AdServer server;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(AdServer.FILES);
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Notification> launch() throws Exception {
        Robolectric.buildActivity(AdsActivity.class).setup();
        await(PushAdsMaker.class);
        List<Notification> posted = notifications.getAllNotifications();
        app.getSystemService(NotificationManager.class).cancelAll();
        return posted;
    }

    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void launcherPostsOneListedAppThatOpensItsDownload() throws Exception {
        List<Notification> posted = launch();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppInfoActivity.class.getName(), tap.getComponent().getClassName());
        App offered = (App) tap.getSerializableExtra("app");
        assertEquals(offered.getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(offered.getTips(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(PACKAGES.contains(offered.getPackagename()));
        assertEquals(ValueBean.CACHE_PATH + "/" + offered.getName() + ".apk", offered.getPath());
    }

    @Test
    public void ignoredChannelPostsNothing() throws Exception {
        metaData().putString("ADS_CHANNEL", "blocked");

        assertEquals(0, launch().size());
    }

    @Test
    public void installedAppsAreNeverOffered() throws Exception {
        for (String packageName : PACKAGES.subList(1, PACKAGES.size())) {
            install(packageName);
        }
        App offered = (App) shadowOf(launch().get(0).contentIntent).getSavedIntent().getSerializableExtra("app");
        assertEquals(PACKAGES.get(0), offered.getPackagename());

        install(PACKAGES.get(0));
        assertEquals(0, launch().size());
    }

    @Test
    public void frequencyLimitsRepeatedStarts() throws Exception {
        // the server's frequency, everyday: once a day
        assertEquals(1, launch().size());
        assertEquals(0, launch().size());

        // the manifest's ADS_FREQUENCY wins: everytime, once in five minutes
        metaData().putString("ADS_FREQUENCY", "everytime");
        assertEquals(1, launch().size());
        assertEquals(0, launch().size());
    }

    @Test
    public void frequencyRecordWorksWhenTheAppTargetsAndroid7() throws Exception {
        // the platform refuses world-writable preferences to apps that target Android 7 or later
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        assertEquals(1, launch().size());
        assertEquals(0, launch().size());
    }
}
