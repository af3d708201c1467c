/*
 * Screen contract that shows a disclaimer as a titled message.
 */
package com.welbelia.basic.setting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface DisclaimerView extends BaseView {
    void showDisclaimerUi(String title, String message);
}
