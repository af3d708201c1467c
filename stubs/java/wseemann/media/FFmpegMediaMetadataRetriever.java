// Stand-in for FFmpegMediaMetadataRetriever (native, cannot load on the JVM): the platform
// MediaMetadataRetriever (same METADATA_KEY_* names), reading URLs as well as file paths.
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class FFmpegMediaMetadataRetriever extends MediaMetadataRetriever {
    @Override
    public void setDataSource(String path) {
        if (path.contains("://")) setDataSource(path, new HashMap<String, String>());
        else super.setDataSource(path);
    }

    @Override
    public void release() {
        try {
            super.release();
        } catch (java.io.IOException ignored) {
        }
    }
}
