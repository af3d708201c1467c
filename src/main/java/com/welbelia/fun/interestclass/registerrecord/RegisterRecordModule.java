package com.welbelia.fun.interestclass.registerrecord;

import com.welbelia.fun.interestclass.other.OtherModule;

/**
 * Holder of the registration module's settings; remembers whether the course being registered is a waiting list.
 */
public class RegisterRecordModule extends OtherModule {
    private static RegisterRecordModule sRegisterRecordModule;
    private boolean mIsWaitList;

    public static RegisterRecordModule getInstance() {
        if (sRegisterRecordModule == null) {
            synchronized (RegisterRecordModule.class) {
                if (sRegisterRecordModule == null) sRegisterRecordModule = new RegisterRecordModule();
            }
        }
        return sRegisterRecordModule;
    }

    public void setmIsWaitList(boolean isWaitList) {
        mIsWaitList = isWaitList;
    }

    public boolean isWaitList() {
        return mIsWaitList;
    }
}
