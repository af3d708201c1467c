/*
 * Holds the arguments of the time-slot query and turns them into a GetLeaseTimeSlot request for
 * TimeModule. The product class id is fixed at construction. Start time, end time and way of
 * borrowing are set afterwards and are read only when newRequest runs.
 */
package com.welbelia.fun.lease.time.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.time.TimeModule;
import com.welbelia.utils.serverrequest.HttpRequestable;

public class TimeServerInterface {
    /** The period asked about (yyyy/MM/dd HH:mm) and the way of borrowing. */
    public static class GetTimeDetailArg {
        private final String mProductClassId;
        private String mStartTime, mEndTime, mBrorrowWay;

        public GetTimeDetailArg(String productClassId) {
            mProductClassId = productClassId;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public void setBrorrowWay(String brorrowWay) {
            mBrorrowWay = brorrowWay;
        }

        public HttpRequestable newRequest(UserInterface user) {
            // Fields are read at call time, so a setter called after one request changes only
            // later requests; a field never set is null when passed to put.
            return new FunRequest(TimeModule.getInstance(), "GetLeaseTimeSlot", user, false).put("ProductClassId", mProductClassId)
                    .put("StartTime", mStartTime).put("EndTime", mEndTime).put("BrorrowWay", mBrorrowWay);
        }
    }
}
