/*
 * Holds the back-end endpoint constants and builds the ServerOption values used to reach them.
 * initServerRequest configures the shared ServerRequest with the background-service option. The
 * merchant option is the same as the GoShop option, and getDefaultSelectedEstate supplies the
 * estate the app configuration starts with.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

public class ServerUtil {

	public static final String REMOTE_INTERFACE = "ICardAppService";
	public static final String MERCHANT_REMOTE_INTERFACE = "IShopOrderSystem_RemoteInterface";
	public static final int ANDROID_CLIENT = 2;
	public static final int TIMEOUT = 5000;  //5秒

	/**
	 * ServerOptionConstants picks one of the three service addresses according to the build type,
	 * with 0 as its first argument.
	 */
	public static final String WEBSERVICE_URL = ServerOptionConstants.getObj8BuildType(0,
						"https://app-prod.example/CardAppService.svc",
						"https://app-uat.example/CardAppService.svc",
						"http://app-test.example/CardAppService.svc");

	public final static String WEBSERVICE_URL_MERCHANT = "http://shop-service.example/ShopOrderSystemService";
    public final static String APP_MERCHANT_ID = "YOUR_APP_MERCHANT_ID";

	// 是否接收消息推送
	public static boolean isPush;

	public static void initServerRequest() {
		ServerOption bgServerOption = getBgServerOption();
		ServerRequestConfiguration configuration
				= new ServerRequestConfiguration(true, bgServerOption);
		ServerRequest.getInstance().init(configuration);
	}

	public static ServerOption getBgServerOption() {
        // Combines the selected service URL, the REMOTE_INTERFACE name and a service key into one
        // option.
        return new ServerOption(WEBSERVICE_URL, REMOTE_INTERFACE, "YOUR_SERVICE_KEY");
    }


	public static ServerOption getMerchantServerOption() {

		// Merchant requests use the GoShop option.
		return getGoShopServerOption();
	}

	public static ServerOption getGoShopServerOption() {
		ServerOption goShopServerOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(0) ;

		return goShopServerOption;
	}

    public static EstateBean getDefaultSelectedEstate() {
        // Builds a new EstateBean from fixed values on every call; AppConfiguration.Builder uses
        // it as the initial selected estate.
        return new EstateBean("YOUR_APP_MERCHANT_ID",
					"66B634B949A039CC",
					"Demo Estate",
					"66B634B949A039CC",
					"Demo Estate",
					"6FCA62C851518F040F208D817B62026A",
					"001");

    }
}
