/*
 * Request descriptions for the merchant server. Each implements HttpRequestable by giving a method
 * name, its arguments, and a type tag equal to its own simple class name. The server method name
 * is the same as the class name.
 */
package com.welbelia.MerchantModule.Util;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Requests of the merchant server that answer with the reply envelope.
 */
public class MerchantRequesterList {

    /** The ad banners of a place (ImageLocation, e.g. a shop class's English name). */
    public static class GetAdsListReturnData implements HttpRequestable {
        private final RequestArg[] mArgs;

        private GetAdsListReturnData(RequestArg[] args) {
            mArgs = args;
        }

        /**
         * The arguments are, in order: Estate, DeviceIdentification (from clientCode), AppCode,
         * ImageLocation, ClientType and Language. Because the constructor is private, this is the
         * only way to build one.
         */
        public static GetAdsListReturnData getInstance(String estate, String clientCode, String appCode, String imageLocation,
                                                       long clientType, long language) {
            return new GetAdsListReturnData(new RequestArg[]{new RequestArg("Estate", estate),
                    new RequestArg("DeviceIdentification", clientCode), new RequestArg("AppCode", appCode),
                    new RequestArg("ImageLocation", imageLocation), new RequestArg("ClientType", clientType),
                    new RequestArg("Language", language)});
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetAdsListReturnData";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Returns the array built once in getInstance, so every call gives the same instance.
            return mArgs;
        }

        @Override
        public String getTypeTag() {
            return GetAdsListReturnData.class.getSimpleName();
        }
    }

    /** The shop classes of an estate (bare array). */
    public static class GetShopClassList implements HttpRequestable {
        private final String mEstateName;

        public GetShopClassList(String estateName) {
            mEstateName = estateName;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetShopClassList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds a new one-element array on each call, unlike GetAdsListReturnData, which
            // returns its stored array.
            return new RequestArg[]{new RequestArg("EstateName", mEstateName)};
        }

        @Override
        public String getTypeTag() {
            return GetShopClassList.class.getSimpleName();
        }
    }
}
