/*
 * Loads one course class by id and shows it. updateCourseClassDetail shows loading UI, requests
 * the detail through the shared CourseClassDataManager model, keeps the bean in mCourseClassBean
 * and asks the view to redraw; the view reads the bean back through getCourseClassBean. An
 * optional listener hears each success or failure before the attached check. Errors map to fail or
 * empty UI plus a message, and detachView cancels the request.
 */
package com.welbelia.fun.interestclass.courseclass.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataManager;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.CourseClassBean;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CourseClassDetailPresenter extends BasePresenter<CourseClassDetailView> {
    private String mCourseClassId;
    private Subscription mSubscription;
    /**
     * Package-visible; stays null until a detail arrives while a view is attached.
     */
    CourseClassBean mCourseClassBean;
    /**
     * Optional; set through the chaining setListener.
     */
    private OnCourseClassDetailListener mListener;

    public CourseClassDetailPresenter(String courseClassId) {
        mCourseClassId = courseClassId;
    }

    public void updateCourseClassDetail() {
        if (!isViewAttached()) {return;}

        getView().showLoadingCourseClassDetailUi();

        // A new arg is built per call from the id given at construction.
        CourseClassServerInterface.GetCourseClassDetailArg lArg = new CourseClassServerInterface.GetCourseClassDetailArg(mCourseClassId);
        mSubscription = CourseClassDataManager.sCourseClassDataModel.getBuzObjDetailObservable(lArg)
                .Observable()
                .subscribe(
                        new Action1<CourseClassBean>() {
                            @Override
                            public void call(CourseClassBean courseClassBean) {
                                // The listener is told before the attached check, so it hears the
                                // result even when no view takes it.
                                if (mListener != null){
                                    mListener.onGetCourseClassDetailSucc(courseClassBean);
                                }

                                if (!isViewAttached()) {return;}

                                // showCourseClassDetailUi takes no argument, so the bean must be
                                // stored first for the view to read it.
                                mCourseClassBean = courseClassBean;
                                getView().showCourseClassDetailUi();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null){
                                    mListener.onGetCourseClassDetailFail(throwable);
                                }

                                if (!isViewAttached()) {return;}

                                // A handled common exception still shows the fail UI here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailCourseClassDetailUi();
                                    return;
                                }

                                // NoSuchElementException means no detail: empty UI instead of fail
                                // UI.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyCourseClassDetailUi();
                                    return;
                                }

                                getView().showFailCourseClassDetailUi();

                                // Error codes show the fail UI first, then the state message
                                // unless the bad-authority helper takes over.
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    // 对通用的错误码进行处理
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }

                                    int stateCode = requestStatus.getStateCode();
                                    switch (stateCode) {
                                        default:
                                            String stateMsg = requestStatus.getStateMsg();
                                            showInfo(stateMsg);
                                            break;
                                    }

                                    return;
                                }

                                // Any other error gets a generic toast and a printed stack trace.
                                showInfo(R.string.util_toast_failed_get_data);

                                throwable.printStackTrace();
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    // ========== get set ==========

    public CourseClassBean getCourseClassBean() {
        return mCourseClassBean;
    }

    // ====================

    public CourseClassDetailPresenter setListener(OnCourseClassDetailListener listener) {
        mListener = listener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    /**
     * Both methods fire from the subscriber branches; e is the raw throwable, passed on before any
     * handling.
     */
    public interface OnCourseClassDetailListener{
        void onGetCourseClassDetailSucc(CourseClassBean bean);
        void onGetCourseClassDetailFail(Throwable e);
    }

}
