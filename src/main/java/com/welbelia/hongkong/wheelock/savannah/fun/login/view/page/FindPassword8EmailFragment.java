/*
 * Screen that asks for an account name and starts a password reset by email through
 * FindPassword8EmailPresenter. onCreateView inflates and binds the layout, and onViewCreated then
 * shows the toolbar with the forget-password title. The bound reset button calls onClick, which
 * trims the input and either hands it to the presenter or shows a prompt to enter an account. The
 * presenter reports back through the FindPassword8EmailView methods, and both closePage and
 * callPsPhone leave the page through the host activity's back handling. Builder creates the page
 * with empty arguments under PAGE_TAG.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.MerchantModule.bean.ServerResultTypeBean;
import com.welbelia.hkUtils.pc_hk.presenter.FindPassword8EmailPresenter;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.utils.resource.SysRes;

public class FindPassword8EmailFragment
        extends
        LoginBaseFragment<FindPassword8EmailView, FindPassword8EmailPresenter>
        implements
        FindPassword8EmailView {

    /**
     * Tag returned by Builder.getPageTag; it is the simple class name
     * "FindPassword8EmailFragment".
     */
    public static final String PAGE_TAG = FindPassword8EmailFragment.class.getSimpleName();

    /**
     * 重置账号
     */
    EditText mResetAccountEt;

    private ServerResultTypeBean mResetPasswordTypeBean;
    String mUserName;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden from the account field before ButterKnife.unbind runs, because
        // unbind sets mResetAccountEt to null.
        SysRes.showSoftInputOrNot(mResetAccountEt, false);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.mtr.shops.R.layout.login_fragment_forget_password, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public FindPassword8EmailPresenter createPresenter() {
        return new FindPassword8EmailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        mToolBarManager.show()
                .setTitle(com.welbelia.basic.R.string.login_forget_password);
    }

    /**
     * 点击重置密码按钮, 以输入的账号通过email找回密码
     */
    public void onClick() {
        // The text is trimmed, so an input of only spaces such as "   " counts as empty and gets
        // the enter-account prompt instead of a request.
        String resetAccount = mResetAccountEt.getText().toString().trim();
        if (!TextUtils.isEmpty(resetAccount)) {
            presenter.findLostPassword8EmailV3(resetAccount.trim());
        } else {
            showInfo(com.welbelia.basic.R.string.login_lost_enter_account);
        }
    }

    @Override
    public void closePage() {
        mActivity.onBackPressed();
    }

    @Override
    public void callPsPhone() {
        mActivity.onBackPressed();
    }

    /**
     * 提示只有在用户提供了邮箱后, 才可以使用此功能
     */
    @Override
    public void showNotProvideEmailUiAction() {
        // The no-email case is handed back to the presenter's tip method rather than handled here.
        presenter.tipOnlyAfterNotProvideEmail();
    }

    public static class Builder extends LoginFragmentBuilder<FindPassword8EmailFragment> {

        public Builder(Context context) {
            super(context);
        }


        @Override
        public FindPassword8EmailFragment create() {
            // The arguments bundle is left empty because the page reads no input when it starts.
            FindPassword8EmailFragment fragment = new FindPassword8EmailFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
