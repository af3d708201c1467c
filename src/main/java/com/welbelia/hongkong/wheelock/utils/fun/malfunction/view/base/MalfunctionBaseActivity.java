package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base;

import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;

/**
 * Base of the clerk malfunction pages (kick-out handling comes from AppBaseActivity).
 */
public abstract class MalfunctionBaseActivity extends AppBaseActivity {
}
