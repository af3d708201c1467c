/*
 * Sends the logout request as a side effect of attaching a view and reports the result back to
 * that view. The view's user goes into a UserLogoutArg, and if the view has no logged-in user
 * nothing is sent. A ResultType of 1 calls the success method with the argument and the parsed
 * reply; any other value, or an error, calls the failure method.
 */
package com.welbelia.basic.pc_hk.presenter;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.basic.pc_hk.view.inter.UserLogoutOpsView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

/**
 * Logs the current user out on the server (UserLogout) as soon as a view is attached.
 */
public class UserLogoutOpsPresenter extends BasePresenter<UserLogoutOpsView> {

    @Override
    public void attachView(UserLogoutOpsView view) {
        super.attachView(view);
        final PersonalCenterInterface.UserLogoutArg arg = new PersonalCenterInterface.UserLogoutArg();
        // Without a logged-in user getUser throws, and the method returns before any request.
        try {
            arg.setUser(view.getUser());
        } catch (UserNotLoginException e) {
            return;
        }
        HkBasicModule module = HkBasicModule.getInstance();
        // The subscription is not stored, so detaching does not cancel it; the attach checks keep
        // late results off a detached view.
        module.getResultObservable(module.getContext(), new PersonalCenterInterface.UserLogout(arg))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        ResultBean bean = new Gson().fromJson(json, ResultBean.class);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only 1 is success; any other value, 0 included, is reported as failure.
                        if (bean.getResultType() == 1) {
                            getView().showUserLogoutSuccUi(arg, bean);
                        } else {
                            getView().showUserLogoutFailUi(arg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (isViewAttached()) {
                            getView().showUserLogoutFailUi(arg);
                        }
                    }
                });
    }
}
