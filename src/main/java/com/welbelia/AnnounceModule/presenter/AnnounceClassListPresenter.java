/*
 * Loads the list of notice classes for an attached AnnounceClassListView and keeps the last result
 * for position-based access. getAnnounceClassList resolves the user, shows loading, picks a
 * requester, parser and error-code pre-handler, injected through the chaining setters or
 * defaulted, and subscribes to AnnounceDataManager.GetAnnounceClassList; success stores and shows
 * the list, errors go to fail, empty or authority handling. detachView clears the class list cache
 * and cancels the current subscription, while clearCache destroys the whole data cache.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceClassListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AnnounceClassListPresenter extends BasePresenter<AnnounceClassListView> {

    /**
     * Only the most recent load's subscription is held, so detachView cancels just that one; a new
     * load replaces the reference without cancelling an earlier one.
     */
    private Subscription mSubscription;
    /**
     * Starts empty so the count and position getters work before any load; each successful result
     * replaces it, and detach does not clear it.
     */
    private ArrayList<AnnounceClassListBean> mAnnounceClassListBeen = new ArrayList<>();


    /**
     * These three may be injected before loading; any left null gets a default on the first load,
     * which is then kept, except that a default requester is built anew for each load.
     */
    private HttpRequestable mGetNoticeClassListRequester;
    private Func1<String, ArrayList<AnnounceClassListBean>> mStrResultParseFunc;
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;

    @Override
    public void attachView(AnnounceClassListView mvpView) {
        super.attachView(mvpView);
    }


    /**
     * An injected requester is reused for every load as built, so the pageIndex passed to
     * getAnnounceClassList has no effect while one is set.
     */
    public AnnounceClassListPresenter setGetNoticeClassListRequester(HttpRequestable getNoticeClassListRequester) {
        mGetNoticeClassListRequester = getNoticeClassListRequester;
        return this;
    }

    public AnnounceClassListPresenter setStrResultParseFunc(Func1<String, ArrayList<AnnounceClassListBean>> strResultParseFunc) {
        mStrResultParseFunc = strResultParseFunc;
        return this;
    }

    public AnnounceClassListPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        mPreHandleErrorCodeFunc = preHandleErrorCodeFunc;
        return this;
    }

    public void getAnnounceClassList() {
        getAnnounceClassList(1);
    }


    public void getAnnounceClassList(int pageIndex) {
        // Returns at once when no view is attached; a user that is not logged in gets
        // showUserNoExistUiAction and no request is made.
        if (!isViewAttached()) {
            return;
        }
        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }


        getView().showPageLoadingUi();

        HttpRequestable requester = mGetNoticeClassListRequester;
        if (requester == null) {
            String estateId = AnnounceMvpModule.getInstance().getEstateId();
            // Any args type other than 1 uses the V2 request, which carries pageIndex; type 1
            // builds a request without it, so pageIndex is dropped.
            if (AnnounceMvpModule.getInstance().getHttpRequestableArgsType() != 1) {
                requester = new AnnounceServerInterfaceV2.GetNoticeClassList(user.getUserId(), user.getUserToken(),
                        2, AnnounceMvpModule.getInstance().getLanguageType(), estateId, pageIndex);
            } else {
                requester = new AnnounceServerInterface.GetNoticeClassList(user.getUserId(), user.getUserToken(),
                        2, AnnounceMvpModule.getInstance().getLanguageType(), estateId);
            }
        }

        if (mStrResultParseFunc == null) {
            mStrResultParseFunc = new Func1<String, ArrayList<AnnounceClassListBean>>() {
                @Override
                public ArrayList<AnnounceClassListBean> call(String s) {
                    // The TypeToken keeps the generic element type so the JSON array becomes
                    // AnnounceClassListBean objects instead of maps.
                    Gson gson = new Gson();
                    ArrayList<AnnounceClassListBean> announceListBeen = gson.fromJson(s,
                            new TypeToken<ArrayList<AnnounceClassListBean>>() {
                            }.getType());
                    return announceListBeen;
                }
            };
        }

        if(mPreHandleErrorCodeFunc == null){
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        mSubscription = AnnounceDataManager.GetAnnounceClassList(requester, mStrResultParseFunc, mPreHandleErrorCodeFunc).subscribe(
                new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> announceClassBeanList) {
                        // Stored before the attachment check so the getters reflect the latest
                        // result even if the view left while the request ran.
                        mAnnounceClassListBeen = announceClassBeanList;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showAnnounceClassListUi(announceClassBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Exceptions the common handler recognises end in the fail UI; the checks
                        // below only see the rest.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAnnounceClassListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAnnounceClassListUi();
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // The cast throws ClassCastException unless the view also implements
                            // UserBadAuthorityView; when the utility handles the status, nothing
                            // more happens here.
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            requestStatus.getStateMsg();
                            // Code 1004 is ignored with no view change and 2003 is shown as an
                            // empty list; other codes fall through to the stack trace.
                            if (1004 == errorCode) {
                                return;
                            } else if (2003 == errorCode) {
                                getView().showEmptyAnnounceClassListUi();
                                return;
                            }
                        }
                        // Errors not handled above are only printed, with no view call after the
                        // loading UI.
                        e.printStackTrace();
                    }
                }
        );

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Clears only the class list held in the data manager's cache; destroying the whole cache
        // is left to clearCache.
        AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AnnounceClassListBean getAnnounceClassBean(int posi){
        // posi is a zero-based index into the stored list; an index out of range throws
        // IndexOutOfBoundsException.
        return mAnnounceClassListBeen.get(posi);
    }

    public int getAnnounceClassListCount(){
        return mAnnounceClassListBeen.size();
    }

    public ArrayList<AnnounceClassListBean> getAnnounceClassListObservable(){
        // Returns the stored list itself, not a copy or an Observable, so a caller's changes show
        // up in the presenter's getters.
        return  mAnnounceClassListBeen;
    }

    public void clearCache(){
        AnnounceDataManager.destroyAnnounceDataCache();
    }
}
