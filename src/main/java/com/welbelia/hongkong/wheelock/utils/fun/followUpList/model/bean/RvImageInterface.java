/*
 * Gives implementing types one way to report a high-resolution image URL.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

public interface RvImageInterface {
    String getHighImageUrl();
}
