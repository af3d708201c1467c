/*
 * Loads the sign-up user list for one status id page by page and drives the list view's loading,
 * empty, failure and content states. The model's multi-page cache holds the loaded users, and the
 * view reads rows back through the getters at the end. checkRefresh, reLoadFirstPage and
 * loadNextPage all end in getCourseUserList8Page. That method waits for the login observable from
 * the view, puts the user into the request argument and subscribes to the model's page observable.
 * mSubscription acts as the in-flight marker: while it is live every load request is ignored, and
 * detachView cancels it.
 */
package com.welbelia.fun.interestclass.courseuser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserDataModel;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserMultiListView;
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

public class CourseUserMultiListPresenter extends BasePresenter<CourseUserMultiListView> {

    /**
     * Subscription of the page request currently running; null or unsubscribed means no request is
     * in flight.
     */
    private Subscription mSubscription;

    /**
     * Status id fixed at construction and sent in the argument of every page request.
     */
    private String mCourseUserStatusId;

    private CourseUserDataModel mCourseUserDataModel;

    public CourseUserMultiListPresenter(String wCourseUserStatusId) {
        mCourseUserStatusId = wCourseUserStatusId;
        mCourseUserDataModel = new CourseUserDataModel();
    }

    /**
     * 检查刷新
     */
    public void checkRefresh() {
        // Returns early while a request is running, so a refresh cannot start a second overlapping
        // load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Only an empty cache triggers a reload, so coming back to a list that already has rows
        // keeps them.
        if (getCourseUserDataModel().getCourseUserMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The cache is cleared before page 1 is requested, so the reload starts from an empty list
        // and later paging continues from this fresh first page.
        getCourseUserDataModel().destroyBuzObjMultiCache();
        getView().showCourseUserListUi();
        loadFirstPage();
    }

    private CourseUserDataModel getCourseUserDataModel() {
        return mCourseUserDataModel;
    }

    private void loadFirstPage() {
        getCourseUserList8Page(1);
    }

    /**
     * 获取下一页报名用户数据
     */
    public void loadNextPage() {
        final CourseUserDataModel.CourseUserMultiPageBuzObjCache wCache
                = getCourseUserDataModel().getCourseUserMultiPageCache();
        // Once the cache reports the end has been reached, further scroll requests do nothing;
        // otherwise the cache supplies the page number to ask for next.
        if (wCache.isReachEnd()) {
            return;
        }
        getCourseUserList8Page(wCache.getNextPagination());
    }

    /**
     * 获取多项报名用户数据列表
     */
    public void getCourseUserList8Page(final int wPage) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // True only when nothing is cached yet, e.g. the page-1 load right after reLoadFirstPage;
        // later pages pass false as the first loading flag.
        final boolean wCache = getCourseUserDataModel().getCourseUserMultiPageCache().isEmpty();

        getView().showLoadingCourseUserListUi(wCache, true, false);

        final CourseUserServerInterface.GetCourseUserMultiListArg wArg
                = new CourseUserServerInterface.GetCourseUserMultiListArg(mCourseUserStatusId);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<CourseUserBean>>>() {
                    @Override
                    public Observable<List<CourseUserBean>> call(UserInterface wUserInf) {
                        wArg.setUser(wUserInf);
                        // The page is fetched only after the view's login observable emits a user,
                        // because the argument needs that user before the request.
                        return getCourseUserDataModel()
                                .getBuzObjMultiListObservable(wPage, wArg)
                                .setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<List<CourseUserBean>>() {
                    @Override
                    public void call(List<CourseUserBean> courseUserBeen) {
                        // The result can arrive after the view has detached, so each callback
                        // checks attachment before touching the view.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The success handler adds nothing itself; it only resets the loading
                        // state and shows the list, whose rows come from the model's cache.
                        getView().showLoadingCourseUserListUi(false, false, false);
                        getView().showCourseUserListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable wThrowable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Exceptions that the shared utility handles for the view end here with
                        // the loading state reset and the failure UI shown.
                        if (ModelSourceExceptionUtils.dealCommonException(wThrowable, getView())) {
                            getView().showLoadingCourseUserListUi(false, false, false);
                            getView().showFailCourseUserListUi();
                            return;
                        }
                        CourseUserDataModel.CourseUserMultiPageBuzObjCache wCache
                                = getCourseUserDataModel().getCourseUserMultiPageCache();
                        // An empty result is treated as the end of the data rather than an error:
                        // the third loading flag is true, and the empty UI appears only if no
                        // earlier page was loaded, so rows already shown stay visible.
                        if (wThrowable instanceof NoSuchElementException) {
                            getView().showLoadingCourseUserListUi(false, false, true);
                            if (wCache.isEmpty()) {
                                getView().showEmptyCourseUserListUi();
                            }
                            return;
                        }
                        if (wThrowable instanceof ErrorCodeException) {
                            final RequestStatus wRequestStatus = ((ErrorCodeException) wThrowable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or this cast
                            // throws ClassCastException; authority errors handled by the utility
                            // end here without further UI changes.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), wRequestStatus)) {
                                return;
                            }

                            final int wErrorCode = wRequestStatus.getStateCode();
                            final String wErrorMess = wRequestStatus.getStateMsg();
                            // 2003 marks the end of the paged data
                            if (wErrorCode == 2003) {
                                getView().showLoadingCourseUserListUi(false, false, true);
                                if (wCache.isEmpty()) {
                                    getView().showEmptyCourseUserListUi();
                                }
                                return;
                            }
                            // Any other server error code shows the failure UI and the server's
                            // own message.
                            getView().showLoadingCourseUserListUi(false, false, false);
                            getView().showFailCourseUserListUi();
                            showInfo(wErrorMess);
                            return;
                        }
                        // Throwables of any other kind fall back to the generic failed-to-load
                        // toast.
                        getView().showLoadingCourseUserListUi(false, false, false);
                        getView().showFailCourseUserListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        wThrowable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops callbacks from reaching a detached view and leaves the
        // subscription unsubscribed, so a later load is not blocked by the guard.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取报名用户数据缓存
     */
    public List<CourseUserBean> getCourseUserBeanList() {
        return getCourseUserDataModel().getCourseUserMultiPageCache().getPageBuzObjList();
    }

    /**
     * 根据位置获取报名用户数据
     *
     * @param wPosition 报名用户的位置
     */
    public CourseUserBean getCourseUserBean8Position(int wPosition) {
        return getCourseUserDataModel().getCourseUserMultiPageCache().getPageBuzObj8Position(wPosition);
    }

    /**
     * 获取当前的缓存数据长度
     */
    public int getCourseUserListSize() {
        return getCourseUserDataModel().getCourseUserMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 选择报名用户对象
     *
     * @param wSelectPosition 被选择报名用户的位置
     */
    public void selectCourseUser(final int wSelectPosition) {
        CourseUserBean wCourseUserBean = getCourseUserBean8Position(wSelectPosition);
        // When the cache gives no bean for the position, nothing is sent to the view.
        if (wCourseUserBean == null) {
            return;
        }
        getView().showSelectedCourseUserUiAction(wCourseUserBean);
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        getCourseUserDataModel().destroyBuzObjMultiCache();
    }
}
