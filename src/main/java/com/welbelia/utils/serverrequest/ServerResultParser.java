/*
 * Parses a reply string once, in the constructor, into a status list and a ResultData string, and
 * answers every query from that state. Malformed JSON or a wrong shape leaves the status list
 * null, so isResultValid is false, getSuccRequestStatus returns null and getFailRequestStatuses is
 * empty.
 */
package com.welbelia.utils.serverrequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Reads the reply envelope {"StateList":[{"StateCode":..,"StateMsg":..}],"ResultData":..}.
 */
public class ServerResultParser {
    private ArrayList<RequestStatus> mStatuses;
    private String mResultData;

    public ServerResultParser(String result) {
        try {
            JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
            mStatuses = new Gson().fromJson(obj.get("StateList"), new TypeToken<ArrayList<RequestStatus>>() {
            }.getType());
            JsonElement data = obj.get("ResultData");
            if (data != null && !data.isJsonNull())
                mResultData = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        } catch (RuntimeException e) {
            mStatuses = null;
        }
    }

    public boolean isResultValid() {
        // An empty StateList also counts as invalid.
        return mStatuses != null && !mStatuses.isEmpty();
    }

    public RequestStatus getSuccRequestStatus() {
        // Returns the first entry carrying the success code, or null when none does.
        if (mStatuses != null)
            for (RequestStatus s : mStatuses)
                if (s.getStateCode() == RequestStatus.SUCC_CODE) return s;
        return null;
    }

    public ArrayList<RequestStatus> getFailRequestStatuses() {
        ArrayList<RequestStatus> list = new ArrayList<>();
        if (mStatuses != null)
            for (RequestStatus s : mStatuses)
                if (s.getStateCode() != RequestStatus.SUCC_CODE) list.add(s);
        return list;
    }

    public String getResultData() {
        return mResultData;
    }
}
