package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.view.View;

/** Title bar of the club-house pages (booking-rule icon). */
public interface ChbTitleBarView<T> {
    T showBookingRuleImg(boolean isVisible);

    T clickBookingRuleImg(View.OnClickListener onClickListener);
}
