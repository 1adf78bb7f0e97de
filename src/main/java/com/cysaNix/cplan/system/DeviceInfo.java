/*
 * Holds one process-wide record of device and app details. When first built, the singleton reads
 * the app's version code and a stored device id, and it captures manufacturer, model, OS version
 * and locale from the system at that moment. Other fields start empty, zero or null, and setters
 * fill some of them. Getters return text, turning numbers into decimal strings and flags into "1"
 * or "0". Currency, coordinates and the debug flag are static, so they live apart from the
 * instance and need no context.
 */
package com.cysaNix.cplan.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.util.Locale;

public final class DeviceInfo {

    /**
     * Built lazily by getInstance and kept for the life of the process.
     */
    private static DeviceInfo instance = null;
    private static boolean debugEnabled = false;
    private static String currency;
    private static double latitude;
    private static double longitude;

    private String deviceId;
    /**
     * Stays null if the package lookup fails.
     */
    private String versionCode;
    private boolean roaming = false;
    private long basedOnHours;
    private String pendingData = "";

    private String simOperatorName = "";
    private String simOperator = "";
    private String networkOperator = "";
    private String networkOperatorName = "";
    private String simSerialNumber = "";
    private String simCountryIso = "";
    private boolean networkRoaming = false;
    private int phoneType = 0;
    private String installId = "";
    private String deviceName;
    private int sentSmsCount;
    private int sentMmsCount;
    private int inCallsCount;
    private int outCallsCount;
    private long mobileTrafficBytes;

    private String connectionType = "";
    private String lineNumber = "";

    /**
     * These initializers run once, when the singleton is built, so a later change such as a new
     * default locale is not picked up.
     */
    private String manufacturer = Build.MANUFACTURER;
    private String model = Build.MODEL;
    private String osVersion = Build.VERSION.RELEASE;

    /**
     * locale holds the full form such as "en_US", and language holds only the code such as "en".
     */
    private String locale = Locale.getDefault().toString();
    private String language = Locale.getDefault().getLanguage();
    private String companyName;
    private String companyId;
    private String programName;
    private String programId;
    private String programPrice;

    /**
     * Only the context's package manager, package name and shared preferences are read.
     */
    private DeviceInfo(Context appContext) {

        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);

            // Concatenation with "" turns the int into its decimal text, so 57 becomes "57".
            versionCode = "" + info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reads "DID" from the private "LamaNetPref" preferences, and "0" is returned when nothing
        // is stored.
        deviceId = appContext.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE).getString("DID", "0");
    }

    /**
     * Synchronized so that two threads can't build two instances. Only the first call's context is
     * used, and later arguments are ignored.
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

    public static String getCurrency() {

        return currency;
    }

    public static void setCurrency(String s) {

        currency = s;
    }

    public static String getAuthHeader() {

        // Builds an HTTP Basic Authorization value: the credentials string is Base64-encoded
        // without line breaks and placed after the "Basic " prefix.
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

    public final String getBasedOnHours() {

        // Returns "0" until setBasedOnHours is called.
        return basedOnHours + "";
    }

    public final String getConnectionType() {

        return connectionType;
    }

    public final String getLineNumber() {

        return lineNumber;
    }

    public final String getLocale() {

        return locale;
    }

    public final String getDeviceId() {

        return deviceId;
    }

    public final void setSentSmsCount(int x){ sentSmsCount = x;}

    public final void setBasedOnHours(long x){ basedOnHours=x;}

    public final void setCompanyName(String x){ companyName=x;}

    public final void setRoaming(boolean x){roaming=x;}

    public final String getNetworkOperator() { return networkOperator; }

    public final void setOutCallsCount(int x){ outCallsCount=x;}

    public final void setCompanyId(String x){ companyId=x;}

    public final String getNetworkOperatorName() { return networkOperatorName; }

    /**
     * The int argument is widened into the long field.
     */
    public final void setMobileTrafficBytes(int x){ mobileTrafficBytes=x;}

    public final void setProgramName(String x){programName=x;}

    public final String getSimOperator() { return simOperator; }

    public final void setProgramId(String x){programId=x;}

    public final String getSimOperatorName() { return simOperatorName; }

    public final void setProgramPrice(String x){ programPrice=x;}

    public final String getInstallId() { return installId; }

    public final String getSimSerialNumber() { return simSerialNumber; }

    public final String getSimCountryIso() { return simCountryIso; }

    /**
     * The network-roaming flag is returned as "1" or "0", like getRoaming.
     */
    public final String getNetworkRoaming() { return networkRoaming ? "1" : "0"; }

    /**
     * Phone type is returned as decimal text, starting from "0".
     */
    public final String getPhoneType() { return Integer.toString(phoneType); }

    public final String getDeviceName() { return deviceName; }

    /**
     * Counts set through the int setters come back as decimal text, so 3 becomes "3".
     */
    public final String getSentSmsCount() { return Integer.toString(sentSmsCount); }

    public final String getSentMmsCount() { return Integer.toString(sentMmsCount); }

    public final String getOutCallsCount() { return Integer.toString(outCallsCount); }

    public final String getInCallsCount() { return Integer.toString(inCallsCount); }

    public final String getMobileTrafficBytes() { return Long.toString(mobileTrafficBytes); }

    public final String getManufacturer() { return manufacturer; }

    public final String getModel() { return model; }

    public final String getOsVersion() { return osVersion; }

    /**
     * Company and program values are null until their setters run, since these fields have no
     * initializer.
     */
    public final String getCompanyName() { return companyName; }

    public final String getCompanyId() { return companyId; }

    public final String getProgramName() { return programName; }

    public final String getProgramId() { return programId; }

    public final String getProgramPrice() { return programPrice; }

    public final String getRoaming() { return roaming ? "1" : "0"; }

}
