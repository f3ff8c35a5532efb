/*
 * Shows the startup screen and prepares app state before handing off to the status check screen.
 * It registers itself as the shared activity, makes sure settings are loaded, moves data from an
 * older external storage folder into the app data path, and runs app setup before inflating the
 * layout. It then fills in the chart date, the version with its build date, and the developer line
 * with the current year. Finally it loads the chart repository, combines the status flags of every
 * entry, and may start a background update of the collected charts depending on settings and
 * device memory.
 */
package com.seltefen.marine.dkwnederlandbinnen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltefen.charts.ChartRepository;
import com.seltefen.setup.AppSetup;
import com.seltefen.files.AppEnvironment;
import com.seltefen.files.DataDirectory;
import com.seltefen.updates.StatusFlags;
import com.seltefen.updates.UpdateLauncher;
import com.seltefen.settings.AppSettings;
import com.seltefen.stwingpsmarinelibrary.StatusCheckActivityAccountNew;

import java.util.Calendar;
import java.util.Date;

public class SplashActivity
extends Activity {
    public boolean splashCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEnvironment.activity = this;
        // Settings must be ready before the sync setting is read in the migration step below.
        if (!AppSettings.getInstance().isInitialized()) {
            AppSettings.getInstance().init(this.getApplicationContext());
        }
        // move data from the old external storage folder to the app's data folder
        if (AppSettings.getInstance().isSyncEnabled() && AppEnvironment.isUsable(Environment.getExternalStorageDirectory())) {
            DataDirectory sourcePath = new DataDirectory(Environment.getExternalStorageDirectory() + "/seltefen/");
            if (sourcePath.exists() && sourcePath.canWrite()) {
                DataDirectory destDirectory = new DataDirectory(AppEnvironment.getDataPath(this));
                // The old folder is deleted only when the copy reports success, so a failed copy
                // leaves it in place for the next start.
                if (DataDirectory.copy(sourcePath, destDirectory)) {
                    sourcePath.delete();
                }
            }
        }
        AppSetup.initialize(this);
        this.setContentView(R.layout.splash_nlbinnen);
        TextView chartDate = this.findViewById(R.id.Chartdate);
        if (!AppSettings.getInstance().isInitialized()) {
            AppSettings.getInstance().init(this.getApplicationContext());
        }
        long chartTime = AppSettings.getInstance().getChartDate();
        // A stored value of zero or less means no chart date, and the layout's own text stays.
        if (chartTime > 0L) {
            Date date = new Date(chartTime);
            java.text.DateFormat format = DateFormat.getLongDateFormat(this);
            chartDate.setText(format.format(date));
        }
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // If the package lookup fails, the text shows only the build date part, as " (build
            // date)".
            version = "";
        }
        version = version + " (" + this.getResources().getString(R.string.versionbuilddate) + ")";

        TextView appVersionValue = this.findViewById(R.id.tvAppVersionValue);
        appVersionValue.setText(version);

        // update tvDeveloper
        TextView developerText = this.findViewById(R.id.tvDeveloper);
        // The check lets layouts that lack this view still load.
        if (developerText != null) {
            String template = this.getString(R.string.tv_developer);
            String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);

            // The template's placeholder receives the year as a string.
            String currentText = String.format(template, currentYear);
            developerText.setText(currentText);
        }
        ChartRepository chartRepository = ChartRepository.getInstance();
        chartRepository.load(this);
        int startupFlags = 0;
        if (chartRepository.getCount() > 0) {
            // One entry object is reused and refilled for each index instead of allocating one per
            // chart.
            ChartRepository.ChartEntry chartInfo = new ChartRepository.ChartEntry();
            for (int i = 0; i < chartRepository.getCount(); ++i) {
                chartRepository.getEntry(i, chartInfo);
                // Flags are OR-ed together, so entries giving 1 and 4 combine to 5, and any entry
                // with a flag set is enough to enter the update path.
                startupFlags |= StatusFlags.getFlags(chartInfo.path, chartInfo.name);
            }
            if (startupFlags > 0) {
                boolean useNetwork = AppSettings.getInstance().isWifiOnly();
                ActivityManager actManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
                // getLargeMemoryClass is in megabytes; below 300, with the setting on and network
                // use not allowed, the user is warned, the setting is switched off and no update
                // starts.
                if (actManager.getLargeMemoryClass() < 300 && useNetwork && !AppSettings.getInstance().isNetworkAllowed()) {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.error_wwnetwork_memory), Toast.LENGTH_LONG).show();
                    AppSettings.getInstance().setWifiOnly(false);
                    useNetwork = false;
                }
                // The allowance is cleared after every check, so it must be granted again before a
                // later start can pass the memory gate.
                AppSettings.getInstance().setNetworkAllowed(false);
                if (useNetwork) {
                    UpdateLauncher.start(ChartRepository.getInstance().collectCharts(this, true), null);
                }
            }
        }
    }

    public void onSplashButtonClick(View v) {
        this.openStatusCheck();
    }

    /**
     * Opening the site depends on an installed app that handles ACTION_VIEW; without one,
     * startActivity throws ActivityNotFoundException.
     */
    public void onSplashUrlClick(View v) {
        // set website url
        Uri uri = Uri.parse("http://www.chartmaker.example");
        // open the url in a browser
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void openStatusCheck() {
        Intent statusCheckIntent = new Intent(this, StatusCheckActivityAccountNew.class);
        startActivity(statusCheckIntent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        this.finish();
    }
}
