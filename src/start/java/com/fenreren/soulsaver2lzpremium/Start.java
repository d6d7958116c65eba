package com.fenreren.soulsaver2lzpremium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.tortenex.ads.main.PushAdsMaker;
import com.tortenex.ads.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: runs the app in Robolectric, its host, against the stand-in ad server.
 * It launches each launcher activity, lets the push thread run and prints what the device shows.
 * Not part of the test run: README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Waits for the threads that a class of the app runs (the class itself, or a thread class
     * declared in it), then runs what they posted to the main thread.
     */
    public static void await(Class<?> owner) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (owner.isInstance(thread) || thread.getClass().getEnclosingClass() == owner) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        AdServer server = new AdServer(AdServer.FILES);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
                Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class),
                        new Intent(launcher).setClassName(app, info.activityInfo.name)).setup();
                System.out.println("started: " + info.activityInfo.name);
            }
            await(PushAdsMaker.class);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        } finally {
            server.stop();
        }
    }
}
