package com.tortenex.ads;

import static com.fenreren.soulsaver2lzpremium.Start.await;
import static com.tortenex.ads.PushAdsTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenex.ads.activity.AppDetailActivity;
import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;
import com.tortenex.ads.http.RemoteDataProxy;
import com.tortenex.ads.stub.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDetailTest {

    // the recommended apps' icon and name ids
    static final int[][] RECOMMENDED = {{8, 9}, {11, 12}, {14, 15}, {17, 18}};

    private AdServer server;
    private Application application;
    private Map<String, App> listed = new HashMap<String, App>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(AdServer.FILES);
        application = RuntimeEnvironment.getApplication();
        for (App app : RemoteDataProxy.getApps()) {
            listed.put(app.getName(), app);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(App app) throws Exception {
        app.setPath(ValueBean.CACHE_PATH + "/" + app.getName() + ".apk");
        Activity page = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(application, AppDetailActivity.class).putExtra("app", app)).setup().get();
        await(AppDetailActivity.class);
        return page;
    }

    /** The colour of the image that the server serves at that URL. */
    private static int served(String url) throws Exception {
        byte[] png = Files.readAllBytes(new File(AdServer.FILES, URI.create(url).getPath()).toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    private static int shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private List<String> recommendedNames(Activity page) throws Exception {
        List<String> names = new ArrayList<String>();
        for (int[] ids : RECOMMENDED) {
            String name = ((TextView) page.findViewById(ids[1])).getText().toString();
            assertEquals(served(listed.get(name).getIcon()), shown((ImageView) page.findViewById(ids[0])));
            names.add(name);
        }
        return names;
    }

    @Test
    public void pageShowsTheAppAndItsDownloadStartsTheService() throws Exception {
        App app = listed.get("天气助手");
        Activity page = open(app);

        assertEquals(app.getName(), ((TextView) page.findViewById(2)).getText().toString());
        assertEquals("大小:" + app.getSize(), ((TextView) page.findViewById(3)).getText().toString());
        assertEquals("(V" + app.getVersion() + ")", ((TextView) page.findViewById(4)).getText().toString());
        TextView desc = page.findViewById(6);
        assertEquals(app.getDesc(), desc.getText().toString());
        assertEquals(served(app.getIcon()), shown((ImageView) page.findViewById(1)));
        LinearLayout gallery = page.findViewById(100);
        // one image each, in the order that they arrive
        assertEquals(2, gallery.getChildCount());
        assertEquals(new HashSet<Integer>(List.of(served(app.getPicList().get(0)), served(app.getPicList().get(1)))),
                new HashSet<Integer>(List.of(shown((ImageView) gallery.getChildAt(0)), shown((ImageView) gallery.getChildAt(1)))));
        assertEquals(4, new HashSet<String>(recommendedNames(page)).size());

        Button expand = page.findViewById(99);
        expand.performClick();
        assertEquals("收缩  ▲", expand.getText().toString());
        assertEquals(100, desc.getMaxLines());
        expand.performClick();
        assertEquals("展开 ▼", expand.getText().toString());
        assertEquals(7, desc.getMaxLines());

        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, new android.app.Notification());
        page.findViewById(97).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(ValueBean.DOWN_SERVICE_ACTION, service.getAction());
        assertEquals(application.getPackageName(), service.getPackage());
        assertEquals(app.getApk(), ((App) service.getSerializableExtra("app")).getApk());
        assertEquals(app.getPath(), ((App) service.getSerializableExtra("app")).getPath());
    }

    @Test
    public void recommendsOtherUninstalledAppsAndOpensTheirPages() throws Exception {
        install(listed.get("记账本").getPackagename());
        Activity page = open(listed.get("天气助手"));

        List<String> names = recommendedNames(page);
        assertEquals(new HashSet<String>(List.of("小说阅读", "消消乐园", "拍照美化", "背单词")), new HashSet<String>(names));

        page.findViewById(201).performClick();
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        App opened = (App) next.getSerializableExtra("app");
        assertEquals(names.get(0), opened.getName());
        assertEquals(ValueBean.CACHE_PATH + "/" + names.get(0) + ".apk", opened.getPath());
        assertTrue(page.isFinishing());
    }
}
