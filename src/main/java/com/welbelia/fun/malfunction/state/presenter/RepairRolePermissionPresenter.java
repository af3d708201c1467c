/*
 * Answers whether the current user's repair role may post, act on or check repair reports. Each
 * request method maps the role emitted by the view's getRepairRoleObservable through a static rule
 * built on MalfunctionRoleHelper.getObj8RoleType. Each doAfterGet method subscribes to that
 * result, passes the Boolean to the caller's action, and shows a fixed message if the stream
 * errors.
 */
package com.welbelia.fun.malfunction.state.presenter;

import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RepairRolePermissionPresenter extends BasePresenter<RepairRolePermissionView> {

    /**
     * 验证上传权限
     *
     * @param havePostPermissionAction 具有上传权限
     */
    public void doAfterGetPostMalfunctionPermission(Action1<Boolean> havePostPermissionAction) {
        // The caller's action receives false as well as true, so it must test the value itself;
        // only a stream error triggers the message.
        requestPostMalfunctionPermission()
                .subscribe(havePostPermissionAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        showInfo("\u95a3\u4e0b\u66ab\u7121\u6b0a\u9650\u9032\u884c\u6b64\u64cd\u4f5c\uff0c\u8acb\u806f\u7e6b\u7cfb\u7d71\u7ba1\u7406\u54e1\u3002");
                    }
                });
    }

    public Observable<Boolean> requestPostMalfunctionPermission() {

        // getView() is called when this method runs, not when the Observable is subscribed.
        Observable<Boolean> booleanObservable = getView().getRepairRoleObservable()
                .map(new Func1<MalfunctionRole, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionRole userInterface) {
                        return ifPostPermission(userInterface.getMalfunctionRoleType());
                    }
                });

        return booleanObservable;
    }

    public Observable<Boolean> requestMalfunctionMalfunctionPermission() {

        // Follows the same mapping pattern as requestPostMalfunctionPermission, but passes the
        // whole role so that ifMalfunctionPermission can check it for null.
        Observable<Boolean> booleanObservable = getView().getRepairRoleObservable()
                .map(new Func1<MalfunctionRole, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionRole userInterface) {
                        return ifMalfunctionPermission(userInterface);
                    }
                });

        return booleanObservable;
    }

    public static Boolean ifPostPermission(String role) {
        // Roles "5", "6" and "7" give false. Roles "1" to "4" and any other string, including
        // "Tenant" and "0", give true, and a null role gives false.
        if (role == null)
            return false;
        return MalfunctionRoleHelper.getObj8RoleType(role, true, true, true, true, true, false, false, false);
    }

    public static Boolean ifMalfunctionPermission(MalfunctionRole role) {
        if (role == null)
            return false;
        // A non-null role yields true for every role type string, but a role whose type is null
        // throws at the switch.
        return MalfunctionRoleHelper.getObj8RoleType(role.getMalfunctionRoleType(), true, true, true, true, true, true, true, true);
    }

    /**
     * 查核
     *
     * @param havePostPermissionAction 具有查核权限
     */
    public void doAfterGetCheckMalfunctionPermission(Action1<Boolean> havePostPermissionAction) {
        requestCheckMalfunctionPermission()
                .subscribe(havePostPermissionAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        showInfo("\u95a3\u4e0b\u66ab\u7121\u6b0a\u9650\u9032\u884c\u6b64\u64cd\u4f5c\uff0c\u8acb\u806f\u7e6b\u7cfb\u7d71\u7ba1\u7406\u54e1\u3002");
                    }
                });
    }

    public void doAfterGetMalfunctionPermission(Action1<Boolean> havePostPermissionAction) {
        requestMalfunctionMalfunctionPermission()
                .subscribe(havePostPermissionAction, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        showInfo("\u95a3\u4e0b\u66ab\u7121\u6b0a\u9650\u9032\u884c\u6b64\u64cd\u4f5c\uff0c\u8acb\u806f\u7e6b\u7cfb\u7d71\u7ba1\u7406\u54e1\u3002");
                    }
                });
    }

    public Observable<Boolean> requestCheckMalfunctionPermission() {

        Observable<Boolean> booleanObservable = getView().getRepairRoleObservable()
                .map(new Func1<MalfunctionRole, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionRole userInterface) {
                        return ifCheckPermission(userInterface);
                    }
                });

        return booleanObservable;
    }

    public static Boolean ifCheckPermission(MalfunctionRole role) {
        final String malfunctionRoleType = role.getMalfunctionRoleType();
        // Only "2", "3", "6" and "7" give true, while "1", "4", "5", "Tenant" and "0" give false.
        // There is no null check here, so role must be non-null.
        return MalfunctionRoleHelper.getObj8RoleType(malfunctionRoleType, false, false, true, true, false, false, true, true);
    }
}
