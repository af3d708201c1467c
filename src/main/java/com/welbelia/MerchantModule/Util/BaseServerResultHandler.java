/*
 * Parses a server reply string and passes it to one of three abstract hooks. onSucc runs when the
 * first StateList entry has StateCode 1001, onFail runs for any other code, and
 * onResultFormatError runs when parsing throws. A subclass is built with the raw reply and then
 * calls start.
 */
package com.welbelia.MerchantModule.Util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads a reply envelope {"StateList":[{"StateCode","StateMsg"}],"ResultData":...}.
 */
public abstract class BaseServerResultHandler {
    public static final int SUCC_CODE = 1001;

    public static class RequestStatus {
        private int StateCode;
        private String StateMsg;

        public int getStateCode() {
            return StateCode;
        }

        public String getStateMsg() {
            return StateMsg;
        }
    }

    private final String mResult;

    protected BaseServerResultHandler(String result) {
        mResult = result;
    }

    public void start() {
        RequestStatus status;
        String data = null;
        try {
            // Any RuntimeException counts as a format error, and then no other hook runs. This
            // covers malformed JSON, a root that is not an object, and a StateList that is missing
            // or empty.
            JsonObject obj = new JsonParser().parse(mResult).getAsJsonObject();
            status = new Gson().fromJson(obj.getAsJsonArray("StateList").get(0), RequestStatus.class);
            JsonElement d = obj.get("ResultData");
            // ResultData becomes a string: a primitive gives its text (5 becomes "5"), and an
            // object or array gives its JSON text. When ResultData is absent or JSON null, data
            // stays null.
            if (d != null && !d.isJsonNull()) data = d.isJsonPrimitive() ? d.getAsString() : d.toString();
        } catch (RuntimeException e) {
            onResultFormatError();
            return;
        }
        if (status.getStateCode() == SUCC_CODE) onSucc(status, data);
        else onFail(status);
    }

    protected abstract void onSucc(RequestStatus status, String resultData);

    protected abstract void onFail(RequestStatus status);

    protected abstract void onResultFormatError();
}
