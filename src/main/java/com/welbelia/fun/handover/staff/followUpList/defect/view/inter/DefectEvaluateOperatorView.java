/*
 * Declares the view for submitting a defect evaluation: shared base, authority-failure,
 * FulUserView and date-time picker callbacks, a page close, a success notice and estimated
 * completion time prompts.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * The estimate prompt emits a Joda DateTime, but the display method takes an already formatted
 * String.
 */
public interface DefectEvaluateOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView,DateTimePickerView1 {

    void closePage();

    //显示评估提交成功ui
    void showSubmitEvaluateSuccUi();

    //显示预计完成时间（天）ui事件，以获取选取
    Observable<DateTime> showEstimatedDoneDaysUiAction();

    //显示预计完成time
    void showEstimatedDoneTimeUi(String time);
}
