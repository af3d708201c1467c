/*
 * Reads lease info for one product class: a GetLeaseInfo FunRequest carrying the user and
 * ProductClassId goes through a ModelSource, and Gson parses the reply. A memory read and write
 * pair is wired to a static map keyed by the same id. The map is shared by every call and lasts
 * until destroyAllCache empties it, and the method hands back the source's Observable.
 */
package com.welbelia.fun.lease.leaseinfo.model;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.leaseinfo.LeaseInfoModule;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Lease info per product class (GetLeaseInfo), kept once read for when the server cannot be reached.
 */
public class LeaseInfoDataManager {
    /**
     * Holds one bean per product class id; a later write for the same id replaces the earlier one,
     * and a null id is a valid HashMap key.
     */
    private static final Map<String, LeaseInfoBean> sCache = new HashMap<>();

    public static void destroyAllCache() {
        sCache.clear();
    }

    public static Observable<LeaseInfoBean> getLeaseInfoObservable(UserInterface user, final String productClassId) {
        LeaseInfoModule m = LeaseInfoModule.getInstance();
        return new ModelSource<>(m.getContext(), m.getBgServerOption(),
                new FunRequest(m, "GetLeaseInfo", user, false).put("ProductClassId", productClassId), new Func1<String, LeaseInfoBean>() {
            @Override
            public LeaseInfoBean call(String s) {
                return new Gson().fromJson(s, LeaseInfoBean.class);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMemoryFun(new Func1<FunRequest, LeaseInfoBean>() {
                    @Override
                    public LeaseInfoBean call(FunRequest r) {
                        // The request argument is ignored, and lookup uses only the id captured
                        // from the outer call; it returns null when nothing is stored under that
                        // id.
                        return sCache.get(productClassId);
                    }
                }, new Action1<LeaseInfoBean>() {
                    @Override
                    public void call(LeaseInfoBean b) {
                        // Stores whatever bean the source hands back under the captured id.
                        sCache.put(productClassId, b);
                    }
                }).setMode(4).Observable();
    }
}
