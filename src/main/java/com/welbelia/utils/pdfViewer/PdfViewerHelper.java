/*
 * Downloads a PDF over HttpURLConnection into a fixed cache subfolder, naming the file after the
 * URL's hash so the same URL always reuses one file. The caller gets the finished file or an
 * IOException. The call blocks, so it must run off the main thread.
 */
package com.welbelia.utils.pdfViewer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches PDFs by URL into the app's cache dir; init(Context) runs in the Application.
 */
public class PdfViewerHelper {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Downloads url into cache/pdf/ (replacing an earlier copy) and returns the file. */
    public static File download(String url) throws IOException {
        File dir = new File(sContext.getCacheDir(), "pdf");
        dir.mkdirs();
        // The name comes from String.hashCode in hex, e.g. a hash of -1 gives "ffffffff.pdf"; two
        // URLs with equal hashes share one file.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".pdf");
        // Bytes go to a .part file first, so a failed transfer never replaces a complete earlier
        // copy.
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } finally {
            // Also runs on HTTP errors and on copy failures.
            conn.disconnect();
        }
        if (file.exists()) file.delete();
        // Only reached after a full copy; the old copy was deleted just before this rename.
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
        return file;
    }
}
