/*
 * Builds one BookHandoverHouse request from the slot given at construction, the signed-in user,
 * the form values and an optional shuttle bus. It then stores the server's record in
 * HoaDataManager.sCache and moves the view to the result page. It also owns a house-setting
 * presenter and an other-info presenter that share its view and are attached and detached with it.
 * A bus must be set through setHandoverFeederVehicleBean before commitReservation for its details
 * to be sent.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;

/**
 * Submits the owner information as a booking of the slot, or as the change of the booked record
 * in HoaDataManager.sCache.
 */
public class HoaCommitOwnerInformationPresenter extends HoaBasePresenter<CommitOwnerInformationView> {
    /**
     * Final, so one presenter instance serves exactly one slot, and another slot needs a new
     * presenter.
     */
    private final HoaSlotBean mHoaSlotBean;
    /**
     * Null until the page picks a bus. It is read when the user arrives inside commitReservation,
     * not when the call starts.
     */
    private HoaSlotBean.HandoverFeederVehicleBean mHandoverFeederVehicleBean;
    private final HoaHouseSettingPresenter mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
    private final GetOtherInfoPresenter mGetOtherInfoPresenter = new GetOtherInfoPresenter();

    public HoaCommitOwnerInformationPresenter(HoaSlotBean hoaSlotBean) {
        mHoaSlotBean = hoaSlotBean;
    }

    @Override
    public void attachView(CommitOwnerInformationView view) {
        // The children receive this same view, so CommitOwnerInformationView must also satisfy
        // their view interfaces.
        super.attachView(view);
        mHoaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Children detach before the parent, the reverse of the attach order.
        mHoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public void commitReservation(final String ownerName, final String tel1, final String email1, final String tel2, final String email2,
                                  final boolean isAuthOther, final boolean isNeedFreePark, final boolean isNeedShuttleBus,
                                  final String authName, final String authTel, final String authIdCard, final String authEmail,
                                  final String freeParkCarNo, final String comment, final String carParkingSpaceIds, final int glassesWay) {
        showLoadingDialog();
        // The user comes asynchronously from the view, and the request is built inside flatMap, so
        // building waits for the user.
        getView().getHoaUser().flatMap(user -> {
            HandoverAppointmentRecord booked = HoaDataManager.sCache.getHandoverHouseRecord();
            // Only a cached record with status 2 supplies its id, which turns the submit into a
            // change of that record. Otherwise null is passed and the slot is booked. BookDate
            // comes from the slot start, and the start and end times are sent as HH:mm, so a slot
            // from 09:00 to 10:30 sends StartTime 09:00 and EndTime 10:30.
            HoaServerInterface.BookHandoverHouse request = new HoaServerInterface.BookHandoverHouse(user,
                    booked != null && booked.getHandoverStatus() == 2 ? booked.getHandoverHouseRecordId() : null)
                    .put("Building", user.getBuilding()).put("Floor", user.getFloor()).put("Unit", user.getUnit())
                    .put("HandoverHouseBookDateId", mHoaSlotBean.getHandoverHouseBookDateId())
                    .put("BookDate", mHoaSlotBean.getStartTime().toString("yyyy-MM-dd"))
                    .put("StartTime", mHoaSlotBean.getStartTime().toString("HH:mm"))
                    .put("EndTime", mHoaSlotBean.getEndTime().toString("HH:mm"))
                    .put("NameOfOwner", ownerName).put("ContactTel1", tel1).put("ContactEmail1", email1)
                    .put("ContactTel2", tel2).put("ContactEmail2", email2)
                    .put("EmpowerOthers", isAuthOther).put("EmpowerName", authName).put("EmpowerID", authIdCard)
                    .put("EmpowerTel", authTel).put("EmpowerEmail", authEmail)
                    .put("FreeParkingSpace", isNeedFreePark).put("LicensePlate", freeParkCarNo)
                    .put("CarParkingSpaceInfoIdList", carParkingSpaceIds)
                    .put("FeederVehicle", isNeedShuttleBus)
                    .put("Remark", comment).put("RemovalOfGlassesWay", glassesWay);
            // Read into a local so the same bus is used for every field below.
            HoaSlotBean.HandoverFeederVehicleBean bus = mHandoverFeederVehicleBean;
            // Bus details are added only when the form asks for a bus and one has been chosen. If
            // the box is ticked with no bus, FeederVehicle is sent as true with no bus fields.
            if (isNeedShuttleBus && bus != null) {
                // ArrivalTime is the slot start minus the bus's FeederVehicleMins, as a full
                // DateTime string. For example, a 10:00 start with 30 minutes gives 09:30 on the
                // same day.
                request.put("HandoverFeederVehicleId", bus.getHandoverFeederVehicleId()).put("Address", bus.getAdd())
                        .put("ArrivalTime", bus.getShuttleBusArriveTimeStr(mHoaSlotBean.getStartTime()))
                        .put("WaitingTime", bus.getWaitingTime()).put("Quantity", bus.getShuttleBusPeopleCntStr());
            }
            return HoaDataManager.bookHandoverHouseObservable(request);
        }).subscribe(record -> {
            dismissLoadingDialog();
            // The returned record replaces the cached one, so the detail and result pages read the
            // new booking.
            HoaDataManager.sCache.setHandoverHouseRecord(record);
            if (isViewAttached()) getView().go2HoaResultRecordUi();
        }, e -> {
            dismissLoadingDialog();
            // Called only for its reporting to the view. The no-data result is not used here.
            isNoData(e);
        });
    }

    /**
     * @return true when every field is filled
     */
    public boolean isDataValid(String... fields) {
        // Each argument is trimmed first, so whitespace-only fields count as empty. A call with no
        // arguments returns true.
        for (String field : fields) {
            if (TextUtils.isEmpty(field.trim())) return false;
        }
        return true;
    }

    public HoaSlotBean.HandoverFeederVehicleBean getHandoverFeederVehicleBean() {
        return mHandoverFeederVehicleBean;
    }

    public void setHandoverFeederVehicleBean(HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean) {
        mHandoverFeederVehicleBean = handoverFeederVehicleBean;
    }

    public HoaHouseSettingPresenter getHoaHouseSettingPresenter() {
        return mHoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }
}
