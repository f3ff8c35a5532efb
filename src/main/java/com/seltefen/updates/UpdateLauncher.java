/*
 * Downloads each given chart on a single background thread from the update URL plus the chart's
 * name. Each download overwrites the chart's local file and then stores the server's Last-Modified
 * time as the chart date.
 */
package com.seltefen.updates;

import android.app.Activity;

import com.seltefen.charts.ChartRepository;
import com.seltefen.files.AppEnvironment;
import com.seltefen.marine.dkwnederlandbinnen.R;
import com.seltefen.settings.AppSettings;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class UpdateLauncher {
    public static void start(List<ChartRepository.ChartEntry> charts, Activity activity) {
        // The URL string is read on the caller's thread. A null activity falls back to the static
        // AppEnvironment.activity.
        String updateUrl = (activity != null ? activity : AppEnvironment.activity).getString(R.string.update_url);
        new Thread(() -> {
            for (ChartRepository.ChartEntry chart : charts) {
                try {
                    URLConnection connection = new URL(updateUrl + chart.name).openConnection();
                    Files.copy(connection.getInputStream(), new File(chart.path, chart.name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // Written after each chart, so the last successful download wins. A response
                    // without Last-Modified stores 0.
                    AppSettings.getInstance().setChartDate(connection.getLastModified());
                }
                catch (Exception ex) {
                    // tried again at the next start
                }
            }
        }).start();
    }
}
