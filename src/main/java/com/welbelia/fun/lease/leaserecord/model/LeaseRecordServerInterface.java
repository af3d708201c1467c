/*
 * Builds FunRequest objects for lease-record server calls, each bound to the LeaseRecordModule
 * singleton.
 */
package com.welbelia.fun.lease.leaserecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.leaserecord.LeaseRecordModule;

/**
 * Requests of my lease records: list (GetLeaseRecordList), one record (GetLeaseRecordDetails) and cancelling a booking.
 */
public class LeaseRecordServerInterface {

    /**
     * paged is passed straight to FunRequest; every caller shown here passes false.
     */
    public static FunRequest request(String method, UserInterface user, boolean paged) {
        return new FunRequest(LeaseRecordModule.getInstance(), method, user, paged);
    }

    public static class UploadLeaseRecordArg {
        private final String mLeaseRecordId;

        public UploadLeaseRecordArg(String leaseRecordId) {
            mLeaseRecordId = leaseRecordId;
        }
    }

    /** Cancels the booking with this reservation id. */
    public static class EditLeaseRecordArg {
        private final String mReservationRecordId;

        public EditLeaseRecordArg(String reservationRecordId) {
            mReservationRecordId = reservationRecordId;
        }

        public FunRequest newRequest(UserInterface user) {
            // An unpaged CancelLeaseReservation call with the reservation id added as
            // ReservationRecordId. A fresh request is built on each call, so every user gets a
            // separate one.
            return request("CancelLeaseReservation", user, false).put("ReservationRecordId", mReservationRecordId);
        }
    }
}
