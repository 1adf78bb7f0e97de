package com.cysaNix.cplan.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.util.Locale;

/**
 * Process-wide singleton of device and app values. Getters return strings ready for sending.
 */
public final class DeviceInfo {

    /**
     * The static fields are shared across the process, independent of the instance.
     */
    private static DeviceInfo instance = null;
    private static boolean debugEnabled = false;
    private static String sessionKey;
    private static double latitude;
    private static double longitude;

    private String deviceId;
    private String versionCode;
    /**
     * Fields set only through setters read null, 0 or false until set; boolean getters turn these
     * into "1" or "0", and count getters into decimal text.
     */
    private boolean roaming = false;
    private long timestamp;
    private String pendingData = "";

    private String userAgent = "";
    private String advertisingId = "";
    private String apiKey = "";
    private String appId = "";
    private String packageName = "";
    private String installSource = "";
    private boolean firstLaunch = false;
    private int launchCount = 0;
    private String installId = "";
    private String deviceName;
    private int sentSmsCount;
    private int sentMmsCount;
    private int inCallsCount;
    private int outCallsCount;
    private long mobileTrafficBytes;

    private String screenResolution = "";
    private String screenDensity = "";

    /**
     * These are captured once when the singleton is built, so a later locale change is not
     * reflected.
     */
    private String manufacturer = Build.MANUFACTURER;
    private String model = Build.MODEL;
    private String osVersion = Build.VERSION.RELEASE;

    private String locale = Locale.getDefault().toString();
    private String language = Locale.getDefault().getLanguage();
    private String simOperator;
    private String networkCode;
    private String carrierName;
    private String countryCode;
    private String mobileNumber;

    private DeviceInfo(Context appContext) {

        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);

            String versionName = info.versionName;
            // If the package lookup fails, versionCode stays null.
            versionCode = "" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Falls back to "0" when no "DID" entry exists.
        deviceId = appContext.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE).getString("DID", "0");
    }

    /**
     * Only the context passed on the first call is used. Later contexts are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;
    }

    public static double getLatitude() {

        return latitude;
    }

    public static double getLongitude() {

        return longitude;
    }

    public static boolean isDebugEnabled() {

        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {

        debugEnabled = enabled;
    }

    public static String getSessionKey() {

        return sessionKey;
    }

    public static void setSessionKey(String s) {

        sessionKey = s;
    }

    public static String getAuthHeader() {

        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
        return "Basic " + Base64.encodeToString("YOUR_API_USER:YOUR_API_PASSWORD".getBytes(), Base64.NO_WRAP);
    }

    /**
     * The plans server's address; the system property plans.server points it elsewhere.
     */
    public static String getServerUrl() {

        return System.getProperty("plans.server", "https://plans-server.example");
    }

    public final String getVersionCode() {

        return versionCode;
    }

    public final String getTimestamp() {

        // Returns "0" until setTimestamp is called.
        return timestamp + "";
    }

    public final String getScreenResolution() {

        return screenResolution;
    }

    public final String getScreenDensity() {

        return screenDensity;
    }

    public final String getLocale() {

        return locale;
    }

    public final String getDeviceId() {

        return deviceId;
    }

    public final void setSentSmsCount(int x){ sentSmsCount = x;}

    public final void setTimestamp(long x){ timestamp=x;}

    public final void setSimOperator(String x){ simOperator=x;}

    public final void setRoaming(boolean x){roaming=x;}

    public final String getApiKey() { return apiKey; }

    public final void setOutCallsCount(int x){ outCallsCount=x;}

    public final void setNetworkCode(String x){ networkCode=x;}

    public final String getAppId() { return appId; }

    /**
     * Takes an int, so stored values are limited to the int range even though the field is a long.
     */
    public final void setMobileTrafficBytes(int x){ mobileTrafficBytes=x;}

    public final void setCarrierName(String x){carrierName=x;}

    public final String getAdvertisingId() { return advertisingId; }

    public final void setCountryCode(String x){countryCode=x;}

    public final String getUserAgent() { return userAgent; }

    public final void setMobileNumber(String x){ mobileNumber=x;}

    public final String getInstallId() { return installId; }

    public final String getPackageName() { return packageName; }

    public final String getInstallSource() { return installSource; }

    public final String getFirstLaunch() { return firstLaunch ? "1" : "0"; }

    public final String getLaunchCount() { return Integer.toString(launchCount); }

    public final String getDeviceName() { return deviceName; }

    public final String getSentSmsCount() { return Integer.toString(sentSmsCount); }

    public final String getSentMmsCount() { return Integer.toString(sentMmsCount); }

    public final String getOutCallsCount() { return Integer.toString(outCallsCount); }

    public final String getInCallsCount() { return Integer.toString(inCallsCount); }

    public final String getMobileTrafficBytes() { return Long.toString(mobileTrafficBytes); }

    public final String getManufacturer() { return manufacturer; }

    public final String getModel() { return model; }

    public final String getOsVersion() { return osVersion; }

    public final String getSimOperator() { return simOperator; }

    public final String getNetworkCode() { return networkCode; }

    public final String getCarrierName() { return carrierName; }

    public final String getCountryCode() { return countryCode; }

    public final String getMobileNumber() { return mobileNumber; }

    public final String getRoaming() { return roaming ? "1" : "0"; }

}
