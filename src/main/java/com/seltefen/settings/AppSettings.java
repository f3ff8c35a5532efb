/*
 * Singleton over a private SharedPreferences file named settings, holding the sync, chart date,
 * wifi-only and network-allowed values. init must run first, because every getter and setter uses
 * the stored preferences and throws without them. isInitialized lets callers check this. Setters
 * use apply, which saves in the background while later reads see the new value at once. The
 * defaults are true for sync and wifiOnly, false for networkAllowed and 0 for chartDate.
 */
package com.seltefen.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    private static final AppSettings instance = new AppSettings();
    private SharedPreferences preferences;

    public static AppSettings getInstance() { return instance; }
    public boolean isInitialized() { return preferences != null; }
    public void init(Context context) { preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE); }
    public boolean isSyncEnabled() { return preferences.getBoolean("sync", true); }
    public long getChartDate() { return preferences.getLong("chartDate", 0); }
    public void setChartDate(long value) { preferences.edit().putLong("chartDate", value).apply(); }
    public boolean isWifiOnly() { return preferences.getBoolean("wifiOnly", true); }
    public void setWifiOnly(boolean value) { preferences.edit().putBoolean("wifiOnly", value).apply(); }
    public boolean isNetworkAllowed() { return preferences.getBoolean("networkAllowed", false); }
    public void setNetworkAllowed(boolean value) { preferences.edit().putBoolean("networkAllowed", value).apply(); }
}
