/*
 * Loads one participant's detail by the id given at construction and reports it to an optional
 * listener and to the attached view. The request goes through the course user data model in mode 7
 * with a default creator that emits the bean the caller passed in, and a converter that always
 * yields null. On success the bean is cached for getCourseUserBean. On error the exception is
 * mapped to the fail, empty or message UI. The listener is called before the attach check, so it
 * hears results even when no view is attached, while the view and cache are updated only when one
 * is attached.
 */
package com.welbelia.fun.interestclass.courseuser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserDataManager;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseUserDetailPresenter extends BasePresenter<CourseUserDetailView> {


    private Subscription mSubscription;
    /**
     * Package-visible cache, null until the first successful load while a view is attached.
     */
    CourseUserBean mCourseUserBean = null;
    private String mCourseUserId;
    private OnCourseUserDetailListener mListener;

    public CourseUserDetailPresenter(String courseUserId) {
        mCourseUserId = courseUserId;
    }

    /**
     * A null bean or a detached view returns at once with no UI change. The bean is not sent to
     * the server; it only feeds the default creator.
     */
    public void updateCourseUserDetail(final CourseUserBean newCourseUserBean) {
        if (newCourseUserBean == null) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingCourseUserDetailUi();
        CourseUserServerInterface.GetCourseUserDetailArg getCourseUserDetailArg = new CourseUserServerInterface.GetCourseUserDetailArg(mCourseUserId);
        mSubscription = CourseUserDataManager.sCourseUserDataModel.getBuzObjDetailObservable(getCourseUserDetailArg).setMode(7)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<CourseUserBean>>() {
                    @Override
                    public Observable<CourseUserBean> call(HttpRequestable httpRequestable) {
                        return Observable.just(newCourseUserBean);
                    }
                }, new Func1<CourseUserBean, String>() {
                    @Override
                    public String call(CourseUserBean CourseUserBean) {
                        return null;
                    }
                }).Observable()
                .subscribe(new Action1<CourseUserBean>() {
                               @Override
                               public void call(CourseUserBean CourseUserBean) {
                                   if (mListener != null) {
                                       mListener.onGetCourseUserDetailSucc(CourseUserBean);
                                   }
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The cache is written only after the attach check, so results
                                   // that arrive while detached reach the listener but are not
                                   // kept.
                                   mCourseUserBean = CourseUserBean;
                                   getView().showCourseUserDetailUi();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (mListener != null) {
                                       mListener.onGetCourseUserDetailFail(throwable);
                                   }
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Unlike the creator presenter, the fail UI is still shown when
                                   // the common handler consumes the error.
                                   if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                       getView().showFailCourseUserDetailUi();
                                       return;
                                   }
                                   if (throwable instanceof NoSuchElementException) {
                                       // A NoSuchElementException means no detail came back, so
                                       // the empty UI is shown instead of the fail UI.
                                       getView().showEmptyCourseUserDetailUi();
                                       return;
                                   }
                                   // The fail UI is shown before the error code is examined, so it
                                   // stays visible even if the bad-authority handler returns
                                   // early.
                                   getView().showFailCourseUserDetailUi();
                                   if (throwable instanceof ErrorCodeException) {
                                       RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                       if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                           return;
                                       }
                                       int code = requestStatus.getStateCode();
                                       String msg = requestStatus.getStateMsg();
                                       showInfo(msg);
                                   } else {
                                       // Errors that carry no server status get the generic
                                       // "failed to get data" toast, and the stack trace is
                                       // printed.
                                       showInfo(R.string.util_toast_failed_get_data);
                                       throwable.printStackTrace();
                                   }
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

    public CourseUserBean getCourseUserBean() {
        return mCourseUserBean;
    }

    /**
     * Returns this so that the listener can be set in a chain with the constructor.
     */
    public CourseUserDetailPresenter setListener(OnCourseUserDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnCourseUserDetailListener {
        void onGetCourseUserDetailSucc(CourseUserBean result);

        void onGetCourseUserDetailFail(Throwable throwable);
    }


}
