/*
 * Shows the logged-in user's account details and lets the user edit the phone number and email.
 * The cached login record is read from AppConfiguration on attach. When the view is created, the
 * layout is inflated and bound and the fields are filled from that record. The save button hands
 * the edited phone and email to the presenter. Presenter callbacks write the returned user string
 * back into AppConfiguration, then either close the page after a save or refill the fields after a
 * fetch.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.PersonalInformationView;
import com.welbelia.hkUtils.pc_hk.presenter.PersonalInformationPresenter;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人信息
 */

public class PersonalInformationFragment extends PersonalCenterBaseFragment<PersonalInformationView, PersonalInformationPresenter> implements PersonalInformationView {

    public static final String PAGE_TAG = PersonalInformationFragment.class.getSimpleName();
    /**
     * These fields are package-private so the generated view binder in the same package can assign
     * them; they are null until onCreateView binds the layout.
     */
    TextView mUserAccount;
    TextView mUserName;
    EditText mMobilePhone;
    EditText mEmail;
    Button mSaveBtn;

    /**
     * Cached login record read in onAttach; it stays null if AppConfiguration reports that no user
     * is logged in.
     */
    private UserLoginBean mUserLoginBean;

    @Override
    public PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    public void doAfterRequestSucc(String result) {
        // Called after a successful save. The returned string replaces the stored login record,
        // the keyboard is hidden for both edit fields, and the page is closed through the
        // inherited container view.
        AppConfiguration.getInstance().setUserLoginBeanStr(result).commitSave();
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);
        mContainerView.finish();
    }

    @Override
    public void doAfterGetUserInfo(String result) {
        // Stores the fetched record and redisplays it by reading it back through getUserLoginBean.
        // If that read reports no login, the on-screen fields are left as they are.
        AppConfiguration.getInstance().setUserLoginBeanStr(result).commitSave();
        try {
            updateUserInfoUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
        }
    }

    // *********************** DataAction *********************** //
    @Override
    public void onAttach(final Activity activity) {
        // Runs before onCreateView, so mUserLoginBean is loaded by the time initViews fills the
        // fields.
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
        try {
            mUserLoginBean = AppConfiguration.getInstance().getUserLoginBean();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    // *********************** CreateView *********************** //
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.personal_center_fragment_information, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    // *********************** UiAction *********************** //
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (mToolBarManager != null) {
            mToolBarManager.init()
                    .showSave(false)
                    .setTitle(com.welbelia.basic.R.string.hkUtils_pc_personal_information);
        }

        updateUserInfoUi(mUserLoginBean);
    }

    private void updateUserInfoUi(final UserLoginBean data) {
        mUserAccount.setText(data.getUserName());
        mUserName.setText(data.getUserDisplayName());
        // A stored phone value of "N/A" is skipped, so that literal text is never written into the
        // editable phone field.
        if (!"N/A".equals(data.getMobilePhone())) {
            mMobilePhone.setText(data.getMobilePhone());
        }
        mEmail.setText(data.getEmail());
    }

    private void setOnInteractListener() {
        // The debounced listener reads the current text of both fields at click time and passes it
        // to the presenter, with the container view, without local checks.
        final OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                super.showMethodPathInLogCat();
                final String mobile_phone = mMobilePhone.getText().toString();
                final String email = mEmail.getText().toString();

                presenter.editUserInfoV3(mContainerView, mobile_phone, email);
            }
        };
        mSaveBtn.setOnClickListener(listener);
    }

    // *********************** others ********************** //
    @Override
    public void onResume() {
        // Reports the page start and activity resume to Umeng analytics; onPause sends the
        // matching end and pause.
        super.onResume();
        MobclickAgent.onPageStart("个人资料");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        // Besides closing the analytics page, hides the soft keyboard for both edit fields when
        // the page loses focus.
        super.onPause();
        MobclickAgent.onPageEnd("个人资料");
        MobclickAgent.onPause(getActivity());
        SysRes.showSoftInputOrNot(mMobilePhone, false);
        SysRes.showSoftInputOrNot(mEmail, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches this view from the presenter before the base class destroys the view, and only
        // while a view is still attached.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

    public static class Builder extends PersonalCenterFragmentBuilder<PersonalInformationFragment> {
        public Builder(final Context context) {
            super(context);
        }

        @Override
        public PersonalInformationFragment create() {
            // The arguments are an empty bundle, because everything the page shows comes from
            // AppConfiguration.
            final PersonalInformationFragment fragment = new PersonalInformationFragment();
            final Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The simple class name identifies this page to the personal-center container.
            return PAGE_TAG;
        }
    }
}
