/*
 * A button that deletes the recorded audio file whose path it holds and switches the UI back to
 * recording. setFileName stores the path and reveals the button, and each draw hides it while the
 * path is null. A click deletes the file if it exists, clears the path here and in the linked
 * PlayButton, hides both buttons and shows the linked RecordButton. setPlayFile and
 * setRecordVisibility must be called before the first click, because the click handler uses both
 * references directly.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.welbelia.fun.malfunction.impl.R;

import java.io.File;

public class DeleteButton extends  Button implements  MediaPlayer.OnCompletionListener,  AudioManager.OnAudioFocusChangeListener{
    public DeleteButton(Context context) {
        this(context, null);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Path of the recording to delete. Null means there is none, and the button hides itself on
     * the next draw.
     */
    String fileName = null;
    private PlayButton play;
    private RecordButton record;
    public void setPlayFile(PlayButton play) {
        this.play = play;
    }
    public void setRecordVisibility(RecordButton record ){
        this.record = record;
    }

    public DeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.reporting_ic_delete);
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

    /**
     * The path is cleared before it is handed to the play button, so both widgets then hold null
     * and their onDraw keeps them hidden.
     */
    OnClickListener clicker = new OnClickListener() {
        public void onClick(View v) {
                File file = new File(fileName);
                if(file.exists()){
                    file.delete();
                }
                fileName = null;
                play.setFileName(fileName);
                play.setVisibility(View.GONE);
                DeleteButton.this.setVisibility(View.GONE);
                record.setVisibility(View.VISIBLE);
        }
    };

    public void setFileName(String file)
    {
        fileName = file;
        if(DeleteButton.this.getVisibility() == View.GONE)
            DeleteButton.this.setVisibility(View.VISIBLE);
    }

    public String getFileName()
    {
        return fileName;
    }

    /**
     * Both listener methods are empty, so no focus or completion event changes this button.
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
