package com.valsalio.mrmoandroidlib.util;

import java.io.File;

public class FileUtils {

    /**
     * Creates the folder (and its parents) if missing.
     */
    public static boolean makeFolders(String folderPath) {
        File folder = new File(folderPath);
        return folder.exists() || folder.mkdirs();
    }

    /**
     * Size in bytes, -1 when there is no such file.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }
}
