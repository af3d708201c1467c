/*
 * Fetches the malfunction type levels for the signed-in user and lets the user pick a class on
 * each level. Both the loaded levels and each pick are reported to an optional listener.
 * updateMalTypeList waits for the login flow, reads the list from MalfunctionDataManager's shared
 * model and stores it. It then calls the listener once per level and refreshes the view. The
 * lookups read that stored list: before a load the size is 0 and getMalClassBean returns null.
 * detachView cancels a running fetch.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalTypeServerInterface.GetMalTypeListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalTypeListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The class levels of a report (GetMalfunctionClassList): level i is the i-th type of the list,
 * its classes the choices of that level.
 */
public class MalTypeListPresenter extends BasePresenter<MalTypeListView> {
    private List<MalTypeBean> mMalTypeList;
    private OnMalTypeListener mListener;
    private Subscription mSubscription;

    public MalTypeListPresenter setOnMalTypeListener(OnMalTypeListener listener) {
        mListener = listener;
        return this;
    }

    public void updateMalTypeList() {
        // getView is used here without an attached check, so call this only while the view is
        // attached.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalTypeBean>>>() {
                    @Override
                    public Observable<List<MalTypeBean>> call(UserInterface user) {
                        return MalfunctionDataManager.sMalTypeDataModel.getBuzObjListObservable(new GetMalTypeListArg(user)).Observable();
                    }
                })
                .subscribe(new Action1<List<MalTypeBean>>() {
                    @Override
                    public void call(List<MalTypeBean> list) {
                        // The listener gets one call per level in list order: with 3 types, it
                        // gets levels 0, 1 and 2 before the view refreshes.
                        mMalTypeList = list;
                        for (int level = 0; level < list.size(); level++)
                            if (mListener != null) mListener.onGetMalTypeSucc(level, list.get(level));
                        if (isViewAttached()) getView().showMalTypeListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors are only printed; the stored list and the view stay as they were,
                        // and the list is still null if no load has succeeded.
                        e.printStackTrace();
                    }
                });
    }

    public int getMalTypeListSize() {
        return mMalTypeList == null ? 0 : mMalTypeList.size();
    }

    public MalTypeBean getMalTypeBean(int level) {
        return mMalTypeList.get(level);
    }

    /** Null when the level or position has no class. */
    public MalTypeBean.MalClassBean getMalClassBean(int level, int position) {
        // Only upper bounds are checked. Example: with 2 levels, level 2 gives null; if level 1
        // has 4 classes, position 4 gives null and position 3 gives the last class.
        if (level >= getMalTypeListSize()) return null;
        List<MalTypeBean.MalClassBean> classes = mMalTypeList.get(level).getMalfunctionClassList();
        return classes == null || position >= classes.size() ? null : classes.get(position);
    }

    public void selectMalClass(int level, int position) {
        MalTypeBean.MalClassBean classBean = getMalClassBean(level, position);
        if (classBean == null) return;
        // The listener is told first, so its state is updated before the view redraws.
        if (mListener != null) mListener.onMalTypeSelected(level, mMalTypeList.get(level), classBean);
        if (isViewAttached()) getView().showMalTypeListUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a running fetch so its result no longer reaches the listener or the view.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public interface OnMalTypeListener {
        void onGetMalTypeSucc(int level, MalTypeBean data);

        void onMalTypeSelected(int level, MalTypeBean typeBean, MalTypeBean.MalClassBean classBean);
    }
}
