package com.welbelia.testutil;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import stubs.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement server in the test JVM, with the setting that points the app's transport at it.
 */
public final class TestServer {
    private static ReplacementServer sServer;

    public static synchronized void start() throws Exception {
        if (sServer != null) {
            // answers to the last test's requests may still be on their way: let them land now, not in this test
            Thread.sleep(300);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException lateAnswer) {
            }
            sServer.stop();
            // a late user-info answer saves the last test's user into this test's app: it starts logged out, as installed
            AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        }
        sServer = ReplacementServer.start(0);
        System.setProperty("welbelia.server.url", sServer.getBaseUrl());
        // butterknife's click gate is static: a test that ends before its re-enable post runs leaves it shut
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** The server's rows of a table, to set a state no request of the app sets. */
    public static java.util.List<JsonObject> table(String name) {
        return sServer.table(name);
    }

    /** Logs in on the server as the app's login does (salt, then the hashed password). */
    public static UserInterface login(String name, String password) throws Exception {
        String salt = data(call("GetUserLoginInfo", "{\"UserName\":\"" + name + "\"}")).get("Salt").getAsString();
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((password + salt).getBytes("UTF-8"))));
        JsonObject user = data(call("UserLogin", "{\"UserName\":\"" + name + "\",\"HashedValue\":\"" + hash + "\"}"));
        return new UserInfo(user.get("UserId").getAsString(), user.get("UserToken").getAsString(), name, null, null);
    }

    private static JsonObject data(String result) {
        return JsonParser.parseString(result).getAsJsonObject().getAsJsonObject("ResultData");
    }

    private static String call(final String method, final String json) throws Exception {
        return ServerRequest.post(ServerUtil.getBgServerOption(), new HttpRequestable() {
            public String getMethodName() { return method; }
            public RequestArg[] getHttpRequestArgs() { return new RequestArg[]{new RequestArg("JsonData", json)}; }
            public String getTypeTag() { return null; }
        }, 10000);
    }

    /** Subscribes and runs the main looper until the observable ends; returns its last item or throws its error. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) throws Throwable {
        final Object[] box = new Object[2];
        final boolean[] done = {false};
        observable.subscribe(v -> box[0] = v, e -> { box[1] = e; done[0] = true; }, () -> done[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!done[0]) throw new AssertionError("no answer");
        if (box[1] != null) throw (Throwable) box[1];
        return (T) box[0];
    }

    /** Logs the app in as the user: the server's current user saved as the login page saves it. */
    public static UserLoginBean loginApp(String name, String password) throws Throwable {
        UserLoginBean user = await(AppBaseActivity.getCurrentUserInfoObservable(RuntimeEnvironment.getApplication(), login(name, password)));
        AppConfiguration.getInstance().setUserLoginBean(user).commitSave();
        return user;
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
