/*
 * Defines the three inbox server calls as HttpRequestable classes. Each one names its server
 * method, logs the request path and builds its own JSON fields; jsonData then adds the user,
 * token, estate, client type and language and wraps the object as one JsonData argument.
 * GetInboxMsgList extends MutiPageRequester, so it also carries a page number and a start time for
 * paging.
 */
package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Inbox requests; each sends one JsonData argument.
 */
public class InboxMsgServerInterface {

    /**
     * Mutates the object passed in and reads InboxMsgModule at call time; the user must be
     * non-null, and a null estate sends AppEstateId as a JSON null.
     */
    private static RequestArg[] jsonData(UserInterface user, JsonObject json) {
        InboxMsgModule module = InboxMsgModule.getInstance();
        EstateInterface estate = module.getEstate();
        json.addProperty("UserId", user.getUserId());
        json.addProperty("UserToken", user.getUserToken());
        json.addProperty("AppEstateId", estate == null ? null : estate.getAppEstateId());
        json.addProperty("ClientType", 2);
        json.addProperty("Language", module.getLanguageType());
        return new RequestArg[]{new RequestArg("JsonData", json.toString())};
    }

    /** A page of the user's messages, newest first. */
    public static class GetInboxMsgList extends MutiPageRequester {
        private final UserInterface mUser;

        public GetInboxMsgList(UserInterface user) {
            // Starts on page 1 with a fixed start-time string; InboxMsgListPresenter replaces both
            // through setPage for every later page.
            super(1, "2015-08-01T00:00:00");
            mUser = user;
        }

        @Override
        public String getMethodName() {
            // Logs the request's method path each time the name is read.
            L.showMethodPathInLogCat4Req(this);
            return "GetInboxMsgList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            // page and dtNow are inherited MutiPageRequester fields, so they carry whatever the
            // last setPage call stored.
            json.addProperty("page", page);
            json.addProperty("CurrentServerTime", dtNow);
            return jsonData(mUser, json);
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name, so each request type has its own tag.
            return GetInboxMsgList.class.getSimpleName();
        }
    }

    /** All unread messages of the user; their number is the unread count. */
    public static class GetUnReadInboxMsgList implements HttpRequestable {
        private final UserInterface mUser;

        public GetUnReadInboxMsgList(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetUnReadInboxMsgList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            // Asks only for unread messages; the data model turns the size of the returned list
            // into the unread count.
            json.addProperty("IsRead", false);
            return jsonData(mUser, json);
        }

        @Override
        public String getTypeTag() {
            return GetUnReadInboxMsgList.class.getSimpleName();
        }
    }

    /** One message; reading it marks it read. */
    public static class GetInboxMsgDetails implements HttpRequestable {
        private final UserInterface mUser;
        private final long mInboxMsgId;

        public GetInboxMsgDetails(UserInterface user, long inboxMsgId) {
            mUser = user;
            mInboxMsgId = inboxMsgId;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetInboxMsgDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            // Sent as a JSON number, because mInboxMsgId is a long.
            json.addProperty("InboxMsgId", mInboxMsgId);
            return jsonData(mUser, json);
        }

        @Override
        public String getTypeTag() {
            return GetInboxMsgDetails.class.getSimpleName();
        }
    }
}
