/*
 * The constructor builds the JsonData body from the sub-module, so that module's init must already
 * have run, because the server option is read there. add appends the caller's fields. observable
 * wraps the request in a ModelSource that pre-handles server error codes, logs with mode 2 and
 * parses with the given Type. The HttpRequestableV2 methods expose the single JsonData argument
 * and the method name given to the constructor.
 */
package com.welbelia.fun.visitorregister;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * A JsonData request of a visitor-register sub-module: the module's base arguments, the user (when
 * given) and the caller's fields; its reply is parsed by Gson into the given type.
 */
public class VrRequest implements HttpRequestableV2 {
    private final VrSubModule mModule;
    private final String mMethodName;
    private final JsonObject mJson = new JsonObject();

    public VrRequest(VrSubModule module, String methodName, UserInterface user) {
        mModule = module;
        mMethodName = methodName;
        mJson.addProperty("Version", "1.0.0");
        mJson.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        mJson.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        mJson.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        mJson.addProperty("ClientType", 2);
        // The language sent is one of 3, 2 or 1, chosen by SysRes from the module's current
        // language mode.
        mJson.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        // With a null user the UserToken and UserId fields are left out entirely.
        if (user != null) {
            mJson.addProperty("UserToken", user.getUserToken());
            mJson.addProperty("UserId", user.getUserId());
        }
    }

    public VrRequest add(String key, Object value) {
        // Numbers keep their JSON number type, and anything else is sent as its toString text. For
        // example, add("Page", 2) gives "Page":2, while add("Flag", true) gives "Flag":"true". A
        // null value becomes JSON null. A key that is already present, including the base fields,
        // is overwritten.
        if (value instanceof Number) mJson.addProperty(key, (Number) value);
        else mJson.addProperty(key, value == null ? null : value.toString());
        return this;
    }

    public <T> Observable<T> observable(final Type type) {
        // Each reply gets a new Gson. A Type rather than a Class lets callers pass a TypeToken
        // such as ArrayList<AccessReasonBean>, so the list elements are built as beans.
        return new ModelSource<T>(mModule.getContext(), mModule.getBgServerOption(), this, json -> new Gson().<T>fromJson(json, type))
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
        // The body is serialised when this is called, not when the request is constructed.
        return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public String getMethodDescription() {
        return "string " + mMethodName + "(string JsonData)";
    }

    @Override
    public String getTypeTag() {
        return null;
    }
}
