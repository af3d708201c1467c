/*
 * Loads one malfunction to-do book record for the id given at construction, keeps it for the view,
 * and reports progress to the view and to an optional listener. updateMalfunctionToDoBookDetail
 * shows a loading state, cancels any earlier load and subscribes to the detail observable. On
 * success the record is stored in mMalfunctionToDoBookBean before the view is told to render, so
 * the view can read it through getMalfunctionToDoBookBean. mSubscription is shared with
 * detachView, which cancels a load that is still running.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.presenter;

import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookDetailView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionToDoBookDetailPresenter extends BasePresenter<MalfunctionToDoBookDetailView> {

    /**
     * Holds the last loaded record; it stays null until a load succeeds while a view is attached.
     */
    MalfunctionToDoBookBean mMalfunctionToDoBookBean;

    private Subscription mSubscription;
    private String mMalfunctionToDoBookId;

    /**
     * Optional listener, set through setListener, which returns this so calls can be chained.
     */
    private OnMalfunctionToDoBookDetailListener mListener;

    public MalfunctionToDoBookDetailPresenter(String malfunctionToDoBookId){
        mMalfunctionToDoBookId=malfunctionToDoBookId;
    }

    public void updateMalfunctionToDoBookDetail(){
        // Without an attached view nothing is loaded, so the listener is not called either.
        if(!isViewAttached()){
            return;
        }
        getView().showLoadingMalfunctionToDoBookDetailUi();
        // Cancels an earlier load so that only the newest result can reach the view.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookDetailArg serverArg=new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookDetailArg(mMalfunctionToDoBookId);
         mSubscription =MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel.getBuzObjDetailObservable(serverArg).Observable().subscribe(new Action1<MalfunctionToDoBookBean>() {
            @Override
            public void call(MalfunctionToDoBookBean malfunctionToDoBookBean) {
                // The listener is told before the view check, so it hears the result even after
                // the view has detached, while the record is stored only when a view is attached.
                if(mListener!=null){
                    mListener.onGetMalfunctionToDoBookDetailSucc(malfunctionToDoBookBean);
                }
                if(!isViewAttached()){
                    return;
                }
                mMalfunctionToDoBookBean=malfunctionToDoBookBean;
                getView().showMalfunctionToDoBookDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The listener gets every error first, including the ones the view later shows as
                // empty.
                if(mListener!=null){
                    mListener.onGetMalfunctionToDoBookDetailFail(throwable);
                }
                if(!isViewAttached()){
                    return;
                }
                // Errors handled by the shared helper still switch the view to its failure state.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailMalfunctionToDoBookDetailUi();
                    return;
                }
                // A NoSuchElementException is shown as an empty state rather than a failure, and
                // no message is displayed.
                if(throwable instanceof NoSuchElementException){
                    getView().showEmptyMalfunctionToDoBookDetailUi();
                    return;
                }
                getView().showFailMalfunctionToDoBookDetailUi();
                // Every server state code shows the server's own message, while any other error
                // shows a generic failure text and prints the stack trace.
                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus=((ErrorCodeException)throwable).getRequestStatus();
                    switch(requestStatus.getStateCode()){
                        default:
                            showInfo(requestStatus.getStateMsg());
                            break;
                    }
                }else{
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load that is still running; the listener, if set, stops hearing about it as
        // well.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionToDoBookBean getMalfunctionToDoBookBean(){
        return mMalfunctionToDoBookBean;
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public MalfunctionToDoBookDetailPresenter setListener(OnMalfunctionToDoBookDetailListener listener){
        mListener=listener;
        return this;
    }

    /**
     * Receives the outcome of each load before the view does, whether or not a view is attached.
     */
    public interface OnMalfunctionToDoBookDetailListener{
        void onGetMalfunctionToDoBookDetailSucc(MalfunctionToDoBookBean malfunctionToDoBookBean);
        void onGetMalfunctionToDoBookDetailFail(Throwable throwable);

    }
}
