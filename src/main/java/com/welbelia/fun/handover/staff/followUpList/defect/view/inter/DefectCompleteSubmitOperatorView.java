/*
 * Declares the view contract for submitting a finished defect repair: the shared base,
 * authority-failure and FulUserView callbacks, three prompts that return Observables, a page close
 * and a success notice.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface DefectCompleteSubmitOperatorView extends BaseView,
                                                          UserBadAuthorityView<UserInterface>, FulUserView{

    void closePage();

    /**
     * All three prompt methods take the same UploadRepairArg and emit a Boolean to their
     * subscriber, so a presenter can chain them with Rx operators.
     */
    Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    //密钥箱进入确认tip
    Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    //显示完成提交成功ui
    void showCompleteSubmitSuccUi();
}
