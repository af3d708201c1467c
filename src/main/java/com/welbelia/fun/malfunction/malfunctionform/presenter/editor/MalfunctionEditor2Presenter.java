/*
 * Runs the detail editor page by handing the load to a child MalfunctionDetail4EditingPresenter
 * that shares this presenter's view. attachView and detachView are forwarded to the child.
 * updateMalfunctionEditor installs a listener that turns the child's result into calls on this
 * view.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.NoSuchElementException;

/**
 * Shows the report being worked on (its detail) on an editor page.
 */
public class MalfunctionEditor2Presenter extends BasePresenter<MalfunctionEditor2View> {
    /**
     * Owns the request; it is attached to the same view so it can ask that view for the logged-in
     * user.
     */
    private final MalfunctionDetail4EditingPresenter mDetailPresenter;

    public MalfunctionEditor2Presenter(String malfunctionId, String appStaffRole) {
        mDetailPresenter = new MalfunctionDetail4EditingPresenter(appStaffRole, malfunctionId);
    }

    @Override
    public void attachView(MalfunctionEditor2View view) {
        super.attachView(view);
        mDetailPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, which cancels its request before this presenter loses its
        // view.
        mDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public void updateMalfunctionEditor() {
        mDetailPresenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                // The listener can fire after a detach, so each callback checks for a view before
                // using it.
                if (!isViewAttached()) return;
                getView().showMalfunctionDetailUi(malfunctionBean);
                // The detail content is filled in before the editor layout is shown.
                getView().showMalfunctionEditor2Ui();
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable e) {
                if (!isViewAttached()) return;
                // An empty stream means no report was found; it is shown as empty, with no toast.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyMalfunctionDetailUi();
                    return;
                }
                getView().showFailMalfunctionDetailUi();
                // Any other failure shows the fail state and then the shared error display.
                MalfunctionEditor3Presenter.dealError(MalfunctionEditor2Presenter.this, e, R.string.util_toast_failed_get_data);
            }
        }).updateMalfunctionDetail();
    }
}
