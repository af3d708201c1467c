/*
 * Picks server settings by build type. The generic picker maps 1 to the UAT value, 2 to the test
 * value and anything else to production. Two nested factories wrap the chosen endpoint, its
 * interface name and the shared service key in a ServerOption.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Build types (0 production, 1 UAT, 2 test) and the shop servers.
 */
public class ServerOptionConstants {
    static final String HK_MERCHANT_URL = "http://merchant.example/ShopOrderSystemService";
    private static final String SERVICE_KEY = "YOUR_SERVICE_KEY";

    public static <T> T getObj8BuildType(int buildType, T prod, T uat, T test) {
        // Any value other than 1 or 2, such as 0, 3 or -1, returns prod.
        return buildType == 1 ? uat : buildType == 2 ? test : prod;
    }

    public static class GoShopBackground {
        public static ServerOption newServerOptionHttpsInstance(int buildType) {
            return new ServerOption(getObj8BuildType(buildType, "https://goshop.example/GoShopService.svc",
                    "https://goshop-uat.example/GoShopService.svc", "https://goshop-test.example/GoShopService.svc"),
                    "IGoShopService", SERVICE_KEY);
        }

        public static ServerOption newServerOptionHttpsInstance(boolean isRelease) {
            // Release maps to production (0) and any other build to test (2), so UAT is reachable
            // only through the int overload.
            return newServerOptionHttpsInstance(isRelease ? 0 : 2);
        }
    }

    public static class HkMerchantBackground {
        public static ServerOption newServerOptionInstance(boolean isRelease) {
            return new ServerOption(isRelease ? HK_MERCHANT_URL : "http://merchant-test.example/ShopOrderSystemService",
                    "IShopOrderSystem_RemoteInterface", SERVICE_KEY);
        }
    }
}
