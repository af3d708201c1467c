package com.welbelia.hongkong.wheelock.utils.fun.malfunction;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Settings of the clerk malfunction requests, which go to the app's main server.
 */
public class MalfunctionModule {
    public static final ServerOption sBgServerOption = ServerUtil.getBgServerOption();
    public static final String MasterSecret = sBgServerOption.getMasterSecret();
    public static final String Version = "1.0.0";
    public static final int ClientType = 2;

    /**
     * @return 3 simplified Chinese, 2 traditional Chinese, 1 English
     */
    public static int getLanguageId4server() {
        return SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1);
    }

    /**
     * @return 0 simplified Chinese, 1 traditional Chinese, 2 English
     */
    public static int getLanguageId4Local() {
        return SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 0, 1, 2);
    }
}
