/*
 * Login screen. It reads the saved credentials and remember flags from MPSharePreference, lets
 * LoginPresenter fill the fields and checkboxes, and sends the typed account and password to the
 * presenter on a login click. On loginSuccess it parses the returned JSON into a UserLoginBean,
 * stores it in AppConfiguration, registers push, schedules a login broadcast two seconds later and
 * finishes the activity with RESULT_OK. The forget-password link first fetches settings to learn
 * the office phone, then offers a reset by email and, when a phone number exists, a call to the
 * office. Two extra presenters are attached in onViewCreated and detached in onDestroyView.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.pc_hk.inter.LoginView;
import com.welbelia.basic.pc_hk.presenter.LoginPresenter;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.basic.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.hkUtils.pc_hk.presenter.ForgetPasswordPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.model.data.MPSharePreference;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment
        extends LoginBaseFragment<LoginView, LoginPresenter>
        implements LoginView, ForgetPasswordView {

    /**
     * Request code matched in onActivityResult; a result carrying extra_selected_estate then
     * offers a call to that estate's office phone.
     */
    public static final int REQUEST_CODE_select_estate = 1;
    public static final String PAGE_TAG = LoginFragment.class.getSimpleName();

    // views
    EditText mEditUserName;
    EditText mEditPassWord;
    Button mBtnLogin;
    TextView mForgetPassword;

    TextView mHelpTv;

    // variables
    private String mUserName;
    private String mPassWord;


    /**
     * 用户账号记住按钮
     */
    CheckBox mRememberUserName;

    /**
     * 用户密码记住按钮
     */
    CheckBox mRememberPassWord;

    /**
     * 登录提示信息
     */
    TextView mLoginTipsTv;

    View ivPubBack;

    /**
     * 忘记密码(email)
     */
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    /**
     * 获取setting的接口
     */
    private GetSettingInfoPresenter<LoginFragment> mGetSettingInfoPresenter;



    @Override
    public LoginPresenter createPresenter() {
        ServerUtil.getBgServerOption().getMasterSecret();
        AppConfiguration.getInstance().getCurrentSelectedEstate()
                .getAppEstateId();
        AppConfiguration.getInstance().getLanguageMode();

        // The presenter is put into its V3 mode before the base class receives it.
        return new LoginPresenter().setV3Interface();
    }

    @Override
    public void loginSuccess(String UserLoginBeanJson) {
        Toast.Short(mActivity, com.welbelia.basic.R.string.login_success);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass gives Gson the UserLoginBean type; a null or empty JSON
        // string yields a null bean here.
        UserLoginBean loginBean = gson.fromJson(UserLoginBeanJson, new TypeToken<UserLoginBean>() {
        }.getType());
        AppConfiguration.getInstance().setUserLoginBean(loginBean).commitSave();//单例,
        final Intent lLoginIntent = new Intent("android.intent.action.LOGIN_BROADCAST");
        // new Handler() attaches to the calling thread's Looper, so this callback must run on a
        // looper thread; the broadcast is sent 2000 ms later, after finish() below has already
        // been requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.sendBroadcast(lLoginIntent);
            }
        }, 2000);
        AppJpushManager.registerJpushManager();
        // RESULT_OK tells the activity that started this screen that login succeeded, and then the
        // hosting activity is closed.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public String getRegistrationID4Jpush() {
        // The ID is read through the host activity, so this must only be called while the fragment
        // is attached.
        return JPushInterface.getRegistrationID(mActivity);
    }


    @Override
    public void showAccountExpiredUiAction() {
        showInfo(getString(com.welbelia.basic.R.string.utils_User_tips_Invalid_account));
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View lRootView = inflater.inflate(com.welbelia.mtr.shops.R.layout.login_fragment_main, container, false);
        ButterKnife.bind(this, lRootView);
        return lRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化forgetPasswordPresenter
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        // This fragment implements ForgetPasswordView, so it can be attached as that presenter's
        // view.
        mForgetPasswordPresenter.attachView(this);

        //初始化getSettingInfoPresenter
        mGetSettingInfoPresenter = new GetSettingInfoPresenter<>();
        mGetSettingInfoPresenter.attachView(this);

        // uiAction runs last because its listeners and presenter.init need the bound views, and
        // the forget-password click uses mGetSettingInfoPresenter created above.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //忘记密码 presenter detach 防止内存泄漏
        mForgetPasswordPresenter.detachView(false);
        //获取setting消息 presenter detach 防止内存泄漏
        mGetSettingInfoPresenter.detachView(false);
    }

    /*///////////////        UI action              ///////////////*////////////////////////////////////*/
    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        // The toolbar manager can be null here, so it is checked first; when it is present the
        // toolbar is dismissed and the page relies on ivPubBack for going back.
        if (mToolBarManager != null)
            mToolBarManager.dismissToolBarView();

        // These four values come from the same MPSharePreference entries that saveUserNameAndState
        // and savePasswordAndState write, so whatever the presenter last saved is restored here.
        final String username = MPSharePreference.getUsername(mActivity);
        final String password = MPSharePreference.getPassword(mActivity);
        boolean usernameState = MPSharePreference.getUsernameState(mActivity);
        boolean passwordState = MPSharePreference.getPasswordState(mActivity);

        //初始化登录的提示信息
        mLoginTipsTv.setText(com.welbelia.basic.R.string.login_tips_no_account);

        //初始化账号密码及复选框状态
        presenter.init(mActivity, username, password, usernameState, passwordState);
    }


    /*///////////////        interface implements   start           ///////////////*/

    @Override
    public void saveUserNameAndState(String username, boolean isChecked) {
        // The name and its remember flag are written together so that the next initViews restores
        // both consistently.
        MPSharePreference.saveUsername(mActivity, username);
        MPSharePreference.saveUsernameState(mActivity, isChecked);
    }

    @Override
    public void savePasswordAndState(String password, boolean isChecked) {
        MPSharePreference.savePassword(mActivity, password);
        MPSharePreference.savePasswordState(mActivity, isChecked);
    }

    @Override
    public void setEtUi(String username, String password) {
        mEditUserName.setText(username);
        mEditPassWord.setText(password);
    }

    @Override
    public void setCbUi(boolean isCheckedUsername, boolean isCheckedPassword) {
        mRememberUserName.setChecked(isCheckedUsername);
        mRememberPassWord.setChecked(isCheckedPassword);
    }

    @Override
    public String getAccountString() {
        // The text is returned untrimmed, spaces included.
        return mEditUserName.getText().toString();
    }

    @Override
    public String getPwdString() {
        return mEditPassWord.getText().toString();
    }

    /**
     * 弹窗提示, 是否联系office
     */
    @Override
    public void showCallSettingPhoneUi(String message, String positiveText, String negative, final CallSettingPhonePresenter.UiCallBack uiCallBack) {
        // Only the positive button reaches uiCallBack; the negative button has a null listener,
        // which simply dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiCallBack.onConfirmBtnClick();
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    /*///////////////        interface implements   end           ///////////////*/

    private void setOnInteractListener() {
        //记住用户名的点击事件监听
        mRememberUserName.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                boolean isChecked = mRememberUserName.isChecked();
                presenter.clickRemenberUserName(isChecked);
            }
        });

        //记住密码的点击事件监听
        mRememberPassWord.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                final boolean isChecked = mRememberPassWord.isChecked();
                presenter.clickRemenberPassWord(isChecked);
            }
        });

        //登入按钮的点击事件监听
        mBtnLogin.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                // Both fields are read untrimmed at click time and kept in mUserName and mPassWord
                // before being passed with the activity to doGetUserInfo.
                mUserName = mEditUserName.getText().toString();
                mPassWord = mEditPassWord.getText().toString();

                presenter.doGetUserInfo(mActivity, mUserName, mPassWord);
            }
        });

        //返回键的点击事件监听
        ivPubBack.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                getActivity().finish();
            }
        });

        //直接指定UI效果的标志
        mHelpTv.getPaint().setFlags(mHelpTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags, such as anti-aliasing,
        // and adds the underline.
        mForgetPassword.getPaint().setFlags(mForgetPassword.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mForgetPassword.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                /*//发送获取Setting事件信号*/
                mGetSettingInfoPresenter.setGetSettingInfoListener(new GetSettingInfoPresenter.GetSettingInfoListener() {
                    @Override
                    public void getSucc(SettingInfo settingInfo) {
                        String phoneNumber = settingInfo.getPSPhone();
                        showForgetPasswordUi(phoneNumber);
                    }

                    @Override
                    public void getFail() {

                    }
                });
                // The listener is replaced on every click before the request goes out; a failed
                // fetch leaves the screen unchanged, and a success opens the reset chooser with
                // the returned office phone.
                mGetSettingInfoPresenter.reqSettingInfo();
            }
        });
        //点击此处求助链接
        mHelpTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                ContactUsActivity.start(getActivity());
            }
        });
    }

    private void showForgetPasswordUi(final String phoneNumber) {
        final String item1 = getString(com.welbelia.mtr.shops.R.string.login_lost_via_email_registered);
        final String[] items;

        //如果电话不存在或为N/A. 只有通过邮件的方式重置密码, 否则二者皆可
        if (TextUtils.isEmpty(phoneNumber) || !SysRes.isNotNAstring(phoneNumber)) {
            items = new String[]{item1};
        } else {
            items = new String[]{item1, getString(com.welbelia.basic.R.string.login_lost_via_call_office)};
        }

        final BottomSelectorPopDialog dialog = new BottomSelectorPopDialog(mActivity, items, com.welbelia.basic.R.color.colorAccent);

        BottomSelectorPopDialog.Listener listener = new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {
                // Positions follow the items array, so position 1 can only be clicked when a phone
                // number was offered.
                switch (position) {
                    case 0:
                        showFindPassword8EmailUiAction();
                        break;
                    case 1:
                        showCallPhoneDialog(phoneNumber);
                        break;
                }
            }

            @Override
            public void onCancelBtnClick() {
            }
        };

        dialog.setListener(listener)
                .show();
    }

    /**
     * 当选定estate以后, 跳转到此处, 显示拨打 office 电话的界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_select_estate:
                // An estate selection that returns no Intent ends here without showing a dialog.
                if (data == null) {
                    return;
                }

                EstateBean selectedEstate = data.getParcelableExtra("extra_selected_estate");
                final String phoneNumber = selectedEstate.getPSPhone();
                showCallPhoneDialog(phoneNumber);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 弹窗提供询问, 是否要拨打电话给 office
     *
     * @param phoneNumber
     */
    private void showCallPhoneDialog(final String phoneNumber) {
        // The title is the dial-or-not prompt text followed directly by the number, with no
        // separator added; choosing yes passes the same number to callPhone.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
                .setTitle(getResourceString(com.welbelia.basic.R.string.util_toast_dialornot) + phoneNumber)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(phoneNumber);
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null);

        showDialog(dialog);
    }

    /**
     * 通过email的方式提供重置密码的功能
     */
    @Override
    public void showFindPassword8EmailUiAction() {
        // Opens FindPassword8EmailFragment through its Builder, which creates the page with an
        // empty arguments bundle.
        new FindPassword8EmailFragment.Builder(mActivity).display();
    }

    public static class Builder extends LoginFragmentBuilder<LoginFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public LoginFragment create() {
            LoginFragment fragment = new LoginFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so the two calls
        // must stay paired for the analytics agent to measure time on this screen.
        MobclickAgent.onPageStart("登录界面");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
        MobclickAgent.onPause(getActivity());
    }
}
