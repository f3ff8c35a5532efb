/*
 * Lists the plain files directly inside the app's data folder and hands them out as path and name
 * pairs. collectCharts can keep only the charts that StatusFlags marks as nonzero. load must run
 * before getCount, getEntry or collectCharts, because all three read the array it fills.
 */
package com.seltefen.charts;

import android.content.Context;

import com.seltefen.files.AppEnvironment;
import com.seltefen.updates.StatusFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChartRepository {
    private static final ChartRepository instance = new ChartRepository();
    private File[] charts;

    public static class ChartEntry {
        public String path, name;
    }

    public static ChartRepository getInstance() { return instance; }

    /**
     * The isFile filter skips subfolders such as routes. listFiles returns null for a missing
     * folder, and getCount would then throw.
     */
    public void load(Context context) { charts = new File(AppEnvironment.getDataPath(context)).listFiles(File::isFile); }

    public int getCount() { return charts.length; }

    public void getEntry(int index, ChartEntry entry) {
        entry.path = charts[index].getParent();
        entry.name = charts[index].getName();
    }

    public List<ChartEntry> collectCharts(Context context, boolean flaggedOnly) {
        List<ChartEntry> entries = new ArrayList<>();
        for (int i = 0; i < getCount(); ++i) {
            ChartEntry entry = new ChartEntry();
            getEntry(i, entry);
            // When flaggedOnly is true, a chart is kept only if its file is empty or absent.
            if (!flaggedOnly || StatusFlags.getFlags(entry.path, entry.name) != 0) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
