/*
 * Requests printable malfunction content. The static start helper creates a GetPrintContent and
 * launches it through the builder of the ServerRequest singleton, handing in the caller's result
 * listener. The request sends type, userId, malfunctionId and UserToken as flat args under the
 * method name GetMalfunctionDetail.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model;

import android.content.Context;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

public class PrintContentRequesters {
    public static class GetPrintContent implements HttpRequestable {


        private long Type;
        private long userId;
        private long malfunctionId;
        private String UserToken;

        /**
         * A null progress-dialog listener is passed and debug mode is switched on; the caller's
         * result listener is the only callback supplied.
         */
        public static void start(Context context, long type, long userId, long malfunctionId, String userToken, ServerRequest.OnReceiveHttpResultListener onReceiveHttpResultListener) {
            GetPrintContent getPrintContent = new GetPrintContent(type, userId, malfunctionId, userToken);
            ServerRequest.getInstance().createBuilder(context, getPrintContent)
                    .setTranProgressDialogSerReqListener(null)
                    .setOnReceiveHttpResultListener(onReceiveHttpResultListener)
                    .setDebugMode()
                    .start();
        }

        /**
         * The type and ids are longs here, so they are stored and passed on as numbers rather than
         * strings.
         */
        public GetPrintContent(long type, long userId, long malfunctionId, String userToken) {
            Type = type;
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
                    new RequestArg("type", Type),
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
