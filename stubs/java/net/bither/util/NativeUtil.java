// Stand-in for bither NativeUtil (native libjpeg, cannot load on the JVM): JPEG compression with Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    /** optimize (libjpeg's Huffman optimisation) has no Bitmap.compress counterpart and is ignored. */
    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
