/*
 * Chains login, server pre-check, user prompts and the final upload into one RxJava pipeline per
 * submit, held in a single subscription that a new submit or a detach cancels. The view supplies
 * each prompt as an observable that emits the user's choice. A false or null choice ends the chain
 * quietly, with no result. run() turns the final ResultBean, or any error, into the success screen
 * or a message.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;

/**
 * Submits a defect: check, then the key choice (key box with disclaimer, or a key appointment that
 * the view books first), then SubmitCSMalfunction with SubmitKey 2 (key box) or 1 (appointment).
 */
public class DefectCompleteSubmitOperatorPresenter extends BasePresenter<DefectCompleteSubmitOperatorView> {
    public static final int SUBMIT_KEY_APPOINTMENT = 1;
    public static final int SUBMIT_KEY_BOX = 2;
    private Subscription mSubscription;

    public void uploadEditedDefect(final DefectBean defectBean) {
        if (!isViewAttached()) return;
        final DefectCompleteSubmitOperatorView view = getView();
        run(view.showUserLoginUiAction().flatMap(user -> {
            // The arg starts with submit key 0 and keeps the check result, so the later key-box
            // submit sends both.
            final DefectServerInterface.UploadRepairArg arg = new DefectServerInterface.UploadRepairArg(user, defectBean, 0);
            return loading(DefectDataManager.checkSubmitObservable(arg)).flatMap(check -> {
                arg.setCheckResult(check);
                // A failed check becomes an IllegalStateException carrying the server's message,
                // which run() shows as it is instead of the generic failure text.
                if (check.getResultType() != 1) return Observable.error(new IllegalStateException(check.getResultMessage()));
                // Only a true choice (key box) goes further; false or null emits nothing, so the
                // chain completes without reaching onNext.
                return view.showChooseSubmitKeyUiObservable(arg)
                        .filter(keyBox -> keyBox != null && keyBox)
                        .flatMap(keyBox -> view.showKeyBoxDisclaimerUiObservable(arg))
                        .filter(agree -> agree != null && agree)
                        .flatMap(agree -> loading(DefectDataManager.submitObservable(arg.setSubmitKey(SUBMIT_KEY_BOX))));
            });
        }));
    }

    public void uploadEditedDefect4KeyAppointmentDialog(final DefectBean defectBean) {
        if (!isViewAttached()) return;
        final DefectCompleteSubmitOperatorView view = getView();
        run(view.showUserLoginUiAction().flatMap(user -> {
            final DefectServerInterface.UploadRepairArg arg = new DefectServerInterface.UploadRepairArg(user, defectBean, SUBMIT_KEY_APPOINTMENT);
            return view.showKeyAppointmentTipUiObservable(arg)
                    .filter(agree -> agree != null && agree)
                    .flatMap(agree -> loading(DefectDataManager.submitObservable(arg)));
        }));
    }

    private <T> Observable<T> loading(Observable<T> request) {
        // The loading dialog appears when the request is subscribed and hides when it completes or
        // fails.
        return request.doOnSubscribe(this::showLoadingDialog).doOnTerminate(this::dismissLoadingDialog);
    }

    private void run(Observable<ResultBean> observable) {
        // Only one submit runs at a time: starting another cancels the previous pipeline.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = observable.subscribe(result -> {
            if (!isViewAttached()) return;
            if (result.getResultType() == 1) getView().showCompleteSubmitSuccUi();
            else showInfo(result.getResultMessage());
        }, throwable -> {
            if (!isViewAttached()) return;
            // An IllegalStateException with a message is shown as a server check message; any
            // other error goes to the shared handler, and the generic text is the fallback.
            if (throwable instanceof IllegalStateException && throwable.getMessage() != null) showInfo(throwable.getMessage());
            else if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing on detach stops pending steps from reaching a view that is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
