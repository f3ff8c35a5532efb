/*
 * A File subclass that copies files and folder trees, and deletes a folder together with
 * everything inside it.
 */
package com.seltefen.files;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DataDirectory
extends File {
    public DataDirectory(String path) { super(path); }

    /**
     * Recurses into folders and overwrites existing target files. It returns false on the first
     * child that fails, or on any exception.
     */
    public static boolean copy(File source, File dest) {
        try {
            if (source.isDirectory()) {
                dest.mkdirs();
                for (String name : source.list()) {
                    if (!copy(new File(source, name), new File(dest, name))) {
                        return false;
                    }
                }
                // A folder copy succeeds only if dest really is a directory, so a failed mkdirs
                // gives false even for an empty source.
                return dest.isDirectory();
            }
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean delete() {
        // File.delete refuses a non-empty folder, so each child is wrapped and deleted first,
        // depth-first. listFiles gives null for a plain file, which skips the loop. Failures on
        // children are ignored; only the last delete's result is returned.
        File[] children = this.listFiles();
        for (int i = 0; children != null && i < children.length; ++i) {
            new DataDirectory(children[i].getPath()).delete();
        }
        return super.delete();
    }
}
