/*
 * Loads the participant list, keeps it in mCourseUserBeanList and serves its size and items by
 * position. The request goes through the data model in mode 5 with a default creator that builds
 * 20 placeholder beans and a converter that turns a list into JSON with Gson. Success replaces the
 * stored list and tells the view to redraw. Errors map to the fail, empty or message UI, and error
 * code 2003 counts as empty. The position and size accessors require a loaded list.
 */
package com.welbelia.fun.interestclass.courseuser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserDataManager;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseUserListPresenter extends BasePresenter<CourseUserListView> {


    /**
     * One argument object is reused for every list request.
     */
    private CourseUserServerInterface.GetCourseUserListArg mGetBuzObjListArg = new CourseUserServerInterface.GetCourseUserListArg();
    private Subscription mSubscription;
    /**
     * Stays null until the first successful load, which is how updateCourseUserList tells a first
     * load from a refresh.
     */
    List<CourseUserBean> mCourseUserBeanList;


    public void updateCourseUserList() {
        if (!isViewAttached()) {
            return;
        }
        if (mCourseUserBeanList == null) {
            // The loading UI appears only on the first load; a refresh keeps showing the current
            // list until new data arrives.
            getView().showLoadingCourseUserListUi();
        }

        mSubscription = CourseUserDataManager.sCourseUserDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<CourseUserBean>>>() {
                    @Override
                    public Observable<List<CourseUserBean>> call(HttpRequestable httpRequestable) {
                        List<CourseUserBean> list = new ArrayList<>();
                        // Builds beans with ids "0" to "19" and names "CourseUser 0" to
                        // "CourseUser 19".
                        for (int i = 0; i < 20; i++) {
                            list.add(new CourseUserBean("" + i, "CourseUser " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<CourseUserBean>, String>() {
                    @Override
                    public String call(List<CourseUserBean> CourseUserBeanList) {
                        return new Gson().toJson(CourseUserBeanList);
                    }
                }).setMode(5)
                .Observable()
                .subscribe(new Action1<List<CourseUserBean>>() {
                    @Override
                    public void call(List<CourseUserBean> CourseUserBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole list reference is replaced, so any previous list is dropped,
                        // not merged.
                        mCourseUserBeanList = CourseUserBeanList;
                        getView().showCourseUserListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common exceptions still end in the fail UI, and a NoSuchElementException
                        // ends in the empty UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailCourseUserListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyCourseUserListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // 2003: 服务器返回的数据为空
                            if (code != 2003) {
                                showInfo(msg);
                                getView().showFailCourseUserListUi();
                            } else {
                                getView().showEmptyCourseUserListUi();
                            }
                        } else {
                            // Errors that carry no server status get the generic toast and the
                            // fail UI, and the stack trace is printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailCourseUserListUi();
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<CourseUserBean> getCourseUserBeanList() {
        return mCourseUserBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException for a
     * position outside 0 to size - 1.
     */
    public CourseUserBean getCourseUserBean8Position(int position) {
        return mCourseUserBeanList.get(position);
    }

    /**
     * There is no attach check here, so call this only while a view is attached and the list is
     * loaded.
     */
    public void selectCourseUser(int position) {
        CourseUserBean CourseUserBean = getCourseUserBean8Position(position);
        getView().showSelectedCourseUserUiAction(CourseUserBean);
    }

    /**
     * Throws NullPointerException if called before the first successful load.
     */
    public int getCourseUserListSize() {
        return mCourseUserBeanList.size();
    }
}
