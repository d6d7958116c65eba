package com.fenreren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenreren.soulsaver2lzpremium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Drops the values that Utilities keeps, as a new start of the app would. */
    private static void forget() throws Exception {
        for (String name : new String[] {"udid", "mdn"}) {
            Field field = Utilities.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void deviceIdentityFromImeiAndPhoneNumber() throws Exception {
        forget();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("358240051111110");
        shadowOf(telephony).setLine1Number("13800138000");

        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(
                "soulsaver2lzpremiumIMEI#:358240051111110".getBytes(StandardCharsets.UTF_8))) {
            expected.append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), Utilities.getUDID(activity));
        shadowOf(telephony).setDeviceId("490154203237518");
        assertEquals(expected.toString(), Utilities.getUDID(activity));

        String token = Utilities.getEncryptedMDN(activity);
        assertTrue(token.matches("[0-9A-F]{32}"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(
                "AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(new byte[16]));
        byte[] encrypted = new byte[token.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = (byte) Integer.parseInt(token.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals("13800138000", new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8));

        // without an IMEI or a number
        forget();
        shadowOf(telephony).setDeviceId(null);
        shadowOf(telephony).setLine1Number(null);
        String udid = Utilities.getUDID(activity);
        assertEquals(udid, UUID.fromString(udid).toString());
        assertNull(Utilities.getEncryptedMDN(activity));
    }

    private void connect(int type, boolean connected) {
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private void assertState(int state, Integer message) {
        int shown = ShadowToast.shownToastCount();
        assertEquals(state, Utilities.checkNetworkAccessibility(true, activity));
        if (message == null) {
            assertEquals(shown, ShadowToast.shownToastCount());
        } else {
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void networkStatesAndTheirToasts() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertState(Utilities.NETWORK_AIRPLANE, R.string.network_airplane);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertState(Utilities.NETWORK_ON_MOBILE, R.string.network_3g);
        connect(ConnectivityManager.TYPE_MOBILE, false);
        connect(ConnectivityManager.TYPE_WIMAX, true);
        assertState(Utilities.NETWORK_ON_MOBILE_LTE, R.string.network_3g);
        connect(ConnectivityManager.TYPE_WIMAX, false);
        connect(ConnectivityManager.TYPE_WIFI, true);
        assertState(Utilities.NETWORK_ON_WIFI, null);
        connect(ConnectivityManager.TYPE_WIFI, false);
        assertState(Utilities.NETWORK_OFFLINE, R.string.network_offline);
        assertEquals(Utilities.NETWORK_OFFLINE, Utilities.checkNetworkAccessibility(false, activity));

        // one toast at a time: each new one cancels the one before
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        assertEquals(4, toasts.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(shadowOf(toasts.get(i)).isCancelled());
        }
        assertFalse(shadowOf(toasts.get(3)).isCancelled());
    }
}
