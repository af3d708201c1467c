/*
 * Loads one course's details for a `CourseDetailView`. `updateCourseDetail` shows loading, waits
 * on the view's login observable, and sends a `GetCourseDetails` request for the stored id for
 * each user it emits. It parses the reply into a `CourseBean`, keeps it, and tells the view.
 * Failures are sorted into the view's empty or fail states. `attachView` must come before
 * `updateCourseDetail`, which returns early without a view. `detachView` cancels the pending
 * request.
 */
package com.welbelia.fun.interestclass.course.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.google.gson.Gson;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.interestclass.course.CourseModule;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {
    private final String mId;
    private CourseBean mCourseBean;
    private Subscription mSubscription;

    public CourseDetailPresenter(String id) {
        mId = id;
    }

    public void updateCourseDetail() {
        // Without an attached view nothing is requested, so callers attach first.
        if (!isViewAttached()) return;
        getView().showLoadingCourseDetailUi();
        // The subscription is kept so `detachView` can cancel it. Each user emitted by the login
        // action starts a new request through `flatMap`.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<CourseBean>>() {
                    @Override
                    public Observable<CourseBean> call(UserInterface user) {
                        return new ModelSource<>(CourseModule.getInstance().getContext(), CourseModule.getInstance().getBgServerOption(),
                                new FunRequest(CourseModule.getInstance(), "GetCourseDetails", user, false).put("CourseId", mId),
                                new Func1<String, CourseBean>() {
                                    @Override
                                    public CourseBean call(String s) {
                                        // A fresh `Gson` maps the body onto `CourseBean`'s field
                                        // names.
                                        return new Gson().fromJson(s, CourseBean.class);
                                    }
                                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<CourseBean>() {
                    @Override
                    public void call(CourseBean bean) {
                        // The bean is stored even if the view has gone, so `getCourseBean` still
                        // returns it after a later attach.
                        mCourseBean = bean;
                        if (isViewAttached()) getView().showCourseDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // When the view is gone, or `dealCommonException` returns true, handling
                        // stops here. The fail UI is shown only if a view is still attached.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailCourseDetailUi();
                            return;
                        }
                        // `NoSuchElementException` and an `ErrorCodeException` whose state code is
                        // 2002 both count as "no data" and show the empty state, not the fail
                        // state.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyCourseDetailUi();
                            return;
                        }
                        getView().showFailCourseDetailUi();
                        // For any other `ErrorCodeException`, the server's state message is shown
                        // after the fail UI.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public CourseBean getCourseBean() {
        return mCourseBean;
    }

    /**
     * Valid only after a successful load; before that `mCourseBean` is null. An index outside the
     * fee list throws `IndexOutOfBoundsException`.
     */
    public CourseBean.CourseFeeBean getCourseFee8Position(int position) {
        return mCourseBean.getCourseFee().get(position);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops late results from reaching a detached view; the callbacks also check
        // `isViewAttached`.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
