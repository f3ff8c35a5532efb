/*
 * Holds a static activity reference and builds the data folder path as a seltefen subfolder of the
 * private files directory, ending in a slash.
 */
package com.seltefen.files;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class AppEnvironment {
    public static Activity activity;

    public static boolean isUsable(File folder) { return folder.canRead(); }

    public static String getDataPath(Context context) { return context.getFilesDir() + "/seltefen/"; }
}
