/*
 * Loads the whole course class list in one request and serves it to a list view by position.
 * updateCourseClassList asks the shared data model for the list, giving a default creator, a Gson
 * serializer and mode 5, then stores the result in mCourseClassBeanList and tells the view to
 * redraw. The view reads size and items back through the getters, and selectCourseClass passes the
 * chosen bean to the view. Errors map to fail, empty or message UI; detachView cancels the
 * request.
 */
package com.welbelia.fun.interestclass.courseclass.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataManager;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassListView;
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

public class CourseClassListPresenter extends BasePresenter<CourseClassListView> {
    private Subscription mSubscription;
    /**
     * Null until the first successful load; the size and position getters throw
     * NullPointerException before then.
     */
    List<CourseClassBean> mCourseClassBeanList;

    /**
     * One arg reused for every refresh.
     */
    private CourseClassServerInterface.GetCourseClassListArg mGetBuzObjListArg;

    public CourseClassListPresenter() {
        mGetBuzObjListArg = new CourseClassServerInterface.GetCourseClassListArg();
    }

    public void updateCourseClassList() {
        if (!isViewAttached()) return;

        // Loading UI appears only before the first load; a refresh keeps the old list on screen.
        if (mCourseClassBeanList == null){
            getView().showLoadingCourseClassListUi();
        }

        mSubscription = CourseClassDataManager.sCourseClassDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<CourseClassBean>>>() {
                    @Override
                    public Observable<List<CourseClassBean>> call(HttpRequestable httpRequestable) {
                        List<CourseClassBean> allAdb = new ArrayList<>();
                        // Example: i = 3 gives a bean with id "3" and name "CourseClass 3", so ids
                        // run "0" to "19".
                        for (int i = 0; i < 20; i++) {
                            allAdb.add(new CourseClassBean("" + i, "CourseClass " + i));
                        }
                        return Observable.just(allAdb);
                    }
                }, new Func1<List<CourseClassBean>, String>() {
                    @Override
                    public String call(List<CourseClassBean> courseClassBeanList) {
                        return new Gson().toJson(courseClassBeanList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(
                        new Action1<List<CourseClassBean>>() {
                            @Override
                            public void call(List<CourseClassBean> courseClassBeanList) {
                                if (!isViewAttached()) return;

                                // Each success replaces the whole list reference.
                                mCourseClassBeanList = courseClassBeanList;
                                getView().showCourseClassListUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;

                                // A handled common exception still ends in the fail UI.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailCourseClassListUi();
                                    return;
                                }

                                // NoSuchElementException is shown as an empty list.
                                if (throwable instanceof NoSuchElementException){
                                    getView().showEmptyCourseClassListUi();
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    // 对通用的错误码进行处理
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // State code 2003 is shown as an empty list, not an error; any
                                    // other code shows the server message and the fail UI.
                                    switch (stateCode) {
                                        case 2003:
                                            getView().showEmptyCourseClassListUi();
                                            break;
                                        default:
                                            showInfo(stateMsg);
                                            getView().showFailCourseClassListUi();
                                            break;
                                    }
                                    return;
                                }

                                // Any other error gets a generic toast, the fail UI and a printed
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                getView().showFailCourseClassListUi();
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // ====================

    public List<CourseClassBean> getCourseClassBeanList(){
        return mCourseClassBeanList;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to size minus 1, and NullPointerException before
     * the list has loaded.
     */
    public CourseClassBean getCourseClassBean8Position(int position){
        return mCourseClassBeanList.get(position);
    }

    public void selectCourseClass(int position){
        CourseClassBean courseClassBean = getCourseClassBean8Position(position);
        // Passes the bean at that position straight to the view.
        getView().showSelectedCourseClassUiAction(courseClassBean);
    }

    public int getCourseClassListSize(){
        return mCourseClassBeanList.size();
    }

}
