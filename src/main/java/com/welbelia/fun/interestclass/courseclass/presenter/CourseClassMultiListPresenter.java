/*
 * Pages through course classes filtered by a status id, for a view with a growing list and
 * load-more. Each presenter owns its own CourseClassDataModel, whose multi-page cache reports
 * emptiness, the next page number and whether the end was reached. A page load first waits for the
 * view's login action to supply a user, puts it on the request, then subscribes to the model's
 * list observable. The success handler ignores the emitted list; the view reads items back from
 * the cache through the getters. Only one request runs at a time, as the load methods return early
 * while mSubscription is active.
 */
package com.welbelia.fun.interestclass.courseclass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataModel;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class CourseClassMultiListPresenter extends BasePresenter<CourseClassMultiListView> {
    private Subscription mSubscription;

    /**
     * A fresh model per presenter, created in the constructor.
     */
    private CourseClassDataModel mCourseClassDataModel;

    private String mCourseClassStatusId;

    public CourseClassMultiListPresenter(String courseClassStatusId) {
        mCourseClassStatusId = courseClassStatusId;

        mCourseClassDataModel = new CourseClassDataModel();
    }

    /**
     * 检测CourseClass列表是否刷新信息。刷新或加载页
     */
    public void checkRefresh() {
        // Starts a load only when no request runs and the cache is empty; a filled cache is left
        // as it is.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){return;}

        if (getCourseClassDataModel().getCourseClassMultiPageCache().isEmpty()){
            reLoadFirstPage();
            return;
        }
    }

    /**
     * 刷新页面
     */
    public void reLoadFirstPage() {
        // A reload is refused while a request runs, so the cache is never cleared under an active
        // load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){return;}

        // Clearing first makes isFirst true in getCourseClassList8Page, so the first-page loading
        // UI shows.
        getCourseClassDataModel().destroyBuzObjMultiCache();

        // Redrawing after the clear removes stale items before the first page arrives.
        getView().showCourseClassListUi();

        loadFirstPage();
    }

    private CourseClassDataModel getCourseClassDataModel() {
        return mCourseClassDataModel;
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Pages count from 1.
        getCourseClassList8Page(1);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        CourseClassDataModel.CourseClassMultiPageBuzObjCache cacheTool = getCourseClassDataModel().getCourseClassMultiPageCache();

        // Once the cache reports the end, nothing is requested; otherwise the page number comes
        // from the cache.
        if (cacheTool.isReachEnd()){return;}

        getCourseClassList8Page(cacheTool.getNextPagination());
    }

    /**
     * 加载指定页
     * @param page 指定什么页
     */
    public void getCourseClassList8Page(int page) {
        if (!isViewAttached()){return;}

        if (mSubscription != null && !mSubscription.isUnsubscribed()){return;}

        // isFirst, true only while the cache holds nothing, goes to the view as the first flag.
        boolean isFirst = getCourseClassDataModel().getCourseClassMultiPageCache().isEmpty();
        getView().showLoadingCourseClassListUi(isFirst, true, false); // 加载中 UI

        // Built fresh per call; final so the flatMap function can set the user on it.
        final CourseClassServerInterface.GetCourseClassMultiListArg lArg = new CourseClassServerInterface.GetCourseClassMultiListArg(mCourseClassStatusId);

        // Nothing is fetched until the login action emits a user, and that user is set on the arg
        // before the model observable is built.
        mSubscription = getView()
                .showUserLoginUiAction() // 弹出 登录注册页面
                .flatMap(new Func1<UserInterface, Observable<List<CourseClassBean>>>() {
                    @Override
                    public Observable<List<CourseClassBean>> call(UserInterface user) {

                        // 添加用户信息
                        lArg.setUser(user);
                        return getCourseClassDataModel().getBuzObjSingleListObservable(lArg).Observable(); // 获取 网络数据观察者
                    }
                })
                .subscribe(new Action1<List<CourseClassBean>>() {
                               @Override
                               public void call(List<CourseClassBean> o) {
                                   if (!isViewAttached()) return;

                                   // Loading UI is turned off and the list redrawn; o itself is
                                   // not used.
                                   getView().showLoadingCourseClassListUi(false, false, false);
                                   getView().showCourseClassListUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;

                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingCourseClassListUi(false, false, false);
                                    getView().showFailCourseClassListUi();
                                    return;
                                }

                                // Fetched once here because both the empty and the 2003 paths
                                // check whether any page is cached.
                                CourseClassDataModel.CourseClassMultiPageBuzObjCache cacheTool = getCourseClassDataModel().getCourseClassMultiPageCache();

                                if (throwable instanceof NoSuchElementException) {
                                    // Loading ends with the third flag set; the empty UI appears
                                    // only if no page was ever loaded, so cached items stay on
                                    // screen.
                                    getView().showLoadingCourseClassListUi(false, false, true);

                                    if (cacheTool.isEmpty()) {
                                        getView().showEmptyCourseClassListUi();
                                    }
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    // 对通用的错误码进行处理
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        // When the helper handles the code, the loading UI is left
                                        // as it was.
                                        return;
                                    }

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        // Code 2003 is handled exactly like
                                        // NoSuchElementException.
                                        case 2003:
                                            getView().showLoadingCourseClassListUi(false, false, true);

                                            if (cacheTool.isEmpty()) {
                                                getView().showEmptyCourseClassListUi();
                                            }
                                            break;
                                        default:
                                            // Other codes end loading, show the fail UI and the
                                            // server message.
                                            getView().showLoadingCourseClassListUi(false, false, false);
                                            getView().showFailCourseClassListUi();
                                            showInfo(stateMsg);
                                            break;
                                    }
                                    return;
                                }

                                // Any other error gets the fail UI, a generic toast and a printed
                                // stack trace.
                                getView().showLoadingCourseClassListUi(false, false, false);
                                getView().showFailCourseClassListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                );

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling also releases the pending login action, since it heads the same chain.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // ====================

    public List<CourseClassBean> getCourseClassBeanList(){
        // Items come from the model's cache, not from the emitted lists.
        return getCourseClassDataModel().getCourseClassMultiPageCache().getPageBuzObjList();
    }

    public CourseClassBean getCourseClassBean8Position(int position){
        return getCourseClassDataModel().getCourseClassMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectCourseClass(int position){
        CourseClassBean courseClassBean = getCourseClassBean8Position(position);
        // A null bean for the position is ignored and the view is not called.
        if (courseClassBean == null){return;}

        getView().showSelectedCourseClassUiAction(courseClassBean);
    }

    public int getCourseClassListSize(){
        // Size of the cached list, so it counts every page loaded so far.
        return getCourseClassDataModel().getCourseClassMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache(){
        // Empties the cache without starting a load; a later checkRefresh with no request running
        // then reloads page 1.
        getCourseClassDataModel().destroyBuzObjMultiCache();
    }

}
