/*
 * Robolectric tests for the splash screen. The first test checks its text views and the intents
 * its URL and button handlers start. The second checks that an old external seltefen folder is
 * moved into the app's data path, and that a later start with network allowed downloads charts
 * from a local HTTP server and records the chart date.
 */
package com.seltefen.marine.dkwnederlandbinnen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.seltefen.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * AppSettings is a process-wide singleton, so values set in one test stay visible to the next
     * unless overwritten.
     */
    private final AppSettings settings = AppSettings.getInstance();

    /**
     * Initialised in the constructor so the settings calls below do not hit null preferences
     * before any activity starts.
     */
    public SplashActivityTest() {
        settings.init(RuntimeEnvironment.getApplication());
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void splashShowsInfoAndButtonsOpenLinks() {
        // Stored before start so the splash reads this value for the Chartdate view.
        settings.setChartDate(1772452800000L);
        SplashActivity splash = start();
        assertEquals("March 2, 2026", splash.<TextView>findViewById(R.id.Chartdate).getText());
        assertEquals("1.0 (2026-12-16)", splash.<TextView>findViewById(R.id.tvAppVersionValue).getText());
        // The year is taken at run time, so this expectation stays correct from year to year.
        assertEquals("\u00a9 " + java.time.Year.now() + " Seltefen", splash.<TextView>findViewById(R.id.tvDeveloper).getText());
        splash.onSplashUrlClick(null);
        assertEquals("http://www.chartmaker.example", shadowOf(splash).getNextStartedActivity().toUri(0));
        splash.onSplashButtonClick(null);
        assertTrue(shadowOf(splash).getNextStartedActivity().toUri(0).contains("StatusCheckActivityAccountNew"));
        // The button handler is expected to finish the splash after starting the status check
        // screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oldDataMovesInAndFlaggedChartsAreDownloaded() throws Exception {
        // Listens on port 8080 and serves only /new: six bytes plus a Last-Modified header.
        // Requests for any other chart name get no content.
        var server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(8080), 0);
        server.createContext("/new", exchange -> {
            exchange.getResponseHeaders().add("Last-Modified", "Mon, 02 Mar 2026 12:00:00 GMT");
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("depths".getBytes());
            exchange.close();
        });
        server.start();
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "seltefen");
        File old = new File(android.os.Environment.getExternalStorageDirectory(), "seltefen");
        new File(old, "routes").mkdirs();
        // Empty files new and lost would be flagged as not downloaded, while newer already holds
        // three bytes.
        new File(old, "new").createNewFile();
        new File(old, "lost").createNewFile();
        java.nio.file.Files.write(new File(old, "newer").toPath(), "old".getBytes());
        start();
        // The whole old folder must be gone, and its routes subfolder must now sit under the data
        // path.
        assertFalse(old.exists());
        assertTrue(new File(data, "routes").isDirectory());
        // low memory: no download
        Thread.sleep(300);
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        assertFalse(settings.isWifiOnly());
        assertEquals(0, new File(data, "new").length());
        settings.setWifiOnly(true);
        settings.setNetworkAllowed(true);
        start();
        // The download runs on a background thread, so this polls up to 100 times 50 ms, about
        // five seconds, until a chart date appears.
        for (int i = 0; i < 100 && settings.getChartDate() == 0; ++i) {
            Thread.sleep(50);
        }
        server.stop(0);
        // Expects the Last-Modified header converted to epoch milliseconds.
        assertEquals(1772452800000L, settings.getChartDate());
        // 6 bytes downloaded into new, 0 for lost because the server has no /lost path and that
        // download fails, and 3 for newer because its old content is kept.
        assertEquals(6 + 0 + 3, new File(data, "new").length() + new File(data, "lost").length() + new File(data, "newer").length());
        assertFalse(settings.isNetworkAllowed());
    }
}
