/*
 * Base fragment for the decoration application screens. It attaches to a host activity that must
 * implement DecorationApplicationContainerView, and it passes that activity's user-authority,
 * login and date/time picker UI calls straight through. onAttach saves the container and the
 * support fragment manager. onViewCreated then reads the toolbar manager from the container,
 * resets it only when the fragment is top-level, and registers the fragment as current. By default
 * the fragment does not handle back presses.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationBaseView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationContainerView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

/**装修申请的基本fragment*/
public class DecorationApplicationBaseFragment extends CaBaseViewFragment implements DecorationApplicationBaseView, UserBadAuthorityView<UserInterface>,DateTimePickerView1{

    public final static String ARG_DecorationApplicationId = "ARG_DecorationApplicationId";

    //Fragment管理
    protected DecorationApplicationContainerView mContainerView;
    //顶部操作栏的视图控制
    protected DecorationApplicationTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host check runs at attach time, so every later method can use mContainerView without
        // a null check. A host that does not implement the interface throws here with the
        // interface's message.
        if( activity instanceof DecorationApplicationContainerView){
            mContainerView = (DecorationApplicationContainerView) activity;
        }else{
            throw new RuntimeException(DecorationApplicationContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        // Fills the inherited mFragmentManager field. The cast needs the host to be a
        // FragmentActivity and throws ClassCastException if it is not, even though the interface
        // check above passed.
        mFragmentManager = ( (FragmentActivity) activity ).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //得到操作栏
        mToolBarManager = mContainerView.getDecorationApplicationToolBarView();
        //只有是fragment是activity占用的，而不是通过fragment来占用得到fragment才有权限操作toolbar
        if( mToolBarManager != null && getParentFragment() == null){
            // In DecorationApplicationTitleBarManager, renew restores the back navigation icon and
            // hides the save button. Each top-level page therefore starts from that default, and a
            // previous page's save button does not carry over.
            mToolBarManager.renew();
        }
        // This runs whether or not the fragment has a parent, so a nested child fragment also
        // becomes the container's current fragment when its view is created.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //=============================================功能区==========================================================================

    /**得到Fragment管理的Activity*/
    public DecorationApplicationContainerView getContainerView(){
        return mContainerView;
    }

    public DecorationApplicationTitleBarView getToolBarManager(){
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Calls the container directly, so a user who is not logged in surfaces as the declared
        // UserNotLoginException instead of a null result.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String warm) {
        mContainerView.showKickOutUiAction(warm);
    }

    @Override
    public void showPermissionRejectUiAction(String warm) {
        mContainerView.showPermissionRejectUiAction(warm);
    }

    @Override
    public void showIdentityInvalidationUiAction(String warm) {
        mContainerView.showIdentityInvalidationUiAction(warm);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
        // The initial, minimum and maximum times go to the container unchanged. The caller gets
        // the container's Observable and receives whatever DateTime it emits.
        return mContainerView.showDatePickerUiAction(initTime,minTime,maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(initTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(initTime,minTime,maxTime);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not handled. Subclasses override this when
        // they need to take the back press themselves.
        return false;
    }
}
