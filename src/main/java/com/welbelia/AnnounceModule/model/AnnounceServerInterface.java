/*
 * Defines the three requests of the named-argument style: the category list, one page of a
 * category's notices, and one notice's content. Each gives a server method name, its arguments as
 * RequestArg pairs and a type tag taken from its simple class name. User id, token, client type
 * and language come from the constructor. The category list reads Type from AnnounceMvpModule each
 * time its arguments are built, while the other two take it from the caller.
 */
package com.welbelia.AnnounceModule.model;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Notice requests with named arguments (args type 1).
 */
public class AnnounceServerInterface {

    public static class GetNoticeClassList implements HttpRequestable {
        private final String mUserId;
        private final String mUserToken;
        private final int mClientType;
        private final int mLanguage;
        private final String mEstateId;

        public GetNoticeClassList(String userId, String userToken, int clientType, int language, String estateId) {
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
            mEstateId = estateId;
        }

        @Override
        public String getMethodName() {
            // Logs the calling path each time the method name is read, before returning it.
            L.showMethodPathInLogCat4Req(this);
            return "GetNoticeClassList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Type is read from the module on every call rather than stored, so a setType made
            // after construction still changes this request.
            return new RequestArg[]{new RequestArg("userId", mUserId), new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType), new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", mEstateId), new RequestArg("Type", AnnounceMvpModule.getInstance().getType())};
        }

        @Override
        public String getTypeTag() {
            // Its simple name equals that of the JSON-style class-list request, so both styles
            // carry the same tag.
            return GetNoticeClassList.class.getSimpleName();
        }
    }

    public static class GetNoticeListByClassId extends MutiPageRequester {
        private final long mNoticeClassId;
        private final int mType;
        private final String mUserId;
        private final String mUserToken;
        private final int mClientType;
        private final int mLanguage;

        public GetNoticeListByClassId(long noticeClassId, int type, String userId, String userToken, int clientType, int language) {
            // These are the page-1 values; for later pages the presenter calls setPage with the
            // page number and the server time saved from page 1.
            super(1, "2015-08-01T00:00:00");
            mNoticeClassId = noticeClassId;
            mType = type;
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetNoticeListByClassId";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // dtNow and page come from MutiPageRequester and are read here when arguments are
            // built, so a setPage made before sending is reflected.
            return new RequestArg[]{new RequestArg("CurrentServerTime", dtNow), new RequestArg("page", page),
                    new RequestArg("noticeClassId", mNoticeClassId), new RequestArg("Type", mType), new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", mUserToken), new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage)};
        }

        @Override
        public String getTypeTag() {
            return GetNoticeListByClassId.class.getSimpleName();
        }
    }

    public static class GetNoticeContent implements HttpRequestable {
        private final long mNoticeId;
        private final int mType;
        private final String mUserId;
        private final String mUserToken;
        private final int mClientType;
        private final int mLanguage;

        public GetNoticeContent(long noticeId, int type, String userId, String userToken, int clientType, int language) {
            mNoticeId = noticeId;
            mType = type;
            mUserId = userId;
            mUserToken = userToken;
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetNoticeContent";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Besides the notice id, only the caller's type, user, client and language are sent;
            // no estate goes with this request.
            return new RequestArg[]{new RequestArg("noticeId", mNoticeId), new RequestArg("Type", mType),
                    new RequestArg("userId", mUserId), new RequestArg("UserToken", mUserToken),
                    new RequestArg("ClientType", mClientType), new RequestArg("Language", mLanguage)};
        }

        @Override
        public String getTypeTag() {
            return GetNoticeContent.class.getSimpleName();
        }
    }
}
