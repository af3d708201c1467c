package com.welbelia.hkUtils.pc_hk.inter;

public interface PersonalInformationView extends UpdateUserInfoView {
    /** The user's info was saved; userJson is the user as the server now has it. */
    void doAfterRequestSucc(String userJson);
}
