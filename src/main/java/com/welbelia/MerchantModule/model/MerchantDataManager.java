/*
 * Builds the module's network data streams for advertising images and for visit statistics, and
 * the click-through URL for an ad. Each request reads its context, server option, codes and
 * language from the MerchantMvpModule singleton, wraps a requester in a ModelSource with a JSON
 * parser and a validity check, and returns the Observable that ModelSource builds. Ad lists also
 * pass through a memory step backed by the shared sCache, keyed by image location, which
 * destroyAdsImageCache can reset.
 */
package com.welbelia.MerchantModule.model;

import android.content.Context;

import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.MerchantModule.Util.MerchantRequesterList;
import com.welbelia.MerchantModule.bean.AdsImageBean;
import com.welbelia.MerchantModule.model.bean.StatisticsResultBean;
import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MerchantDataManager {


    /**
     * Holds the ads lists that the memory step of the ModelSource stored, one per image location.
     */
    public static class AdsImageCache {
        /**
         * Last list stored through either setter, whatever its location; the per-location map is
         * what the memory lookup reads.
         */
        private ArrayList<AdsImageBean> mAdsImageBeansBeanList;
        private final HashMap<String, ArrayList<AdsImageBean>> mAdsImageBeanListByLocation =
                new HashMap<String, ArrayList<AdsImageBean>>();

        public synchronized ArrayList<AdsImageBean> getAdsImageBeanList(String imageLocation) {
            return mAdsImageBeanListByLocation.get(imageLocation);
        }

        /**
         * Records the list both as the latest list and under its location, so a later lookup for
         * that location returns it; storing again for the same location replaces the earlier list.
         */
        public synchronized void setAdsImageBeanList(String imageLocation, ArrayList<AdsImageBean> adsImageBeansBeanList) {
            mAdsImageBeansBeanList = adsImageBeansBeanList;
            mAdsImageBeanListByLocation.put(imageLocation, adsImageBeansBeanList);
        }

        /**
         * Not synchronized, unlike the per-location methods, and returns the latest list
         * regardless of location.
         */
        public ArrayList<AdsImageBean> getAdsImageBeanList() {
            return mAdsImageBeansBeanList;
        }

        public void setAdsImageBeanList(ArrayList<AdsImageBean> adsImageBeansBeanList) {
            mAdsImageBeansBeanList = adsImageBeansBeanList;
        }
    }

    /**
     * Shared by every getAdsImageListObservable call. The memory lookup returns the list
     * cached for the requested imageLocation.
     */
    public static AdsImageCache sCache = new AdsImageCache();

    /**
     * Replaces the shared cache with an empty one. The memory functions below read sCache when
     * they run, not when they are built, so even observables created earlier see the empty cache
     * afterwards.
     */
    public static void destroyAdsImageCache() {
        sCache = new AdsImageCache();
    }

    /**
     * Requests the ad list for one image location. ModelSource receives a parser from the JSON
     * array into AdsImageBean objects, a validity rule, the shared error-code pre-handler and a
     * memory read and write pair tied to sCache for the same imageLocation.
     */
    public static Observable<ArrayList<AdsImageBean>> getAdsImageListObservable(final String imageLocation) {

        MerchantMvpModule instance = MerchantMvpModule.getInstance();

        Context context = instance.getContext();

        ServerOption serverOption = instance.getMerchantServerOption();

        String clientCode = getDeviceUniqueID();

        long languageType = instance.getLanguageType();
        HttpRequestable httpRequestable;
        // The fixed 2 is the same client type that getO2OAdsUrl sends as ClientType.
        httpRequestable = MerchantRequesterList.GetAdsListReturnData.getInstance(instance.getEstateCode(), clientCode,
                instance.getAppCode(), imageLocation, 2, languageType);

        Func1<String, ArrayList<AdsImageBean>> adsImageBeansBeanListFunc1 = new Func1<String, ArrayList<AdsImageBean>>() {
            @Override
            public ArrayList<AdsImageBean> call(String s) {
                Type type = new TypeToken<ArrayList<AdsImageBean>>() {
                }.getType();
                return new Gson().fromJson(s, type);
            }
        };

        return new ModelSource<ArrayList<AdsImageBean>>(context,
                serverOption, httpRequestable, adsImageBeansBeanListFunc1)
                .setIsDataValidFun(new Func1<ArrayList<AdsImageBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<AdsImageBean> adsImageBeansBeanList) {
                        // A null or empty list counts as invalid data, so a server reply of an
                        // empty array does not count as a valid result.
                        return adsImageBeansBeanList != null && adsImageBeansBeanList.size() > 0;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<AdsImageBean>>() {
                    @Override
                    public ArrayList<AdsImageBean> call(HttpRequestable httpRequestable) {
                        // Captures imageLocation, so each observable reads only the list cached
                        // for its own location.
                        return sCache.getAdsImageBeanList(imageLocation);
                    }
                }, new Action1<ArrayList<AdsImageBean>>() {
                    @Override
                    public void call(ArrayList<AdsImageBean> adsImageBeansBeanList) {
                        // Writes the list back under the same location, which also makes it the
                        // cache's latest list.
                        sCache.setAdsImageBeanList(imageLocation, adsImageBeansBeanList);
                    }
                })
                .Observable();
    }

    private static String getDeviceUniqueID() {
        Context context = MerchantMvpModule.getInstance().getContext();
        return SysRes.getDeviceUniqueID(context);
    }

    /**
     * Joins the ad's point value with a query string built from the module's estate code, device
     * id, registration id, language, local IP and client type 2. The point value is prefixed as it
     * is, with no separator added, so it must already end where the parameters can begin; for
     * estate E1 and language 1 the tail reads
     * Estate=E1&DeviceIdentification=…&Language=1&Ip=…&ClientType=2. Throws MalformedURLException
     * when the joined text is not a valid URL.
     */
    public static URL getO2OAdsUrl(AdsImageBean adsImageBean) throws MalformedURLException {
        MerchantMvpModule instance = MerchantMvpModule.getInstance();
        String estateCode = instance.getEstateCode();
        String deviceIdentification = getDeviceUniqueID();

        long language = instance.getLanguageType();
        String key = instance.getJpushRegistrationID();

        String auditPointUrl = adsImageBean.getPointValue();


        int clientType = 2;
        String iParametterString = "Estate=" + estateCode + "&" +
                "DeviceIdentification=" + deviceIdentification + "&" +
                "RegistrationID=" + key + "&" +
                "Language=" + language + "&" +
                "Ip=" + SysRes.getIPAddress(true) + "&" +
                "ClientType=" + clientType;

        String url = auditPointUrl + iParametterString;

        return new URL(url);
    }

    /**
     * Builds an open-ads-detail visit request from the app code, device id and the given auditID,
     * then runs it through doVisitObservable.
     */
    public static Observable<StatisticsResultBean> doVisitObservable4OpenAdsDetail(long auditID) {

        MerchantMvpModule instance = MerchantMvpModule.getInstance();
        String appCode = instance.getAppCode();
        String deviceIdentification = getDeviceUniqueID();

        VisitStatisticsRequesterList.DoVisit httpRequestable =
                VisitStatisticsRequesterList.DoVisit.newOpenAdsDetailPageInstance(appCode, deviceIdentification, auditID, 0);
        return doVisitObservable(httpRequestable);
    }

    /**
     * Sends one visit-statistics request. Unlike the ad list, this source has no error-code
     * pre-handler and no memory step, so each subscription depends on the server reply.
     */
    public static Observable<StatisticsResultBean> doVisitObservable(VisitStatisticsRequesterList.DoVisit httpRequestable) {
        MerchantMvpModule instance = MerchantMvpModule.getInstance();

        Context context = instance.getContext();

        ServerOption serverOption = instance.getMerchantServerOption();
        Func1<String, StatisticsResultBean> statisticsResultBeanFunc1 = new Func1<String, StatisticsResultBean>() {
            @Override
            public StatisticsResultBean call(String s) {
                // The reply is parsed as a JSON array and only its first element is kept; an empty
                // array makes get(0) throw instead of returning a result.
                Type type = new TypeToken<ArrayList<StatisticsResultBean>>() {
                }.getType();
                ArrayList<StatisticsResultBean> statisticsResultBeanList = new Gson().fromJson(s, type);
                return statisticsResultBeanList.get(0);
            }
        };

        return new ModelSource<StatisticsResultBean>(context,
                serverOption, httpRequestable, statisticsResultBeanFunc1)
                .setIsDataValidFun(new Func1<StatisticsResultBean, Boolean>() {
                    @Override
                    public Boolean call(StatisticsResultBean statisticsResultBeanList) {
                        // Any non-null result is treated as valid; its fields are not checked.
                        return statisticsResultBeanList != null;
                    }
                })
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
