/*
 * Builds requests for the merchant shop server: a query URL for a shop's online order page, a
 * request for one shop's details, and a paged request for the shops of one class. Each request
 * class implements HttpRequestable: it names the remote method, logs its call path when that name
 * is read, and lists its arguments as RequestArg name-value pairs.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import android.net.Uri;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.util.Locale;

/**
 * Requests of the merchant (shop) server; its replies are bare JSON arrays.
 */
public class HkMerchantRequesterList {

    /**
     * The shop's online order page (Language 1 English, 2 traditional, 3 simplified Chinese).
     */
    public static String getOrderWebLink(String estateName, String merchantCode, String userId, long shopId, boolean isRelease, Locale locale) {
        // Any English locale gives 1, and only the exact Locale.SIMPLIFIED_CHINESE gives 3. Every
        // other locale, such as zh_TW, zh_HK or plain zh, falls back to 2.
        int language = "en".equals(locale.getLanguage()) ? 1 : Locale.SIMPLIFIED_CHINESE.equals(locale) ? 3 : 2;
        // The base address goes through ServerRequest.resolveUrl first, and Uri.Builder then
        // encodes each query value, so spaces or Chinese characters in an estate name come out
        // escaped.
        return Uri.parse(ServerRequest.resolveUrl(ServerOptionConstants.HK_MERCHANT_URL + "/OrderPage")).buildUpon()
                .appendQueryParameter("Estate", estateName)
                .appendQueryParameter("MerchantCode", merchantCode)
                .appendQueryParameter("UserId", userId)
                .appendQueryParameter("ShopId", String.valueOf(shopId))
                .appendQueryParameter("Language", String.valueOf(language))
                .build().toString();
    }

    public static class GetShopDetailsV2 implements HttpRequestable {
        private final String mCommunityName;
        private final long mShopId;

        public GetShopDetailsV2(String communityName, long shopId) {
            mCommunityName = communityName;
            mShopId = shopId;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetShopDetailsV2";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("CommunityName", mCommunityName), new RequestArg("ShopId", mShopId)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * A page of the shops of a class, chosen by class id or by estate and class English name.
     */
    public static class GetShopsListByClass2 extends MutiPageRequester {
        private final long mShopClassId;
        private final String mEstateName;
        private final String mClassEngName;

        /**
         * Private so the two factories below decide how shops are chosen. The superclass starts at
         * page 1 with a fixed first start tag, which is sent as CurrentServerTime.
         */
        private GetShopsListByClass2(long shopClassId, String estateName, String classEngName) {
            super(1, "2015-08-01T00:00:00");
            mShopClassId = shopClassId;
            mEstateName = estateName;
            mClassEngName = classEngName;
        }

        public static GetShopsListByClass2 newInstanceOfClassType(long shopClassId) {
            // Selects by class id alone, so estate and class name go to the server as null.
            return new GetShopsListByClass2(shopClassId, null, null);
        }

        public static GetShopsListByClass2 newInstanceOfClassName(String estateName, String classEngName) {
            // Selects by estate and class English name, so the class id goes as 0.
            return new GetShopsListByClass2(0, estateName, classEngName);
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetShopsListByClass2";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // All five arguments are always sent, including the unused selector. CurrentServerTime
            // and page come from the superclass's paging state.
            return new RequestArg[]{new RequestArg("CurrentServerTime", getStartTag()), new RequestArg("page", getPage()),
                    new RequestArg("ShopClassId", mShopClassId), new RequestArg("EstateName", mEstateName),
                    new RequestArg("ClassEngName", mClassEngName)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
