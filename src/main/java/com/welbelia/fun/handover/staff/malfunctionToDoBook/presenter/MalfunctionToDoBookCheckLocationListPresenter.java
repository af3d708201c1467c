/*
 * Checks whether the current user gets any malfunction to-do book entries back for a given
 * building, floor and unit, and reports the outcome to the attached view. checkLocationList clears
 * the cache of the third data model, then chains the view's login observable into a multi-list
 * request. It maps the returned list to a non-empty flag and routes the result or the error to
 * view callbacks and messages. mSubscription is shared by checkLocationList and detachView, so
 * only one check runs at a time and none outlives the view.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookCheckLocationView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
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

public class MalfunctionToDoBookCheckLocationListPresenter extends BasePresenter<MalfunctionToDoBookCheckLocationView> {


    /**
     * Holds the check in flight; it stays null until the first call to checkLocationList.
     */
    private Subscription mSubscription;


    /**
     * Does nothing when no view is attached. Each call cancels the previous check and replaces
     * mSubscription, so detachView cancels the check still running.
     */
    public void checkLocationList(final String buildingId,final String floor,final String unit){
        if(!isViewAttached()){
            return;
        }

        // The cache of sMalfunctionToDoBookDataModel3 is cleared on every call, before the
        // previous check is cancelled and before the new request is built.
        MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel3.destroyAllCache();

        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

        // The request waits for the view's login observable to emit a user, and each emitted user
        // starts one multi-list fetch through flatMap.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<MalfunctionToDoBookBean>>>() {
            @Override
            public Observable<List<MalfunctionToDoBookBean>> call(UserInterface userInterface) {

                // Building, floor and unit come from the caller, and the remaining arguments are
                // fixed for this check.
                MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg serverArg =new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg(userInterface, 3,buildingId,floor,unit, 2);

                return MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel3.getBuzObjMultiListObservable(1,serverArg).Observable();
            }
        }).map(new Func1<List<MalfunctionToDoBookBean>, Boolean>() {
            @Override
            public Boolean call(List<MalfunctionToDoBookBean> malfunctionToDoBookBeanList) {

                // The flag is true only for a non-null list with at least one entry, so an empty
                // list maps to false.
                return  (malfunctionToDoBookBeanList!=null && malfunctionToDoBookBeanList.size()>0);
            }
        }).subscribe(new Action1<Boolean>(){
            // The flag is not read here: any emitted value, true or false, dismisses the dialog
            // and shows the success UI.
            @Override
            public void call(Boolean result) {
                // The view may have been detached while the request was running, so nothing is
                // touched in that case.
                if(!isViewAttached()){
                    return;
                }
                dismissLoadingDialog();
                getView().showAddMalfunctionToDoBookSuccUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }
                // When the shared helper handles the error, the only step left here is to dismiss
                // the dialog.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return;
                }
                // A NoSuchElementException ends the check quietly, with only the dialog dismissed
                // and no message shown.
                if(throwable instanceof NoSuchElementException){
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus=((ErrorCodeException)throwable).getRequestStatus();
                    // Code 2006 shows a fixed message, 2003 shows the same success UI as a normal
                    // result, and any other code shows the server's own message.
                    switch(requestStatus.getStateCode()){
                        case 2006:
                            showInfo(R.string.malfunction_to_do_book_fragment_no_appointment);
                            break;
                        case 2003:
                            getView().showAddMalfunctionToDoBookSuccUi();
                            break;
                        default:
                            showInfo(requestStatus.getStateMsg());
                            break;
                    }

                }else{
                    // Errors that carry no server status show a generic failure message and print
                    // the stack trace.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }





    /**
     * Cancels a check that is still running once the base class has detached the view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
