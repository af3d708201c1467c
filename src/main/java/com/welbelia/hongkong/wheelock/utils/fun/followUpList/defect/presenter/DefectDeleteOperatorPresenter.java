/*
 * Asks the user to confirm, then sends one delete request for every item of the matter on behalf
 * of the logged-in user. A loading dialog is shown around the request, and success or the server's
 * message is reported to the view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Deletes every item of a matter (CSDeleteMatter with their ids) after a confirmation.
 */
public class DefectDeleteOperatorPresenter extends BasePresenter<DefectDeleteOperatorView> {
    private Subscription mSubscription;

    public void deleteMatters(final FulMatter fulMatter) {
        if (!isViewAttached()) return;
        // Nothing is sent unless the dialog's confirm button is pressed.
        showDialogWithCancel(getResourceString(R.string.ful_detail_confirm_delete), (dialog, which) -> delete(fulMatter));
    }

    private void delete(FulMatter fulMatter) {
        if (!isViewAttached()) return;
        ArrayList<String> ids = new ArrayList<>();
        for (FulItem item : fulMatter.getMatterList()) ids.add(item.getMatterId());
        // Ids are joined with commas, so items 12 and 15 give "12,15"; a matter with no items
        // gives an empty string.
        final String matterIdList = TextUtils.join(",", ids);
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> DefectDataManager.deleteMattersObservable(new DefectServerInterface.DeleteRepairArg(user, matterIdList)))
                .subscribe(result -> {
                    // The dialog is dismissed before the attach check, so it is closed even when
                    // the view has gone.
                    dismissLoadingDialog();
                    if (!isViewAttached()) return;
                    if (result.getResultType() == 1) getView().showDeleteMattersSuccUi();
                    else showInfo(result.getResultMessage());
                }, throwable -> {
                    dismissLoadingDialog();
                    // Errors that the shared handler does not take get the generic failure toast.
                    if (isViewAttached() && !DefectDataManager.dealError(throwable, getView()))
                        showInfo(R.string.util_toast_failed_get_data);
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after detach keeps late results from reaching a view that is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
