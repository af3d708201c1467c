/*
 * Builds ModelSources for the lease product requests. The private source helper gives each one the
 * LeaseProductModule's context and background server option, the common error-code pre-handler and
 * mode 2. The public methods supply the request and a Gson parser, and the list source also gets a
 * validity check.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.lease.leaseproduct.LeaseProductModule;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class LeaseProductDataManager {
    public static LeaseProductDataModel sLeaseProductDataModel = new LeaseProductDataModel();

    public static class LeaseProductDataModel {
        /**
         * Shared setup, so both sources are configured the same way; callers can chain further
         * settings on the returned source.
         */
        private <T> ModelSource<T> source(HttpRequestable req, Func1<String, T> parse) {
            LeaseProductModule m = LeaseProductModule.getInstance();
            return new ModelSource<>(m.getContext(), m.getBgServerOption(), req, parse)
                    .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2);
        }

        public ModelSource<ResultBean> uploadBuzObjResultObservable(LeaseProductServerInterface.UploadLeaseProductArg arg) {
            return source(arg.newRequest(), new Func1<String, ResultBean>() {
                @Override
                public ResultBean call(String s) {
                    return new Gson().fromJson(s, ResultBean.class);
                }
            });
        }

        /** One page of the products; the start tag of later pages is the first page's CurrentServerTime. */
        public ModelSource<List<LeaseProductBean>> getLeaseProductListObservable(UserInterface user, int page, String startTag) {
            // A new FunRequest is built on each call, so setting the page does not touch any other
            // request.
            FunRequest req = LeaseProductServerInterface.getLeaseProductList(user);
            req.setPage(page, startTag);
            return source(req, new Func1<String, List<LeaseProductBean>>() {
                @Override
                public List<LeaseProductBean> call(String s) {
                    // A TypeToken keeps the element type, which a plain class literal would lose
                    // to erasure, so Gson builds LeaseProductBean items instead of generic maps.
                    return new Gson().fromJson(s, new TypeToken<ArrayList<LeaseProductBean>>() {
                    }.getType());
                }
            }).setIsDataValidFun(new Func1<List<LeaseProductBean>, Boolean>() {
                @Override
                public Boolean call(List<LeaseProductBean> l) {
                    // A null or empty page counts as invalid data.
                    return l != null && !l.isEmpty();
                }
            });
        }
    }
}
