package com.welbelia.utils.helper;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's own storage.
 */
public class FileUtil {
    /** The file fileName in the folder dirName of the app's external files (internal when there are none); the folder is made. */
    public static File getDirFile(Context context, String dirName, String fileName) {
        File dir = context.getExternalFilesDir(dirName);
        if (dir == null) dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
