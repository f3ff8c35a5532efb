/*
 * Creates the data folder along with any missing parents, so ChartRepository.load has a folder to
 * list.
 */
package com.seltefen.setup;

import android.app.Activity;

import com.seltefen.files.AppEnvironment;

import java.io.File;

public class AppSetup {
    public static void initialize(Activity activity) { new File(AppEnvironment.getDataPath(activity)).mkdirs(); }
}
