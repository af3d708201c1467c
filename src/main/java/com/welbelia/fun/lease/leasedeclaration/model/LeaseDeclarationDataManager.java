/*
 * Builds the source for a lease declaration's detail: the LeaseDeclarationModule singleton gives
 * the context and background server option, the argument gives the request, and Gson reads the
 * reply string into a LeaseDeclarationBean. The source gets the common error-code pre-handler and
 * mode 2, like the lease product sources.
 */
package com.welbelia.fun.lease.leasedeclaration.model;

import com.google.gson.Gson;
import com.welbelia.fun.lease.leasedeclaration.LeaseDeclarationModule;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

import rx.functions.Func1;

public class LeaseDeclarationDataManager {
    /**
     * A single shared instance reached through this static field; the model holds no state of its
     * own.
     */
    public static LeaseDeclarationDataModel sLeaseDeclarationDataModel = new LeaseDeclarationDataModel();

    public static class LeaseDeclarationDataModel {
        public ModelSource<LeaseDeclarationBean> getBuzObjDetailObservable(LeaseDeclarationServerInterface.GetLeaseDeclarationDetailArg arg) {
            LeaseDeclarationModule m = LeaseDeclarationModule.getInstance();
            return new ModelSource<>(m.getContext(), m.getBgServerOption(), arg.newRequest(), new Func1<String, LeaseDeclarationBean>() {
                @Override
                public LeaseDeclarationBean call(String s) {
                    return new Gson().fromJson(s, LeaseDeclarationBean.class);
                }
            }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2);
        }
    }
}
