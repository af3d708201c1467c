/*
 * Caps what can be typed or pasted by a measured length: GBK-encoded bytes by default, or UTF-16
 * chars once counting by characters is switched on. An input filter trims each insertion to the
 * room left beside the untouched text. A text watcher then reports the measured length of the
 * whole text to the listener after every change.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * EditText whose content is limited to a number of bytes (GBK: a Chinese character counts 2), or
 * of characters after setMode2CalculateStringLength(). The listener gets the length after each change.
 */
public class EditTextByBytes extends EditText {
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Integer.MAX_VALUE leaves input unlimited until setBytesLimit is called; lowering the limit
     * later does not trim text already present, it only blocks further insertions.
     */
    private int mLimit = Integer.MAX_VALUE;
    private boolean mCountChars;
    private Listener mListener;

    public interface Listener {
        void onTextChange(int length);
    }

    public EditTextByBytes(Context context) {
        this(context, null);
    }

    public EditTextByBytes(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextByBytes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room is the limit minus the measured text before and after the replaced range
                // dstart..dend; e.g. limit 10 and text "abcd" with the cursor at its end give room
                // 6, so pasting four Chinese characters (8 bytes) keeps only three of them.
                int room = mLimit - measure(dest.subSequence(0, dstart)) - measure(dest.subSequence(dend, dest.length()));
                int keep = start;
                while (keep < end) {
                    // A surrogate pair advances as one step, so it is never split in half.
                    int next = Character.isHighSurrogate(source.charAt(keep)) && keep + 1 < end ? keep + 2 : keep + 1;
                    if (measure(source.subSequence(start, next)) > room) break;
                    keep = next;
                }
                // null accepts the whole insertion; a deletion (start == end) always passes, and a
                // negative room keeps nothing.
                return keep == end ? null : source.subSequence(start, keep);
            }
        }});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) mListener.onTextChange(measure(s));
            }
        });
    }

    private int measure(CharSequence text) {
        return mCountChars ? text.length() : text.toString().getBytes(GBK).length;
    }

    public EditTextByBytes setBytesLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public EditTextByBytes setMode2CalculateStringLength() {
        mCountChars = true;
        return this;
    }

    public EditTextByBytes setListener(Listener listener) {
        mListener = listener;
        return this;
    }
}
