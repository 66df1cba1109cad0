/*
 * Sizes, checks and deletes files on disk. getSize walks a folder tree recursively and sums file
 * lengths, and formatFileSize picks the largest unit below the total. DeleteFile recurses the same
 * way, removing contents only and reporting false if any delete failed.
 */
package com.lannelix.liangchenbufu.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Size of a file, or of all files under a folder, as "0B", "12.00B", "1.50KB", "3.20MB" or
     * "1.00GB".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when the folder cannot be read, which then counts as 0 bytes.
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        if (size == 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are powers of 1024, e.g. 1572864 bytes is at least 1048576, so 1572864 /
        // 1048576 gives 1.50MB.
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    public static boolean isHava(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes what the folder holds (or the file itself); the folder stays for later caching.
     */
    public static boolean DeleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return file.delete();
        }
        boolean ok = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    // A subfolder is emptied first, because delete fails on a non-empty folder; &&
                    // skips deleting it once emptying has failed.
                    ok &= DeleteFile(child) && child.delete();
                } else {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }
}
