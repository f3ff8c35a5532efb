/*
 * Flags a chart NOT_DOWNLOADED when its file is empty or missing, since length returns zero for
 * both.
 */
package com.seltefen.updates;

import java.io.File;

public class StatusFlags {
    public static final int NOT_DOWNLOADED = 1;

    public static int getFlags(String path, String name) { return new File(path, name).length() == 0 ? NOT_DOWNLOADED : 0; }
}
