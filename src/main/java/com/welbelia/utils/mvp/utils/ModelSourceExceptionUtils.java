package com.welbelia.utils.mvp.utils;

import com.welbelia.mtr.shops.R;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

public class ModelSourceExceptionUtils {
    /**
     * Shows a toast through the view for a network or reply-format failure.
     *
     * @return true when the throwable was one of those
     */
    public static boolean dealCommonException(Throwable throwable, Object view) {
        int resId;
        if (throwable instanceof ModelSource.NetworkException) resId = R.string.util_toast_network_fail;
        else if (throwable instanceof ServerResultFormatException) resId = R.string.util_toast_failed_get_data;
        else return false;
        if (view instanceof BaseView) ((BaseView) view).showInfo(((BaseView) view).getResourceString(resId));
        return true;
    }
}
