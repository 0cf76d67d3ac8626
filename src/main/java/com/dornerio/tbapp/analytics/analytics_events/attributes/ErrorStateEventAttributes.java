/*
 * Callers set the screen, error message, error code, api and file-line fields through setters,
 * then call setConstantAttributes(context) for the rest. Because that call overwrites sid, device,
 * androidVersion, internetMedium, isPurchasedUser and appVersion, earlier setter calls on those
 * fields are lost. Calling it again refreshes them.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.prefs.MySharedPreferences;

/**
 * What an error_state event reports: where the error happened, what it was, and the device and
 * user it happened to. setConstantAttributes fills the device and user part.
 */
public class ErrorStateEventAttributes {

    private String sid = "";
    private String device = "";
    /**
     * Holds the platform API level and stays 0 until setConstantAttributes or the setter runs.
     */
    private int androidVersion;
    private String screen = "";
    private String internetMedium = "";
    /**
     * False until it is set.
     */
    private boolean isPurchasedUser;
    private String errorMsg = "";
    /**
     * Stays 0 until setErrorCode is called.
     */
    private int errorCode;
    private String api = "";
    private String appVersion = "";
    private String fileLineNo = "";

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getInternetMedium() {
        return internetMedium;
    }

    public void setInternetMedium(String internetMedium) {
        this.internetMedium = internetMedium;
    }

    public boolean isPurchasedUser() {
        return isPurchasedUser;
    }

    /**
     * Both this setter and setPurchasedUser below write the same flag.
     */
    public void setIsPurchasedUser(boolean isPurchasedUser) {
        this.isPurchasedUser = isPurchasedUser;
    }

    public void setPurchasedUser(boolean isPurchasedUser) {
        this.isPurchasedUser = isPurchasedUser;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFileLineNo() {
        return fileLineNo;
    }

    public void setFileLineNo(String fileLineNo) {
        this.fileLineNo = fileLineNo;
    }

    /**
     * Fills the student id, device model, Android version, network type, paid state and app
     * version. The app version stays empty when the package can't be read.
     */
    public void setConstantAttributes(Context context) {
        sid = MySharedPreferences.getUserId();
        // For maker "A" and model "B", device becomes "A B".
        device = Build.MANUFACTURER + " " + Build.MODEL;
        // SDK_INT is the API level, for example 33 on Android 13.
        androidVersion = Build.VERSION.SDK_INT;
        internetMedium = NetworkUtils.Companion.getNetworkTypeName(context);
        // Boolean.TRUE.equals turns a null result into false instead of throwing, as unboxing null
        // would.
        isPurchasedUser = Boolean.TRUE.equals(MySharedPreferences.isPaidUser());
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Overwrites any earlier setAppVersion value with an empty string, instead of leaving
            // the old value in place.
            appVersion = "";
        }
    }
}
