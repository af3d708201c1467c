package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Weather icon of the home header. This build has no weather source, so the widget stays hidden
 * until weather is known.
 */
public class WeatherWrapperCv extends FrameLayout {
    private ImageView mIconIv;

    public WeatherWrapperCv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWeatherIconListViews() {
        mIconIv = new ImageView(getContext());
        addView(mIconIv);
    }

    public void updateWeatherDetail() {
        setVisibility(mIconIv.getDrawable() == null ? GONE : VISIBLE);
    }
}
