/*
 * Shows the follow-up-list usage guide as swipeable image pages with a dot indicator and a back
 * button. start launches it, and onCreate inflates the layout and binds the view fields. initUI
 * then wires the adapter, the indicator and the back click. onResume and onPause report the start
 * and end of the page to the analytics agent under the same page name.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.view.adapter.FulImageViewPageGuidanceAdapter;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

/**
 * 描述：执漏使用说明
 */
public class FulGuidancePageCreatorActivity extends AppBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FulGuidancePageCreatorActivity.class);
        context.startActivity(intent);
    }

    View mBackView;

    ViewPager mPagerVp;

    CirclePageIndicator mCirclePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ful_creator_fragment_guidance_page);
        // Must run before initUI, because the view fields stay null until the generated binder
        // fills them.
        ButterKnife.bind(this);

        initUI();
    }

    private void initUI() {
        FulImageViewPageGuidanceAdapter adapter = new FulImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive, so swiping back and forth
        // does not rebuild them.
        mPagerVp.setOffscreenPageLimit(6);

        // With one page or none there is nothing to page between, so the dots are hidden instead
        // of being attached to the pager.
        if (adapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        try {
            Field mLeftEdge = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = mPagerVp.getClass().getDeclaredField("mRightEdge");
            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                EdgeEffectCompat mLeftObj = (EdgeEffectCompat) mLeftEdge.get(mPagerVp);
                EdgeEffectCompat mRightObj = (EdgeEffectCompat) mRightEdge.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setOnPageChangeListener holds a single listener, so each callback is forwarded to the
        // indicator to keep its dots in step with the pager.
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }
        });

        // Debounced so that rapid repeated taps do not fire the handler more than once; the
        // activity simply finishes.
        mBackView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                FulGuidancePageCreatorActivity.this.finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that both calls
        // refer to the same page.
        MobclickAgent.onPageStart("执漏使用说明");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("执漏使用说明");
        MobclickAgent.onPause(getActivity());
    }
}
