package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other;

/**
 * The contact-us requests read the same context, server, estate and side as the interest-class
 * module, so they share its (already initialised) holder.
 */
public class OtherModule extends com.welbelia.fun.interestclass.other.OtherModule {
}
