/*
 * Lets a page start a phone call to the given number.
 */
package com.welbelia.hkUtils.base.inter;

public interface PhoneCallView {
    void callPhone(String phoneNumber);
}
