/*
 * Describes the DoVisit statistics request. Each instance carries an app code, a device id, a
 * visit kind, an object id and an integral, and sends all five as arguments. Instances come only
 * from three factories: two fix the visit kind for app opens and ads detail pages, and the third
 * takes it from the caller for merchant detail actions.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Visit statistics requests.
 */
public class VisitStatisticsRequesterList {
    /**
     * One visit. DoVisitObject: 1 app opened, 2 ads detail page opened, 4..10 merchant detail actions.
     */
    public static class DoVisit implements HttpRequestable {
        private final String mAppCode;
        private final String mDeviceId;
        private final int mDoVisitObject;
        private final long mObjectId;
        private final long mIntegral;

        /**
         * Private, so only the factories set the visit kind and the object it refers to.
         */
        private DoVisit(String appCode, String deviceId, int doVisitObject, long objectId, long integral) {
            mAppCode = appCode;
            mDeviceId = deviceId;
            mDoVisitObject = doVisitObject;
            mObjectId = objectId;
            mIntegral = integral;
        }

        public static DoVisit newOpenAppInstance(String appCode, String deviceId) {
            // An app open refers to no object and earns nothing, so object id and integral both go
            // as 0.
            return new DoVisit(appCode, deviceId, 1, 0, 0);
        }

        public static DoVisit newOpenAdsDetailPageInstance(String appCode, String deviceId, long bannerId, long integral) {
            return new DoVisit(appCode, deviceId, 2, bannerId, integral);
        }

        public static DoVisit newMerchantDetailPageInstance(String appCode, String deviceId, int doVisitObject, long merchantId, long integral) {
            // The caller's doVisitObject is passed on unchecked. Per the class comment, merchant
            // detail actions use 4 to 10.
            return new DoVisit(appCode, deviceId, doVisitObject, merchantId, integral);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "DoVisit";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppCode", mAppCode), new RequestArg("DeviceIdentification", mDeviceId),
                    new RequestArg("DoVisitObject", mDoVisitObject), new RequestArg("ObjectId", mObjectId),
                    new RequestArg("Integral", mIntegral)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
