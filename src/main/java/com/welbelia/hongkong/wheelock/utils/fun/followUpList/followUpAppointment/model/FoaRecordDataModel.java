/*
 * Instance-based counterpart to FoaDataManager that sends the arrived notice for a booking. The
 * request goes through DefectDataManager.request and returns the server's ResultBean; the class
 * keeps no state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;

import rx.Observable;

/**
 * Staff operations on a booking.
 */
public class FoaRecordDataModel {

    public Observable<ResultBean> hoaArriveObservable(FoaServerInterface.HandoverHouseBookedArrivedArg arg) {
        return DefectDataManager.request(FoaServerInterface.HandoverHouseBookedArrived.getInstance(arg), ResultBean.class);
    }
}
