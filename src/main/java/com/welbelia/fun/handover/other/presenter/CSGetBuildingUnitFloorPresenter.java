/*
 * Loads the signed-in user's property list and keeps it for later lookups. CSGetBuildingUnitFloor
 * waits for the view's login observable, sends the request for that user, stores the returned bean
 * and tells the view of success or failure. The getters and filters read the stored bean, so they
 * work only after a successful load. detachView cancels the pending request.
 */
package com.welbelia.fun.handover.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.other.model.OtherDataModel;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.handover.other.view.inter.CSGetBuildingUnitFloorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CSGetBuildingUnitFloorPresenter extends BasePresenter<CSGetBuildingUnitFloorView> {
    private Subscription mSubscription;
    private CSGetBuildingUnitFloorResultBean mCsGetBuildingUnitFloorResultBean;

    public void CSGetBuildingUnitFloor(){
        if (!isViewAttached()) return;
        // Final so the anonymous callbacks can use it; the same argument is handed back to the
        // view on both success and failure.
        final OtherServerInterface.CSGetBuildingUnitFloorArg lArg = new OtherServerInterface.CSGetBuildingUnitFloorArg("");
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<CSGetBuildingUnitFloorResultBean>>() {
            @Override
            public Observable<CSGetBuildingUnitFloorResultBean> call(UserInterface ui) {
                // The user is known only once the login observable emits, so it is set here, just
                // before the server call is built.
                lArg.setUser(ui);
                return OtherDataModel.CSGetBuildingUnitFloorObservable(lArg);
            }
        }).subscribe(new Action1<CSGetBuildingUnitFloorResultBean>() {
            @Override
            public void call(CSGetBuildingUnitFloorResultBean cSGetBuildingUnitFloorResultBean) {
                // Skips the update if the view was detached while the request ran.
                if (!isViewAttached()) return;
                // Stored before the view is told, so its success handler can already call
                // getCSPropertyBean or the filters.
                setCsGetBuildingUnitFloorResultBean(cSGetBuildingUnitFloorResultBean);
                getView().showCSGetBuildingUnitFloorSuccUi(lArg,cSGetBuildingUnitFloorResultBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().showCSGetBuildingUnitFloorFailUi(lArg);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Throws NullPointerException before any successful load, and IndexOutOfBoundsException for a
     * position outside the list.
     */
    public CSPropertyBean getCSPropertyBean(int position){
        return mCsGetBuildingUnitFloorResultBean.getCsPropertyBeans().get(position);
    }

    /**
     * Returns a new list of the entries with PropertyType 1, in their order; for types [1, 2, 1,
     * 3] it holds the first and third.
     */
    public ArrayList<CSPropertyBean> getCommercialBuildingBeans() {
        ArrayList<CSPropertyBean> csPropertyBeans = new ArrayList<>();
        for (CSPropertyBean csPropertyBean : mCsGetBuildingUnitFloorResultBean.getCsPropertyBeans()
        ) {
            if (csPropertyBean.getPropertyType() == 1) {
                csPropertyBeans.add(csPropertyBean);
            }
        }
        return csPropertyBeans;
    }

    /**
     * From types [1, 2, 1, 3] this returns only the second entry; the type-3 entry is in neither
     * list.
     */
    public ArrayList<CSPropertyBean> getShoppingMallBeans() {
        ArrayList<CSPropertyBean> csPropertyBeans = new ArrayList<>();
        for (CSPropertyBean csPropertyBean : mCsGetBuildingUnitFloorResultBean.getCsPropertyBeans()
        ) {
            if (csPropertyBean.getPropertyType() == 2) {
                csPropertyBeans.add(csPropertyBean);
            }
        }
        return csPropertyBeans;
    }

    public CSGetBuildingUnitFloorResultBean getCsGetBuildingUnitFloorResultBean() {
        return mCsGetBuildingUnitFloorResultBean;
    }

    public void setCsGetBuildingUnitFloorResultBean(CSGetBuildingUnitFloorResultBean csGetBuildingUnitFloorResultBean) {
        mCsGetBuildingUnitFloorResultBean = csGetBuildingUnitFloorResultBean;
    }
}
