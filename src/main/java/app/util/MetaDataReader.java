/*
 * Static helpers used across the app: a private preference store whose String values are
 * encrypted, private-file read and write with optional encryption, network and proxy/VPN checks,
 * app launching, manifest meta-data lookup, a blocking HTTP POST and a percentage-based random
 * check. encrypt and decrypt choose a path by API level: on Android M and later they use
 * TinkEncryptor, appending a package-name suffix on write and checking it on read; earlier they
 * use AesCipher keyed with the package name. String preferences and encrypted files both go
 * through this pair, so their stored form depends on the API level at write time. Many methods
 * return a default, an empty string or null instead of throwing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogTools;

import app.codec.XorCodec;
import crypto.AesCipher;
import crypto.TinkEncryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The setters use commit, which writes synchronously and blocks the caller until the write
 * finishes; this annotation silences lint's suggestion to use apply.
 */
@SuppressLint("ApplySharedPref")
public class MetaDataReader {

	/**
	 * Created on the first call and reused afterwards, so every later Context argument is ignored.
	 * The file name is the package name plus a fixed suffix. The method is synchronized so
	 * concurrent first calls create one instance.
	 */
	private static SharedPreferences prefs;
	private static synchronized SharedPreferences getSharedPreferences(Context c){
		if (prefs == null) {
			prefs = c.getSharedPreferences(c.getPackageName()
					+ XorCodec.xorToString(new byte[]{}, ""), Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Log tag used by isHitProbability.
	 */
	private static String TAG = XorCodec.xorToString(new byte[]{}, "");
	
	/**
	 * Each setter does nothing when the context is null.
	 */
	public static void putAndCommitKey(Context context, String key, int value) {
		if(context == null){
			return;
		}
		getSharedPreferences(context).edit().putInt(key, value).commit();

	}

	public static void putAndCommitKey(Context context, String key, float value) {
		if(context == null){
			return;
		}
		getSharedPreferences(context).edit().putFloat(key, value).commit();

	}

	public static void putAndCommitKey(Context context, String key, long value) {
		if(context == null){
			return;
		}
		getSharedPreferences(context).edit().putLong(key, value).commit();

	}

	/**
	 * Only String values are encrypted: encrypt receives the value plus the package-name suffix.
	 * On M+, a failure inside encrypt stores an empty string in place of the value.
	 */
	public static void putAndCommitKey(Context context, String key, String value) {
		if(context == null){
			return;
		}
		String encrypted = encrypt(context, value, context.getPackageName());
		getSharedPreferences(context).edit().putString(key, encrypted)
				.commit();

	}

	public static void putAndCommitKey(Context context, String key, boolean value) {
		if(context == null){
			return;
		}
		getSharedPreferences(context).edit().putBoolean(key, value).commit();

	}

	public static int getByKey(Context context, String key, int defValue) {
		if(context == null){
			return defValue;
		}
		return getSharedPreferences(context).getInt(key, defValue);

	}

	public static float getByKey(Context context, String key, float defValue) {
		if(context == null){
			return defValue;
		}
		return getSharedPreferences(context).getFloat(key, defValue);

	}

	public static long getByKey(Context context, String key, long defValue) {
		if(context == null){
			return defValue;
		}
		return getSharedPreferences(context).getLong(key, defValue);

	}

	/**
	 * The contains check comes first so a missing key returns defValue as is instead of passing it
	 * through decrypt. A stored value that fails to decrypt, or lacks the expected suffix, yields
	 * "" and not defValue.
	 */
	public static String getByKey(Context context, String key, String defValue) {
		if(context == null || !getSharedPreferences(context).contains(key)){
			return defValue;
		}
		String encrypted = getSharedPreferences(context).getString(key,
				defValue);
		return decrypt(context, encrypted, context.getPackageName());
	}

	/**
	 * defValue must be non-null, because getBoolean takes a primitive and the Boolean is unboxed.
	 */
	public static Boolean getByKey(Context context, String key, Boolean defValue) {
		if (context == null) {
			return defValue;
		}
		return getSharedPreferences(context).getBoolean(key, defValue);
	}

	/**
	 * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.0, so 44; 3 dp at density 1.5
	 * gives 4.5, which Math.round takes to 5.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * 去除非ansii字符
	 */
	public static String removeNotAnsii(String string){
		// Null or empty input gives ""; otherwise every match of the pattern becomes a space and
		// both ends are trimmed.
		if(TextUtils.isEmpty(string)){
			return "";
		}
		return string.replaceAll(XorCodec.xorToString(new byte[]{}, ""), " ").trim();
	}
	/**
	 * Maps the active network to a label. Wi-Fi, other network types and no active network each
	 * return a fixed string. Mobile returns the network's extra info after removeNotAnsii
	 * cleaning, or a fixed string when that is null or becomes empty. A null context or manager
	 * gives "".
	 */
	public static String getNetString(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
		if (manager == null) {
			return "";
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return XorCodec.xorToString(new byte[]{}, "");
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				String str = info.getExtraInfo();
				if (str != null) {
					str = removeNotAnsii(str);
				}
				if (TextUtils.isEmpty(str)) {
					str = XorCodec.xorToString(new byte[]{}, "");
				}
				return str;
			} else {
				return XorCodec.xorToString(new byte[]{}, "");
			}
		} else {
			return XorCodec.xorToString(new byte[]{}, "");
		}

	}

	/**
	 * Returns true if any of four JVM system properties is set; it reads only
	 * System.getProperties.
	 */
	public static boolean isProxy() {
		Properties properties = System.getProperties();
		String proxyHost = properties.getProperty(XorCodec.xorToString(new byte[]{}, ""));
		String proxyHost2 = properties.getProperty(XorCodec.xorToString(new byte[]{}, ""));
		String proxyPort = properties.getProperty(XorCodec.xorToString(new byte[]{}, ""));
		String proxyPort2 = properties.getProperty(XorCodec.xorToString(new byte[]{}, ""));
		return (proxyHost != null || proxyHost2 != null || proxyPort != null || proxyPort2 != null);
	}

	/**
	 * Walks every network interface and returns true at the first whose name matches one of three
	 * name checks; a null name is treated as "". A SocketException is logged and gives false.
	 */
	public static boolean isVPN(){
		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			while (enumeration.hasMoreElements()) {
				NetworkInterface anInterface = enumeration.nextElement();
				String name = anInterface.getName();
				name=name==null?"":name;
				if (name.contains(XorCodec.xorToString(new byte[]{}, "")) || name.equals(XorCodec.xorToString(new byte[]{}, "")) || name.contains(XorCodec.xorToString(new byte[]{}, ""))) {
					return true;
				}
			}
		} catch (SocketException e) {
			Log.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
		}
		return false;
	}

	/**
	 * Runs two reflective steps in separate try blocks, so a failure in the first does not skip
	 * the second. The first step only makes a constructor accessible and creates no instance. The
	 * second calls a static no-argument method and sets a boolean field on the returned object to
	 * true.
	 */
	public static void closeAndroidPDialog() {
		try {
			Class aClass = Class.forName(XorCodec.xorToString(new byte[]{}, ""));
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class cls = Class.forName(XorCodec.xorToString(new byte[]{}, ""));
			Method declaredMethod = cls.getDeclaredMethod(XorCodec.xorToString(new byte[]{}, ""));
			declaredMethod.setAccessible(true);
			Object obj = declaredMethod.invoke(null);
			Field field = cls.getDeclaredField(XorCodec.xorToString(new byte[]{}, ""));
			field.setAccessible(true);
			field.setBoolean(obj, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the package's launcher intent. For one specific package the target component is
	 * replaced before launch. A missing launcher intent shows one short toast, and any exception
	 * shows another.
	 */
	public static void openApp(Context context, String packageName) {
		try {
			Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntentForPackage != null) {
				if (packageName.equals(XorCodec.xorToString(new byte[]{}, ""))) {
					launchIntentForPackage.setComponent(new ComponentName(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "")));
				}
				context.startActivity(launchIntentForPackage);
			} else {
				Toast.makeText(context, XorCodec.xorToString(new byte[]{101, 80, 94, 69, 21, 7, 65, 72, 23, 82, 90, 3, 66, 24, 89, 89, 65, 70, 84, 64, 94, 69, 65}, ""), Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			Toast.makeText(context,XorCodec.xorToString(new byte[]{}, ""),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Counts as installed only when the package has a launcher intent, so an installed app with no
	 * launcher activity reports false.
	 */
	public static boolean checkAppInstalled(Context context, String packageName){
		try {
			return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
		}catch (Exception e){
			return false;
		}
	}

    /**
     * The result is null when the key is absent, because Bundle.getString returns null. Missing
     * meta-data makes bundle null; the resulting exception is caught and gives "".
     */
    public static String getMetaData(Context context, String key) {
		String source = "";
    	try {
    		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
    				PackageManager.GET_META_DATA);
    		Bundle bundle = appInfo.metaData;
    		source = bundle.getString(key);
		} catch (Exception e) {
        	e.printStackTrace();
        	return "";
        }
    	return source;
    }

    /**
     * Seconds since the epoch, truncated to int.
     */
    public static int getCurrentTime() {
    	return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Blocks on network I/O, so it must run off the main thread. The body is written with the
     * platform default charset, and connect and read time out after 5 s each. A 200 response
     * returns the body lines joined without newlines. Any other code, or an IOException, returns
     * null.
     */
    public static String postHttp(String dest, String param) {
    	String result = null;
    	try {
    		URL url = new URL(dest);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(XorCodec.xorToString(new byte[]{}, ""));
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
    			conn.setUseCaches(false);
    			OutputStream os = conn.getOutputStream();
    			os.write(param.getBytes());
    			os.flush();
    			os.close();
    			final int responseCode = conn.getResponseCode();
				LogTools.v(XorCodec.xorToString(new byte[]{}, ""),XorCodec.xorToString(new byte[]{}, "")+responseCode);
    			if (responseCode == HttpURLConnection.HTTP_OK) {
    				InputStream is = conn.getInputStream();
                BufferedReader in = new BufferedReader( new InputStreamReader(is));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = in.readLine()) != null){
                    buffer.append(line);
                }
                result = buffer.toString();
                in.close();
			}else {
				LogTools.v(XorCodec.xorToString(new byte[]{}, ""),XorCodec.xorToString(new byte[]{}, "")+responseCode+XorCodec.xorToString(new byte[]{}, "")+dest);
			}
			conn.disconnect();

		} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return result;
    }

    /**
     * Example on M+: plainText "abc" with a non-empty suffix encrypts "abc" + separator + suffix;
     * an empty suffix encrypts "abc" alone. Below M the suffix is ignored and AesCipher gets the
     * package name. On M+ an exception gives "".
     */
    public static String encrypt(Context context, String plainText, String checkSuffix) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				String source = plainText;
				if (!TextUtils.isEmpty(checkSuffix)) {
					source += XorCodec.xorToString(new byte[]{}, "") + checkSuffix;
				}
				return TinkEncryptor.getInstance(context).encrypt(source, null);
			}catch (Exception ex){
				ex.printStackTrace();
				return "";
			}
		} else {
            return AesCipher.encrypt(plainText, context.getPackageName());
        }
    }

    /**
     * Empty input gives "" on both paths. On M+ with a non-empty suffix, plaintext that does not
     * end with separator + suffix yields "". Plaintext that does is cut at the last occurrence, so
     * an earlier copy of that text inside the value is kept.
     */
    public static String decrypt(Context context, String cipherText, String checkSuffix) {
    	if (TextUtils.isEmpty(cipherText)) {
			return "";
		}
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decrypted = TinkEncryptor.getInstance(context).decrypt(cipherText, null);
                if (!TextUtils.isEmpty(checkSuffix) && !TextUtils.isEmpty(decrypted)) {
					String checkString = XorCodec.xorToString(new byte[]{}, "") + checkSuffix;
					if (decrypted.endsWith(checkString)) {
						return decrypted.substring(0, decrypted.lastIndexOf(checkString));
					}
					return "";
				}
                return decrypted;
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
		} else {
            return AesCipher.decrypt(cipherText, context.getPackageName());
        }
    }

	/**
	 * MODE_PRIVATE replaces any existing file content. Errors are only printed, so a caller cannot
	 * tell whether the write succeeded. If encryption fails on M+, an empty string is written.
	 */
	public static void writeFile(Context context, String fileName, String content, boolean encrypt){
		BufferedWriter writer = null;
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			writer = new BufferedWriter(new OutputStreamWriter(fos));
			String contentString = encrypt ? encrypt(context, content, context.getPackageName()) : content;
			writer.write(contentString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	//读取Android私有文件
	public static String readFile(Context context, String fileName, boolean decrypt){
		// Lines are appended without separators, so newlines in the file are lost. A missing or
		// unreadable file returns null.
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try {
			FileInputStream fis = context.openFileInput(fileName);
			reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = reader.readLine()) != null){
				builder.append(line);
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}finally{
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		// Content that is read as empty and then decrypted comes back as "".
		return decrypt ? decrypt(context, builder.toString(), context.getPackageName()) : builder.toString();
	}
	/**
	 * Takes a percentage. 100 or more always hits, 0 or less never hits, and values in between are
	 * compared with a uniform draw in [0, 100). Example: 30 hits when the draw is at most 30,
	 * about 30% of calls.
	 */
	public static boolean isHitProbability(double probability) {
		if (probability >= 100) {
			Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
			return true;
		}else if(probability <= 0){
			Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
			return false;
		}
		double rand = Math.random() * 100;
		Log.v(TAG, XorCodec.xorToString(new byte[]{}, "")+probability+XorCodec.xorToString(new byte[]{}, "")+rand);
		return probability >= rand;
	}

}
