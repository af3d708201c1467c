/*
 * Fetches one page of clerk malfunction records from a SOAP web service off the main thread and
 * loads them into a list adapter. doInBackground uses getParams to turn the positional string
 * arguments and the shared query condition into one JSON request, then returns the raw result
 * string. onPostExecute checks that string with ServerResultParser and either fills the adapter
 * and id list through dealResult or handles a failure state code. Broadcasts such as
 * ACTION_NormalPage and ACTION_EmptyPage tell the screen which layout to show. Callers must pass
 * at least seven strings in the order getParams reads them.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter.PostListItemAdapter;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.clerkPart.PostOrderContentActivity;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 如果获取到的是 ACTION_EmptyPage 显示空白页面 ，否则，显示正常的页面
 *
 */

public class GetClerkMalfunctionList extends AsyncTask<String, Void, String> {

    private final String TAG = "GetCSMalfunctionList";
    private PostListItemAdapter officerAdapter;
    private Context context;
    /**
     * Kept in step with the adapter rows: each parsed record appends its row and then its id, and
     * a refresh clears both together.
     */
    private List<String> malFunctionIds;
    private boolean isRefresh;
    /**
     * Written inside the serializer on the background thread and read in onPostExecute, which
     * AsyncTask runs after doInBackground has finished.
     */
    private String mPage;
    private SwipeRefreshLayout refreshLayout;
    private final MalfunctionListQueryCondition mGetMalfunctionMultiListArg;

    private static boolean sIsFirstJumpToLogin = true;
    private static int cnt = 0;


    public GetClerkMalfunctionList(Context context, PostListItemAdapter officerAdapter,
                                   List<String> malFunctionIds, boolean isRefresh, SwipeRefreshLayout refreshLayout,
                                   MalfunctionListQueryCondition getMalfunctionMultiListArg) {
        this.context = context;
        this.officerAdapter = officerAdapter;
        this.malFunctionIds = malFunctionIds;
        this.isRefresh = isRefresh;
        this.refreshLayout = refreshLayout;

        this.mGetMalfunctionMultiListArg = getMalfunctionMultiListArg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The spinner is shown only when the list is being rebuilt, but onPostExecute turns it off
        // on every outcome.
        if (isRefresh)
            refreshLayout.setRefreshing(true);
    }

    @Override
    protected String doInBackground(String... strings) {

        String apiName = "GetMalfunctionListVJ";
        final String[] paraNames = new String[]{"JsonData"};

        // The single JsonData parameter carries the one-element array from getParams, which holds
        // the serialized request.
        SoapSerializationEnvelope envelope = MalfunctionUtilsClass.webserviceRequest(
                apiName, paraNames, getParams(strings)
        );

        Log.d(TAG, "------" + apiName + "------");

        // A missing SOAP body yields null here, and null is what onPostExecute then receives.
        SoapObject soapResult = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "soapResult: " + soapResult);
        if (null == soapResult) {

            return null;
        }

        String soapData;

        try {
            // The property name is the API name plus "Result", so "GetMalfunctionListVJResult". A
            // lookup exception is printed, and the method then returns null.
            soapData = soapResult.getPropertyAsString(apiName + "Result");
            if (null != soapData)
                return soapData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Turns the argument array into one JSON string, wrapped in a one-element array to match
     * paraNames. The indexes are read as 0 server time, 1 page, 2 type, 3 processing status, 4
     * position type, 5 user id and 6 token. For example, {"t","1","a","b","c","u","k"} sends page
     * "1" and UserId "u". An array shorter than seven throws inside serialize on the background
     * thread.
     */
    private String[] getParams(String[] strings) {


        JsonSerializer<String[]> jsonSerializer = new JsonSerializer<String[]>() {
            @Override
            public JsonElement serialize(String[] src, Type typeOfSrc, JsonSerializationContext context) {
                JsonObject jsonData = new JsonObject();
                jsonData.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                jsonData.addProperty("Version", "1.0.1");
                jsonData.addProperty("ClientType", MalfunctionModule.ClientType);
                jsonData.addProperty("Language", MalfunctionModule.getLanguageId4server());
                jsonData.addProperty("UserId", src[5]);
                jsonData.addProperty("UserToken", src[6]);

                jsonData.addProperty("CurrentServerTime", src[0]);
                // The page is stored as a side effect so that the 2003 handling can tell the first
                // page from later ones.
                mPage = src[1];
                jsonData.addProperty("page", mPage);
                // 类型,处理状态,人员身份
                jsonData.addProperty("type", src[2]);
                jsonData.addProperty("processingStatus", src[3]);
                jsonData.addProperty("positionType", src[4]);

                // Filter values come from the query condition. Because JsonObject stores a null
                // String as JsonNull and serializeNulls is set, an unset filter is written as null
                // instead of being dropped.
                jsonData.addProperty("CSMalfunctionNo", mGetMalfunctionMultiListArg.getMalfunctionNoStr());
                jsonData.addProperty("RoomNo", mGetMalfunctionMultiListArg.getRoomNoStr());
                jsonData.addProperty("SearchDate", mGetMalfunctionMultiListArg.getSearchDateStr());
                jsonData.addProperty("SearchBeforeDate", mGetMalfunctionMultiListArg.getSearchBeforeDateStr());
                jsonData.addProperty("SearchStartDate", mGetMalfunctionMultiListArg.getSearchStartDateStr());
                jsonData.addProperty("SearchEndDate", mGetMalfunctionMultiListArg.getSearchEndDateStr());

                jsonData.addProperty("mType", mGetMalfunctionMultiListArg.getType());
                jsonData.addProperty("mCategory", mGetMalfunctionMultiListArg.getCategory());

                jsonData.addProperty("OrderType", mGetMalfunctionMultiListArg.getOrderType());


                return jsonData;
            }
        };
        // Registering the serializer for String[] makes toJson(strings) emit the request object
        // instead of a plain JSON array. disableHtmlEscaping keeps characters such as < and =
        // literal.
        final Gson gson = new GsonBuilder().registerTypeAdapter(String[].class, jsonSerializer).disableHtmlEscaping().serializeNulls().create();
        return new String[]{gson.toJson(strings)};
    }


    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        ServerResultParser serverResultParser = new ServerResultParser(data);
        if (serverResultParser.isResultValid()) {

            RequestStatus requestStatus = serverResultParser.getSuccRequestStatus();
            String resultData = serverResultParser.getResultData();
            // A success status sends the payload to dealResult. Without one, the failure statuses
            // are examined instead.
            if (requestStatus != null) {//成功请求
                dealResult(resultData);

            } else { //失败请求
                ArrayList<RequestStatus> failRequestStatusList = serverResultParser.getFailRequestStatuses();
                if (failRequestStatusList.size() > 0) {
                    // Only the first failure status decides the reaction.
                    RequestStatus resultMark = failRequestStatusList.get(0);
                    int resultS = resultMark.getStateCode();
                    switch (resultS) {
                        // The cast assumes the context held in PostOrderContentActivity.mContext
                        // is a MalfunctionBaseActivity, and a ClassCastException follows if it is
                        // not.
                        case 1006:

                            ((MalfunctionBaseActivity) PostOrderContentActivity.mContext).showKickOutUiAction("");

                            break;

                        // When page "1" gets this code, ACTION_EmptyPage is broadcast so the
                        // screen shows its blank state. A later page shows a "no more data" toast
                        // and broadcasts the page-return action.
                        case 2003:

                            if ("1".equals(mPage)) {
                                Intent intent = new Intent("ACTION_EmptyPage");
                                context.sendBroadcast(intent);
                            } else {
                                Toast.Short(context, context.getString(R.string.malfunction_no_more_data));
                                Intent intent = new Intent("cic_cr.malfunction_return_page");
                                context.sendBroadcast(intent);
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            break;

                        default:
                            Toast.Short(context, R.string.no_result_respond);
                            break;
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    Toast.Short(context, R.string.no_result_respond);
                }
            }

        } else {
            Toast.Short(context, R.string.no_result_respond);

        }
        // This final guard clears the spinner on every path, including an invalid result and an
        // empty failure list.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * A refresh clears the old rows first so the page replaces them, while a load-more appends. A
     * JSONException stops the loop at the bad element but keeps the rows already added. The
     * adapter is still notified and ACTION_NormalPage is still sent.
     */
    private void dealResult(String resultData) {
        if (isRefresh) {
            officerAdapter.clear();
            malFunctionIds.clear();
        }

        try {
            JSONArray malFunctionArr = new JSONArray(resultData);
            for (int i = 0; i < malFunctionArr.length(); ++i) {
                final JSONObject malFunctionObj = malFunctionArr.getJSONObject(i);

                String postId = malFunctionObj.getString("CSMalfunctionNo");
                String postUnit = malFunctionObj.getString("RoomNo");
                // Every "T" in the timestamp becomes a space, so the date and time separator shows
                // as a blank.
                String postDate = malFunctionObj.getString("AddTime").replace("T", " ");
                String postType = "";
                // The class text always comes from MClassifyChiName, whatever the language.
                String postClass = malFunctionObj.getString("MClassifyChiName");
                // Language id 1 reads the ...ChiName fields, 0 reads ...SimChiName and 2 reads
                // ...EngName. Any other id leaves postType empty. A type "A" with category "B"
                // gives "A|B".
                switch (MalfunctionModule.getLanguageId4Local()) {
                    case 1:
                        postType = malFunctionObj.getString("MTypeChiName") + "|" +
                                malFunctionObj.getString("MCategoryChiName");
                        break;
                    case 0:
                        postType = malFunctionObj.getString("MTypeSimChiName") + "|" +
                                malFunctionObj.getString("MCategorySimChiName");
                        break;
                    case 2:
                        postType = malFunctionObj.getString("MTypeEngName") + "|" +
                                malFunctionObj.getString("MCategoryEngName");
                        break;
                }

                // These keys are the ones the row adapter receives for each record.
                Map<String, String> map = new HashMap<>();
                map.put("post_date", postDate);
                map.put("post_unit", postUnit);
                map.put("post_code", postId);
                map.put("post_type", postType);
                map.put("post_class", postClass);
                officerAdapter.add(map);

                // The id is added after the row, so index i in malFunctionIds matches row i in the
                // adapter.
                String malFunctionId = malFunctionObj.getString("CSMalfunctionId");
                malFunctionIds.add(malFunctionId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list is redrawn once after the whole batch instead of once per record.
        officerAdapter.notifyDataSetChanged();

        Intent intent = new Intent("ACTION_NormalPage");
        context.sendBroadcast(intent);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
