// Stand-in for czt MP3Recorder (native LAME encoder, cannot load on the JVM): records the microphone into
// the file with android.media.MediaRecorder (AAC in an MPEG-4 container, which MediaPlayer reads back).
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File mFile;
    private MediaRecorder mRecorder;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        mRecorder.prepare();
        mRecorder.start();
    }

    /** Throws RuntimeException when nothing was recorded (too short). */
    public void stop() {
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
    }

    /** Peak amplitude (0..32767) since the last call. */
    public int getRealVolume() {
        MediaRecorder recorder = mRecorder;
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
