/*
 * One shared register-record data model for the app; destroyAllCache forwards to it.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

public class RegisterRecordDataManager {
    public static RegisterRecordDataModel sRegisterRecordDataModel = new RegisterRecordDataModel();

    public static void destroyAllCache() {
        sRegisterRecordDataModel.destroyAllCache();
    }
}
