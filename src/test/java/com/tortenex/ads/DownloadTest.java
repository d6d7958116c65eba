package com.tortenex.ads;

import static com.fenreren.soulsaver2lzpremium.Start.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tortenex.ads.activity.AdsActivity;
import com.tortenex.ads.activity.AppInfoActivity;
import com.tortenex.ads.beans.App;
import com.tortenex.ads.main.PushAdsMaker;
import com.tortenex.ads.beans.ValueBean;
import com.tortenex.ads.service.DownService;
import com.tortenex.ads.stub.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(AdServer.FILES);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs DownService as Android would for that intent, until it stops itself. */
    static void runDownService(Intent intent) throws Exception {
        DownService service = Robolectric.buildService(DownService.class, intent).create().startCommand(0, 1).get();
        await(DownService.class);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationTapDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Robolectric.buildActivity(AdsActivity.class).setup();
        await(PushAdsMaker.class);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();

        Activity info = Robolectric.buildActivity(AppInfoActivity.class, tap).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, notifications.size());
        assertTrue(info.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ValueBean.DOWN_SERVICE_ACTION, started.getAction());
        App offered = (App) started.getSerializableExtra("app");
        assertEquals(((App) tap.getSerializableExtra("app")).getApk(), offered.getApk());

        runDownService(started);

        File served = new File(AdServer.FILES, URI.create(offered.getApk()).getPath());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(offered.getPath()).toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(offered.getPath())), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void failedDownloadOpensNoInstaller() throws Exception {
        App missing = new App();
        missing.setApk("https://www.adserver.example/apks/missing.apk");
        missing.setPath(ValueBean.CACHE_PATH + "/missing.apk");

        runDownService(new Intent(ValueBean.DOWN_SERVICE_ACTION).setPackage(app.getPackageName()).putExtra("app", missing));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
