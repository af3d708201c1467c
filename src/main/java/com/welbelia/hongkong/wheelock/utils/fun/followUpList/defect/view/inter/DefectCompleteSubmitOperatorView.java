/*
 * Declares what the defect-completion submit screen must show. Each of its three prompts receives
 * the same upload argument and returns an Observable<Boolean>, so a caller can wait for the user's
 * answer before it shows success or closes the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Adds the key-box prompts, the success view and closing the page to the base view, bad-authority
 * handling for UserInterface users and the FulUserView contract.
 */
public interface DefectCompleteSubmitOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView {

    /**
     * 选择是否通过钥匙盒提交
     */
    Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * 提示通过钥匙盒提交预约到访时间
     */
    Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * 提示钥匙盒的声明
     */
    Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * 上传维修物业成功
     */
    void showCompleteSubmitSuccUi();

    /**
     * 关闭页面
     */
    void closePage();


}
