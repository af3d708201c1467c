/*
 * Exposes the shared address helper under this package without adding members.
 */
package com.welbelia.hongkong.wheelock.utils.fun.pub;

import com.welbelia.utils.helper.Helper_Address;

public class Helper_address extends Helper_Address {
}
