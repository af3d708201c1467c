/*
 * Plays one recorded or remote audio clip and keeps the view's play button text in step with it.
 * Setting a path or URL stores the source, starts a background read of its length in whole
 * seconds, and shows the stopped state. The length is written to mAudioLength on the main thread,
 * and showStopUi renders it as "Ns" or as the tap-to-listen text when it is 0. playVoice builds
 * one MediaPlayer with prepared, completion and error listeners, requests audio focus, and
 * prepares the player synchronously for local paths or asynchronously for http ones. stopPlaying,
 * used by detachView and deleteAudioFile, releases the player and the focus.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AudioPlayerPresenter extends BasePresenter<AudioPlayerView> {

    private static final String TAG = AudioPlayerPresenter.class.getSimpleName();
    /**
     * Written and read on the main thread. 0 means unknown and shows
     * the tap-to-listen text instead of a length.
     */
    private long mAudioLength = 0; // 秒级音频长度

    private String mAudioFilePath;

    private MediaPlayer mMediaPlayer;

    private Subscription mSubscription;

    /**
     * Focus changes are ignored; the same instance is passed to both requestAudioFocus and
     * abandonAudioFocus so the release matches the request.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Ignore
        }
    };

    @Override
    public void detachView(boolean retainInstance) {
        // stopPlaying uses getView() and getContext(), so it runs before the view is detached.
        stopPlaying();
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setAudioFilePath(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        getAudioLengthAsync(audioFilePath);
        showStopUi();
    }

    private void getAudioLengthAsync(String string) {
        L.e("", "长度读取开始");
        // A previous length read is cancelled so that a slower earlier result cannot overwrite the
        // length of the newer source.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.just(string)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String s) {
                        if (s.startsWith("https")) {
                            return (long) getAudioLength(s);
                        } else {
                            return getAudioLength1(s);

                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long length) {
                        L.e("", "长度读取结束，文件有效");
                        mAudioLength = length;
                        showStopUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e("", "长度读取结束，文件无效");
                        throwable.printStackTrace();
                        mAudioLength = 0;
                        // On failure the length is reset to 0 and the button shows "0s".
                        if (!isViewAttached()) return;
                        getView().setPlayBtnUi(false, "0s", false);
                    }
                });
    }


    public void setAudioUrlPath(String audioUrlPath) {
        mAudioFilePath = audioUrlPath;
        getAudioLengthAsync(audioUrlPath);
        showStopUi();
    }


    /**
     * Runs on the io scheduler; any exception, including a failed parse, reaches the subscriber's
     * error callback, and the retriever is released in either case.
     */
    private static long getAudioLength1(String file) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
            // Duration is in milliseconds and integer division gives whole seconds, so 65432 ms
            // becomes 65. A missing duration makes parseLong throw.
            long dur = Long.parseLong(retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return dur;
        } finally {
            retriever.release();
        }
    }

        /**
         * Returns whole seconds from the platform retriever, or 0 for a null path; http sources
         * use the headers overload from API 14 on, and local files go through a file descriptor.
         */
        static int getAudioLength(String file) {
        if (file == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        if (file.startsWith("http")) {
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(file, new HashMap<String, String>());
            } else {
                retriever.setDataSource(file);
            }
        } else {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                retriever.setDataSource(inputStream.getFD());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Integer division truncates, so "8250" ms gives 8.
        return Integer.parseInt(dur) / 1000;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void playVoice() {
        // No-op once deleteAudioFile has cleared the path or before any source is set.
        if (mAudioFilePath != null) {
            prepareMedia();
        }
    }

    private void prepareMedia() {
        getView().setPlayBtnUi(false, getResourceString(R.string.record_readying), true);
        Log.d("mediaPlayer", "初始化");
        // The player and its listeners are created once and reused for later plays until
        // stopPlaying nulls the field.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isViewAttached())return;
                    Log.d("播放录音", "准备完毕，开始播放录音");
                    getView().setPlayBtnUi(false, getResourceString(R.string.record_playing), true);
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!isViewAttached())return;
                    Log.d("结束播放", "录音播放结束");
                    // stop then reset returns the player to the idle state, so the next
                    // prepareMedia can call setDataSource on it again.
                    mp.stop();
                    mp.reset();
                    ((AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE)).abandonAudioFocus(mAudioFocusListener);
                    showStopUi();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("播放出错", "播放出错，无法播放");
                    getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen), true);
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // resets the player and restores the stopped UI.
                    return false;
                }
            });
        }
        // 注册音频焦点
        AudioManager am = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        // The result is only logged; playback goes ahead whether or not focus was granted.
        int result = am.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + result);
        try {
            mMediaPlayer.setDataSource(mAudioFilePath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any http-prefixed source, https included, prepares asynchronously and starts in
        // onPrepared; local files prepare on this thread and start at once.
        if (mAudioFilePath.startsWith("http")) {
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // An IllegalStateException, such as from preparing after a failed setDataSource,
                // restores the stopped button text.
                showStopUi();
            }
        }
    }

    private void showStopUi() {
        // For example, a length of 12 shows "12s", and a length of 0 shows the tap-to-listen text.
        String audioLengthText = mAudioLength == 0 ? getResourceString(R.string.record_tap_to_listen) : mAudioLength + "s";
        getView().setPlayBtnUi(true, audioLengthText, true);
    }

    private void stopPlaying() {
        if (mMediaPlayer != null) {
            // Nulling the field after release makes the next playVoice build a fresh player with
            // its listeners.
            mMediaPlayer.release();
            mMediaPlayer = null;
            ((AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE)).abandonAudioFocus(mAudioFocusListener);
        }
        // This always shows the tap-to-listen text, even when a length is known.
        getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen), true);
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    public void deleteAudioFile() {
        stopPlaying();
        // The player is released first so it no longer holds the file; a null path makes new File
        // throw NullPointerException.
        File file = new File(mAudioFilePath);
        if (file.exists()) file.delete();
        mAudioFilePath = null;
    }

    public void updateUi() {
        showStopUi();
    }
}
