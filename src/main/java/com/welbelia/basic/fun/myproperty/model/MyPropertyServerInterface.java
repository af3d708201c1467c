/*
 * Factories for the property requests, each a FunRequest built from BasicFunModule's settings, so
 * BasicFunModule has to be set up first. The list call is unpaged and sends DoType 1. The edit
 * call is described by EditMyPropertyArg, which keeps the chosen address for the view and receives
 * its user only after login.
 */
package com.welbelia.basic.fun.myproperty.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * Requests of the user's properties: list (GetUserUnitList DoType 1) and switch the current one (EditUserUnit).
 */
public class MyPropertyServerInterface {

    public static HttpRequestable getMyPropertyList(UserInterface user) {
        return new FunRequest(BasicFunModule.getInstance(), "GetUserUnitList", user, false).put("DoType", 1);
    }

    public static class EditMyPropertyArg {
        private final String mKeyId, mBuilding, mFloor, mUnit;
        private BasicFunUserInterface mUser;

        public EditMyPropertyArg(String keyId, String building, String floor, String unit) {
            mKeyId = keyId;
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        public BasicFunUserInterface getUser() {
            return mUser;
        }

        /**
         * Must be set before newRequest. With no user, the request goes out without UserToken and
         * UserId.
         */
        public void setUser(BasicFunUserInterface user) {
            mUser = user;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public String getFloor() {
            return mFloor;
        }

        public String getUnit() {
            return mUnit;
        }

        public HttpRequestable newRequest() {
            // mUser is cast to UserInterface, so the object given to setUser has to implement both
            // interfaces, or this throws ClassCastException.
            return new FunRequest(BasicFunModule.getInstance(), "EditUserUnit", (UserInterface) mUser, false)
                    .put("KeyId", mKeyId).put("Building", mBuilding).put("Floor", mFloor).put("Unit", mUnit);
        }
    }
}
