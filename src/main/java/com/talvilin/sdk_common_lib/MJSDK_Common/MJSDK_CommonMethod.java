/*
 * Collects stateless helpers used across the SDK: reading manifest meta-data, package and version
 * info, a private key-value store, hashing and Base64 text, JSON conversion, permission requests
 * and device checks. Several helpers catch their own exceptions and fall back to a default such as
 * an empty string, false, -1 or null rather than throwing. jsonToBundle instead passes
 * JSONException on to its caller. The only state is the cached version name.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_CommonMethod {

    /**
     * Filled by getVersionName and kept for the life of the process once a non-empty name has been
     * read.
     */
    private static String versionName = "";

    public static void commonRequestPermissions(Activity activity, String[] permissions, int requestCode){
        // The outcome arrives later in the activity's onRequestPermissionsResult, matched by
        // requestCode.
        ActivityCompat.requestPermissions(activity,permissions,requestCode);
    }

    public static String encodeBase64(String str){
        // Encodes each character as one Latin-1 byte, so characters above U+00FF become '?' before
        // encoding; for example "é" becomes the single byte 0xE9.
        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        return new String(Base64.encode(bytes, Base64.NO_WRAP));
    }
    /**
     * md5 加密,返回小写十六进制串
     */
    public static String encrypt_md5(String source) {
        String encryptStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes("utf-8"));
            byte[] result = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // Pads single-digit bytes so each byte gives two characters, e.g. 0x0A gives "0a"
                // rather than "a", which keeps the result 32 characters long.
                if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & result[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & result[i]));
                }
            }
            encryptStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr.toLowerCase();
    }

    public static boolean getBooleanMetaDataValue(Context context,String key){
        PackageManager manager = context.getPackageManager();
        boolean metaData = false;
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    // Bundle.getBoolean gives false both for a missing key and for a value that is
                    // not a boolean.
                    metaData = appInfo.metaData.getBoolean(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static int getIntMetaDataValue(Context context,String key){
        PackageManager manager = context.getPackageManager();
        // -1 comes back only when the lookup fails or there is no meta-data at all; a missing key
        // inside existing meta-data gives Bundle.getInt's default of 0.
        int metaData = -1;
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    metaData = appInfo.metaData.getInt(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 获取meta-data字符串值,值含"MJSDK_P_"占位标记时返回空串
     */
    public static String getMetaDataValue(Context context,String key){
        PackageManager manager = context.getPackageManager();
        String metaValue = "";
        Object metaData = null;
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    metaData = appInfo.metaData.get(key);
                }
            }
        } catch (Exception e) {
        }
        if (metaData != null){
            // toString makes entries that are not strings usable, so an integer entry of 5 comes
            // back as "5".
            metaValue = metaData.toString();
            if (metaValue.indexOf("MJSDK_P_") != -1) {
                return "";
            }
        }
        return metaValue;
    }

    public static String getPackage(Context context) {
        String content = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            content = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static String getSharedPreferencesData(Context context, String key){
        // Every key shares the one "SP" preferences file, opened in private mode.
        SharedPreferences setting = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String value = setting.getString(key,"");
        return value;
    }

    public static String getVersionName(Context context){
        // The first successful lookup is kept; if the package reports a null name, the lookup
        // repeats on the next call.
        if ( versionName == null || versionName.equals("") ){
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }


    public static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // An empty or null operator code from the telephony service counts as no SIM.
        return !TextUtils.isEmpty(operator);
    }


    public static boolean isHarmonyOs() {
        boolean ret = false;

        try {
            // Looks up a vendor build class by reflection; if the class or its method is absent,
            // or anything else throws, the result stays false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            ret = ("Harmony").equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }

        return ret;
    }
    public static void setSharedPreferencesData(Context context,String key,String value){
        SharedPreferences setting = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();//获取编辑器
        editor.putString(key,value);
        // commit writes synchronously to the same "SP" file that getSharedPreferencesData reads,
        // and its boolean result is ignored.
        editor.commit();
    }

    public static Map<String,Object> traverseJsonToMap(JSONObject jsonObject, Map<String,Object> paramMap){
        try {
            Iterator<?> iterator = jsonObject.keys();
            String key;
            while (iterator.hasNext()){
                key = iterator.next().toString();
                // Values are stored as strings in the caller's own map, which is then returned, so
                // existing keys with the same name are overwritten.
                paramMap.put(key,jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on a JSONException, but entries put before the failure stay in the
            // caller's map.
            return null;
        }
        return paramMap;
    }

    /**
     * An event's parameters as a Bundle: whole numbers as long, other numbers as double, booleans
     * as boolean, anything else as its text.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // Nested objects, arrays and JSONObject.NULL fall through to here; JSONObject.NULL
                // is stored as the text "null".
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
