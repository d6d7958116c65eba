/*
 * Static helpers that cache two device identifiers, build a hex MD5 string, show one Toast at a
 * time and classify the current network. getEncryptedMDN and getUDID each fill a static field on
 * their first success and return that field on later calls, so each value is computed at most once
 * per process once it is non-null. getUDID builds its digest with createMachineIdAppPrefix and
 * toHexChar. checkNetworkAccessibility reports through showMessage, which shares the single
 * singletonToast field.
 */
package com.fenreren.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.fenreren.soulsaver2lzpremium.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Utilities {
	// 相关信息的缓存
	private static String udid = null;
	/**
	 * Holds the encrypted number, never the raw one; it stays null after a failed read or
	 * encryption, so the next call tries again.
	 */
	private static String mdn = null;
	
	// 默认application prefix的com名称
	private static final String APPLICATION_PREFIX_PACKAGE = "com.fenreren.";
	
	/**
	 * 网络未连接
	 */
	public static final int NETWORK_OFFLINE = 0;
	
	/**
	 * 飞行模式连接
	 */
	public static final int NETWORK_AIRPLANE = 1;
	
	/**
	 * WI-FI连接
	 */
	public static final int NETWORK_ON_WIFI = 2;
	
	/**
	 * Mobile连接
	 */
	public static final int NETWORK_ON_MOBILE = 3;
	
	/**
	 * Mobile LTE网络连接(4G等)
	 */
	public static final int NETWORK_ON_MOBILE_LTE = 4;
	
	/**
	 * 取得加密后的电话号码
	 */
	public static String getEncryptedMDN(final Context context) {
		// 如果已经有了信息
		if (Utilities.mdn != null) {
			return Utilities.mdn;
		}
		
		// 暗号化
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			try {
				// 取得电话号码
				String mdn  = mgr.getLine1Number();
				// A null line number returns null without caching, so later calls query the
				// TelephonyManager again.
				if (mdn == null) {
					return null;
				}
				
				// AES256C加密方式使用
				final AES256Crypto cryp = new AES256Crypto("AES_KEY_PLACEHOLDER");
				// Only the encrypted result is cached; a new AES256Crypto is built on every
				// uncached call.
				Utilities.mdn = cryp.encrypt(mdn);
				return Utilities.mdn;
			} catch (Exception e) {
				// Any exception from reading or encrypting returns null and leaves the cache
				// empty.
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * バイト単位をHEX文字にする
	 * @param i 下位4ビットを使う値
	 * @return hex文字
	 */
	public static final char toHexChar(final int i) {
		// Only the low 4 bits count, so the result is always 0..15; e.g. i = 0x3C keeps 12, which
		// maps to 65 + 12 - 10, the character 'C'.
		final int targetInt = (i & 0x0F);
		
		if (targetInt >= 0 && targetInt <= 9) {
			// 48 is the code of '0', so 0..9 map to the characters '0'..'9'.
			return (char) (48 + targetInt);
		} else if (targetInt >= 10 && targetInt <= 15) {
			return (char) (65 + targetInt - 10);
		} else {
			return '?';
		}
	}
	
	/**
	 * 根据application packageName创建相应的前缀
	 * @param context
	 * @return 去掉"com.fenreren."后的包名, 不符合时为空字符串
	 */
	protected static String createMachineIdAppPrefix(final Context context) {
		final String applicationPackage = context.getPackageName();
		
		// e.g. a package of com.fenreren.game gives "game"; any other package gives an empty
		// prefix, and the id is then built from the IMEI text alone.
		if (applicationPackage.startsWith(APPLICATION_PREFIX_PACKAGE)) {
			return applicationPackage.substring(APPLICATION_PREFIX_PACKAGE.length());
        } else {
        	return "";
        }
	}
	
	/**
	 * 生成用于识别单台设备的唯一字符串
	 * @return 唯一字符串
	 */
	public static String getUDID(final Context context) {
		// 如果已经有了信息
		if (Utilities.udid != null) {
			return Utilities.udid;
		}
		
		// 生成器
		final TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			try {
				// 获取IMEI作为唯一识别符
		        String deviceId = mgr.getDeviceId();
		        // A null device id skips the digest, and the random UUID fallback below is used.
		        if (deviceId != null) {
		        	// Application的prefix, 和IMEI连结
		        	StringBuilder id = new StringBuilder();
		        	// The package-derived prefix makes the digest differ between apps on the same
		        	// device.
		        	id.append(createMachineIdAppPrefix(context));
			        id.append("IMEI#:");
			        id.append(deviceId);
			        
			        // 使用MD5生成摘要
			        MessageDigest digest = MessageDigest.getInstance("MD5");
			        digest.update(id.toString().getBytes());
			        
			        // 每个字节转换成两个16进制文字, 生成32文字的16进制字符串
			        StringBuffer sbuffer = new StringBuffer();
			        byte[] b = digest.digest();
			        
			        for (int i = 0; i < b.length; i++) {
			        	// b[i] >> 4 sign-extends negative bytes, but toHexChar keeps only 4 bits,
			        	// so each byte still yields its high then its low nibble; e.g. byte 0xA7
			        	// (-89) >> 4 is -6, whose low bits 0xA give 'A', then 7 gives '7'. The 16
			        	// MD5 bytes give 32 characters.
			        	sbuffer.append(toHexChar(b[i] >> 4)).append(toHexChar(b[i]));
			        }

			        Utilities.udid = sbuffer.toString();
		        }
			} catch (UnsupportedOperationException e) {
				// Either failure only logs; udid stays null and the UUID fallback runs.
				Log.w("Fenreren", "Unable to generate UUID from device ID", e);
			} catch (NoSuchAlgorithmException e) {
				Log.w("Fenreren", "Unable to generate UUID with MD5", e);
			}
		}
		
		// 如果以上的方法没有获得, 使用随机UUID
		if (Utilities.udid == null) {
			// The random UUID is 36 characters with dashes, unlike the 32-character hex digest,
			// and once cached it stays the same for the rest of the process.
			Utilities.udid = UUID.randomUUID().toString();
		}

		return Utilities.udid;
	}
	
	/**
	 * Shared by every showMessage call, so a new message replaces the one on screen instead of
	 * queueing behind it.
	 */
	private static Toast singletonToast;
	
	/**
	 * 显示Toast
	 * @param message
	 */
	public static void showMessage(Activity activity, String message)
	{	
		// 取消之前显示的Toast, 再显示新的Toast
		if( singletonToast != null ) {
			singletonToast.cancel();
			singletonToast = null;
		}
		
		singletonToast = Toast.makeText( activity, message, Toast.LENGTH_SHORT );
		singletonToast.show();
	}
	
	/**
	 * Network connect status信息
	 */
	public static int checkNetworkAccessibility(final boolean showAlert, final Activity activity) {
		
		// Check if airplane mode is on.
		int isAirplaneModeOn = Settings.System.getInt(activity.getContentResolver(),
		    Settings.System.AIRPLANE_MODE_ON, 0);
		// AIRPLANE_MODE_ON reads as 0 when unset; this check runs first, so airplane mode is
		// reported even if a network still reports connecting.
		boolean is_enabled = isAirplaneModeOn == 1;
		if (is_enabled) {
			if (showAlert) {
				showMessage(activity, activity.getString(R.string.network_airplane));
			}
			return NETWORK_AIRPLANE;
		}
		
		// Check for the 3G network.
		ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile（3G）
		NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The checks run in the order mobile, WiMAX, Wi-Fi and return on the first network that is
		// connected or connecting, so a device with both mobile and Wi-Fi up gets
		// NETWORK_ON_MOBILE.
		if (info != null && info.isConnectedOrConnecting()) {
			if (showAlert) {
				showMessage(activity, activity.getString(R.string.network_3g));
			}
			return NETWORK_ON_MOBILE;
		}
		
		// Check for the 4G (WiMAX) network.
		info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		if (info != null && info.isConnectedOrConnecting()) {
			if (showAlert) {
				showMessage(activity, activity.getString(R.string.network_3g));
			}
			return NETWORK_ON_MOBILE_LTE;
		}
		
		// WIFI
		info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && info.isConnectedOrConnecting()) {
			// Wi-Fi returns without any message, even when showAlert is true.
			return NETWORK_ON_WIFI;
		}
		
		// Reached only when none of the three network types is connected or connecting.
		if (showAlert) {
			showMessage(activity, activity.getString(R.string.network_offline));
		}
		
		return NETWORK_OFFLINE;
	}
}
