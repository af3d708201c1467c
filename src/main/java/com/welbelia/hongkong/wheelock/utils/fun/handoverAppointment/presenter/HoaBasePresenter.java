package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

/**
 * Presenter of the handover appointment pages, with their common error handling.
 */
public class HoaBasePresenter<V> extends BasePresenter<V> {
    /**
     * Tells the view of a network, format, bad-authority or server error.
     *
     * @return true when the error only means there is no data (none returned, 2002, 2003)
     */
    protected boolean isNoData(Throwable e) {
        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return false;
        if (e instanceof NoSuchElementException) return true;
        if (!(e instanceof ErrorCodeException)) {
            L.e(e, "handover appointment");
            return false;
        }
        RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
        if (getView() instanceof UserBadAuthorityView
                && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return false;
        if (status.getStateCode() == 2002 || status.getStateCode() == 2003) return true;
        showInfo(status.getStateMsg());
        return false;
    }
}
