/*
 * Logs in through TestServer to get a user id and token, then posts GetCurrentUserInfo with those
 * two values to the background server option. The ResultData JSON from the reply is saved as the
 * stored login string. The returned user is then read back from AppConfiguration, so later code
 * that reads the stored login sees this same user.
 */
package com.welbelia.fun.handover;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

/** Signs a seeded user in on the server and stores the server's user record as the app's login. */
public final class HandoverLogin {
    public static UserInterface signIn(String name, String password) throws Exception {
        final UserInterface u = TestServer.login(name, password);
        // post returns the response body as text; the anonymous HttpRequestable gives the method
        // name and a single JsonData argument holding the id and token as JSON text.
        String result = ServerRequest.post(ServerUtil.getBgServerOption(), new HttpRequestable() {
            public String getMethodName() { return "GetCurrentUserInfo"; }
            public RequestArg[] getHttpRequestArgs() {
                JsonObject o = new JsonObject();
                o.addProperty("UserId", u.getUserId());
                o.addProperty("UserToken", u.getUserToken());
                return new RequestArg[]{new RequestArg("JsonData", o.toString())};
            }
            public String getTypeTag() { return null; }
        }, 10000);
        // ResultData is saved as raw JSON text via toString(), not as a bean; if the reply has no
        // ResultData, Gson's get returns null and this line throws.
        String user = JsonParser.parseString(result).getAsJsonObject().get("ResultData").toString();
        AppConfiguration.getInstance().setUserLoginBeanStr(user);
        return AppConfiguration.getInstance().getUserLoginBean();
    }
}
