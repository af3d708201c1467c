/*
 * Fetches one tip for the logged-in user. The view supplies the user, whose id and token go with
 * the type and the module's language id into a GetHandoverHouseTips request, and Gson parses the
 * JSON reply into FoaTips for the view. Errors are dropped when the view is gone, then offered to
 * the common handler, then to the bad-authority handler for error codes, and finally shown as the
 * server's message.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter.FoaTipsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

/**
 * Loads a handover tip (GetHandoverHouseTips) of the given type for the logged-in user.
 */
public class FoaTipsPresenter extends BasePresenter<FoaTipsView> {

    public void selectTips(final int type) {
        final FuaModule m = FuaModule.getInstance();
        getView().showUserLoginUiAction().flatMap(user -> new ModelSource<FoaTips>(m.getContext(), m.getServerOption(),
                new FoaServerInterface.GetHandoverHouseTips(user.getUserId(), type, user.getUserToken(), m.getLanguageId()),
                s -> new Gson().fromJson(s, FoaTips.class)).Observable()
        ).subscribe(tip -> {
            // The reply is dropped if the view detached while the request was running.
            if (isViewAttached()) getView().showTipUi(tip);
        }, e -> {
            if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
            // Exceptions that are neither common nor error-code ones end here with nothing shown.
            if (e instanceof ErrorCodeException) {
                if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus()))
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
            }
        });
    }
}
