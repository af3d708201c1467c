/*
 * Shows a full-screen, swipeable series of guidance images. start launches it from any Context,
 * and onCreate sets the layout and lets ButterKnife fill mPagerVp and mCirclePageIndicator. ininUI
 * then makes the window full screen, attaches an ImageViewPageGuidanceAdapter to the pager and
 * wires the dot indicator. A page-change listener on the pager relays every scroll and selection
 * event to the indicator, so the dots track the current page.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class GuidancePageActivity extends AppBaseActivity {

    @Bind(R.id.pagerVp_pub_layout_viewpager)
    ViewPager mPagerVp;
    @Bind(R.id.indicator_pub_layout_viewpager)
    CirclePageIndicator mCirclePageIndicator;

    public static void start(Context context) {
        // An explicit Intent with no extras, so every launch opens the same page sequence from the
        // first image.
        Intent intent = new Intent(context, GuidancePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_guidance_page);
        // Must follow setContentView because the views are looked up in the inflated layout.
        // ininUI relies on both fields being non-null.
        ButterKnife.bind(this);
        ininUI();
    }



    private void ininUI() {
        //innfo: 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //innfo: 设置底部滚动样式
        ImageViewPageGuidanceAdapter adapter = new ImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(adapter);
        // A limit of 6 exceeds the five pages, so every guidance fragment stays alive once created
        // instead of being destroyed when off screen.
        mPagerVp.setOffscreenPageLimit(6);
        //innfo: 防止当前只有一个fragment的时候出现小圆点黑色解决方法是隐藏circlePageIndicator
        if (adapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        //innfo: 通过反射取得ViewPager左右两边的边缘效果
        try {
            Field field = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field field2 = mPagerVp.getClass().getDeclaredField("mRightEdge");
            if(field != null && field2 != null) {

                field.setAccessible(true);
                field2.setAccessible(true);
                EdgeEffectCompat mLeftEdge = (EdgeEffectCompat) field.get(mPagerVp);
                EdgeEffectCompat mRightEdge=(EdgeEffectCompat) field2.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Registered after setViewPager, and ViewPager keeps a single listener here, so this one
        // takes over and passes each event to the indicator itself.
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}
