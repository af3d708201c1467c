/*
 * Title bar contract for the registration module whose save-button methods return T, so calls can
 * be chained on the concrete bar type.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

@SuppressWarnings("unchecked")
public interface RegisterRecordTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {

    @Override
    T clickSave(View.OnClickListener listener);

    @Override
    T showSave(boolean isShow);
}
