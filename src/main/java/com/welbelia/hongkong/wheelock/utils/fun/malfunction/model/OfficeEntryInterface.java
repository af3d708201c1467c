/*
 * Defines two flat-argument malfunction request objects. Each one stores the ids and token given
 * to its constructor and returns them as named RequestArgs, with no JSON body, language or client
 * type. ClerkUserDo sends userId, malfunctionId and UserToken, and GetMalfunctionDetail sends the
 * same three preceded by an int type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class OfficeEntryInterface {

    public static class ClerkUserDo implements HttpRequestable {

        private String userId;
        private String malfunctionId;
        private String UserToken;

        public ClerkUserDo(String userId, String malfunctionId, String userToken) {
            this.userId = userId;
            this.malfunctionId = malfunctionId;
            UserToken = userToken;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "ClerkUserDo";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Values are passed exactly as given, with no check here for null or empty strings.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("malfunctionId", malfunctionId),
                    new RequestArg("UserToken", UserToken),

            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Shares its method name string with PrintContentRequesters.GetPrintContent, but takes String
     * ids and an int type where that class uses long values.
     */
    public static class GetMalfunctionDetail implements HttpRequestable {

        private int type;
        private String userId;
        private String malfunctionId;
        private String UserToken;

        public GetMalfunctionDetail(int type, String userId, String malfunctionId, String userToken) {
            this.type = type;
            this.userId = userId;
            this.malfunctionId = malfunctionId;
            UserToken = userToken;
        }

        @Override
        public String getMethodName() {
            L.showMethodPathInLogCat4Req(this);
            return "GetMalfunctionDetail";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("type", type),
                    new RequestArg("userId", userId),
                    new RequestArg("malfunctionId", malfunctionId),
                    new RequestArg("UserToken", UserToken),

            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
