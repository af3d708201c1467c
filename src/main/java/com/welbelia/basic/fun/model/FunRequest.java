/*
 * Builds one server call as a single JsonData form field holding a JSON object. The constructor
 * fills the fields every call shares, and put adds the call's own fields. getHttpRequestArgs
 * serialises a copy of that object each time it is asked. For paged calls it also adds the start
 * tag and page held by MultiPageRequesterV2.
 */
package com.welbelia.basic.fun.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.other.OtherModule;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * A JsonData request of the fun modules: the module's common fields, the user and the call's own fields;
 * paged calls also send CurrentServerTime and page.
 */
public class FunRequest extends MultiPageRequesterV2 {
    /**
     * serializeNulls keeps keys whose value is null in the JSON. disableHtmlEscaping sends
     * characters such as < and & as they are, not as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String mMethod;
    private final JsonObject mRoot = new JsonObject();
    private final boolean mPaged;

    public FunRequest(OtherModule module, String method, UserInterface user, boolean paged) {
        this(module.getContext(), module.getBgServerOption(), module.getEstate(), module.getLanguageMode(), method, user, paged);
    }

    public FunRequest(Context context, ServerOption so, EstateInterface estate, Locale locale, String method, UserInterface user, boolean paged) {
        super(1, "2015-08-01T00:00:00");
        mMethod = method;
        mPaged = paged;
        mRoot.addProperty("Version", "1.0.0");
        mRoot.addProperty("MasterSecret", so.getMasterSecret());
        mRoot.addProperty("AppEstateId", estate.getAppEstateId());
        // AppMerchantId is sent only for merchant estates; a plain EstateInterface leaves the key
        // out.
        if (estate instanceof AppMerchantEstateInterface)
            mRoot.addProperty("AppMerchantId", ((AppMerchantEstateInterface) estate).getAppMerchantId());
        mRoot.addProperty("DeviceInfo", SysRes.getDeviceInfo(context));
        mRoot.addProperty("ClientType", 2);
        mRoot.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
        // Without a user, the token and id keys are absent rather than null, so anonymous calls
        // carry only the common fields.
        if (user != null) {
            mRoot.addProperty("UserToken", user.getUserToken());
            mRoot.addProperty("UserId", user.getUserId());
        }
    }

    public FunRequest put(String key, Object value) {
        // JsonObject.add replaces a key that is already set, so put can override a common field
        // such as Language. A null value becomes JSON null.
        mRoot.add(key, GSON.toJsonTree(value));
        return this;
    }

    @Override
    public String getMethodName() {
        L.showMethodPathInLogCat4Req(this);
        return mMethod;
    }

    @Override
    public String getMethodDescription() {
        return mMethod;
    }

    @Override
    public String getTypeTag() {
        return null;
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
        // Copied so the paging fields go into this call only and mRoot stays as built. Each call
        // reads the current start tag and page.
        JsonObject root = mRoot.deepCopy();
        if (mPaged) {
            root.addProperty("CurrentServerTime", getStartTag());
            root.addProperty("page", getPage());
        }
        return new RequestArg[]{new RequestArg("JsonData", GSON.toJson(root))};
    }
}
