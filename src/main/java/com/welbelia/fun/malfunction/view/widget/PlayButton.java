/*
 * A play/stop toggle for one audio file path. A click with no path shows a short toast. Otherwise
 * the startPlaying flag picks whether playback starts or stops, and only a start that leaves a
 * player switches the icon to stop and flips the flag. Each start builds a fresh MediaPlayer and
 * requests music-stream focus, and stopPlaying releases the player and abandons focus. Playback
 * completion and permanent focus loss both release the player, reset the flag to start and restore
 * the play icon.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.utils.resource.Toast;

import java.io.IOException;

public class PlayButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    private final String TAG = getClass().getSimpleName();
    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.reporting_ic_bofang);
        setOnClickListener(clicker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(fileName == null)
        {
            this.setVisibility(View.GONE);
        }else
        {
            this.setVisibility(View.VISIBLE);
        }
    }

    String fileName = null;
    /**
     * True means the next click starts playback, and false means it stops it.
     */
    private boolean startPlaying = true;

    OnClickListener clicker = new OnClickListener() {
        public void onClick(View v) {
            if(fileName == null){
                Toast.Short(getContext(), getContext().getString(R.string.malfunction_no_record_yet));
                return;
            }
            onPlay(startPlaying);
                // A setup failure in startPlaying leaves player null, so the icon and flag stay
                // unchanged and the next click tries to start again.
                if (startPlaying && player == null) {
                    return;
                }
                if (startPlaying) {
                    setBackgroundResource(R.drawable.reporting_ic_stop);
                } else {
                    setBackgroundResource(R.drawable.reporting_ic_bofang);
                }
                startPlaying = !startPlaying;
        }
    };

    /**
     * Holds a player from the moment startPlaying creates it until stopPlaying releases it and
     * sets it back to null.
     */
    MediaPlayer player;
    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    private void startPlaying() {
        // A new player is created on each start. Focus is requested for the music stream, but the
        // result is only logged and playback goes on either way. A setup failure is printed and
        // releases the player, so the click keeps the play icon.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + result);
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (SecurityException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopPlaying();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    private void stopPlaying() {
        // Because of the null check, a second call does nothing, for example a focus loss that
        // arrives after completion has already released the player.
        if (player != null) {
            player.release();
            player = null;
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        }
    }

    /**
     * Lets the host release the player and audio focus. The icon and the startPlaying flag are not
     * reset here.
     */
    public void releasePlayer(){
        stopPlaying();
    }

    public void setFileName(String file) {
        fileName = file;
        if (PlayButton.this.getVisibility() == View.GONE)
            PlayButton.this.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when no player exists, so callers need no null check.
     */
    public boolean isPlayingAudio(){
        if (player == null) return false;
        return player.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stop();
        stopPlaying();
        // The flag is flipped only when it is false, so afterwards it is always true and the next
        // click plays again.
        if (!startPlaying) {
            startPlaying = !startPlaying;
        }
        setBackgroundResource(R.drawable.reporting_ic_bofang);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Only permanent loss is handled. Any other focus change matches no case, so playback
            // goes on untouched.
            case AudioManager.AUDIOFOCUS_LOSS:
                stopPlaying();
                if (!startPlaying) {
                    startPlaying = !startPlaying;
                }
                setBackgroundResource(R.drawable.reporting_ic_bofang);
                break;
        }
    }

    public String getFileName() {
        return fileName;
    }
}
