package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows a handover tip (documents, occupation, acceptance) as a page.
 */
public interface HoaTipsView extends BaseView, HoaUserView {
    void showTipUi(String title, String content);
}
