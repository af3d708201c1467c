/*
 * Lets a logged-in user change the password and ends the local session once the request succeeds.
 * On attach, the cached login record is read. On view creation, the layout is bound, the user name
 * and a circular avatar are shown, and one debounced listener is shared by the submit button and
 * the toolbar submit action. That listener validates the three inputs with checkAllPwdsText and
 * sends them to the presenter only when it returns false. The presenter's success callback clears
 * the stored login and the local caches, then returns to MainActivity.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.pc_hk.inter.ReplacePasswordView;
import com.welbelia.hkUtils.pc_hk.presenter.ReplacePasswordPresenter;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 重置密码
 */

public class ReplacePasswordFragment extends PersonalCenterBaseFragment<ReplacePasswordView, ReplacePasswordPresenter> implements ReplacePasswordView {
    public static final String PAGE_TAG = ReplacePasswordFragment.class.getSimpleName();
    ImageView mUserPictureIv;
    TextView mUserName;
    EditText mUserPassword;
    EditText mNewPassword;
    EditText mNewPasswordAgain;
    Button mSubmitBtn;
    /**
     * Read in onAttach; initViews dereferences it, so the page expects a user to be logged in when
     * it opens.
     */
    private UserLoginBean mUserLoginBean;

    @Override
    public ReplacePasswordPresenter createPresenter() {
        return new ReplacePasswordPresenter();
    }

    @Override
    public void doAfterRequestSucc(String result) {
        // A successful password change ends the local session rather than updating the stored
        // record.
        rea2ConfirmLogout();
    }

    private void rea2ConfirmLogout() {
        // The stored login record is cleared first. Push registration is then redone, and the
        // local follow-up list and every cached owner-info row are removed. Only after that is
        // MainActivity started.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        FulDataManager.sCache.clearLocalFulMatter();
        DataSupport.deleteAll(HoaOwnerInfoCacheBean.class);

        final Intent intent = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward and finishes
        // the activities above it; MainActivity receives the extra "type" with the value 1.
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        startActivity(intent);
    }

    @Override
    public void doAfterGetUserInfo(String result) {
        // Stores the fetched record and refreshes only the displayed user name; a missing login on
        // read-back is ignored.
        AppConfiguration.getInstance().setUserLoginBeanStr(result).commitSave();

        try {
            UserLoginBean data = AppConfiguration.getInstance().getUserLoginBean();
            mUserName.setText(data.getUserName());
        } catch (UserNotLoginException e) {
        }
    }

    // *********************** DataAction *********************** //
    @Override
    public void onAttach(final Activity activity) {
        // Loads mUserLoginBean before the view exists so that initViews can use it.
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
        final View view = inflater.inflate(R.layout.personal_center_fragment_replace_password, container, false);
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
                    .showSubmitTv(false)
                    .setTitle(com.welbelia.basic.R.string.hkUtils_pc_replace_password);

        }

        // The name comes from the cached record here and from doAfterGetUserInfo later. The avatar
        // falls back to the default drawable and is cropped to a circle.
        final String userName = mUserLoginBean.getUserName();
        mUserName.setText(userName);

        new ImageBuilder()
                .setDefaultImageRes(R.drawable.personal_information_photo_default)
                .setRoundedCircle()
                .display(mUserPictureIv, mUserLoginBean.getAvatar());
    }


    private void setOnInteractListener() {
        final OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                super.showMethodPathInLogCat();

                // Text is read at click time. checkAllPwdsText shows the message for the first
                // rule that fails and returns true, which stops the request from being sent.
                final String newPassword = mNewPassword.getText().toString();
                final String oldPassword = mUserPassword.getText().toString();
                final String newPasswordAgain = mNewPasswordAgain.getText().toString();

                if (checkAllPwdsText(oldPassword, newPassword, newPasswordAgain)) return;

                presenter.editPasswordV3(mContainerView, oldPassword, newPassword, newPasswordAgain);
            }
        };
        mSubmitBtn.setOnClickListener(listener);

        // The toolbar submit action runs the same validation and request as the button.
        if (mToolBarManager != null) {
            mToolBarManager.clickSubmitTv(listener);
        }
    }

    /**
     * 检查旧密码 和 新密码是否为空
     *
     * @param oldPassword      旧密码
     * @param newPassword      新密码
     * @param newPasswordAgain 再次输入的新密码
     * @return 密码的验证是否合格 ：false 合格
     */
    public boolean checkAllPwdsText(String oldPassword, String newPassword, String newPasswordAgain) {
        // Checks run in a fixed order and stop at the first failure. First, the old, new and
        // repeated passwords must be non-empty and the two new ones equal. Then both new passwords
        // must be 10 to 20 characters long, and finally both must pass checkPasswordFormat. Empty,
        // mismatch and length failures use showInfo; format failures use showDialog. For example,
        // "abcdefghij" entered twice passes the length rule at 10 characters but fails the format
        // rule, because it has only lowercase letters.
        if (TextUtils.isEmpty(oldPassword)) {
            showInfo(getResourceString(R.string.personCenter_please_enter_password));
            return true;
        }

        if (TextUtils.isEmpty(newPassword)) {
            showInfo(getResourceString(R.string.personCenter_please_enter_new_password));
            return true;
        }

        if (TextUtils.isEmpty(newPasswordAgain)) {
            showInfo(getResourceString(R.string.personCenter_please_enter_new_password_again));
            return true;
        }

        if (!newPassword.equals(newPasswordAgain)) {
            showInfo(getResourceString(R.string.personCenter_two_password_different));
            return true;
        }

        // Length bounds are inclusive: 9 or 21 characters fail, and 10 through 20 pass. This range
        // is narrower than the 8 to 100 range inside the regex, so the regex bound never decides
        // here.
        if (newPassword.length() > 20 || newPassword.length() < 10 || newPasswordAgain.length() > 20
                || newPasswordAgain.length() < 10) {
            showInfo(getResourceString(com.welbelia.basic.R.string.personCenter_new_password_informat10));
            return true;
        } else {
            if (!checkPasswordFormat(newPassword)) {
                showDialog(getResourceString(com.welbelia.basic.R.string.personCenter_new_password_informatmatch));
                return true;
            } else {
                if (!checkPasswordFormat(newPasswordAgain)) {
                    showDialog(getResourceString(com.welbelia.basic.R.string.personCenter_new_password_informatmatch));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 密码正则 - 4种密码组合(大写,小写,数字,字符),必须是包含3种或者以上的组合
     *
     * @param pwd 验证密码
     * @return true 匹配成功 ,false 匹配失败
     */
    public boolean checkPasswordFormat(String pwd) {
        // Each negative lookahead rejects a string made only of one or two of four classes:
        // uppercase letters, lowercase letters, digits and other characters (underscore and
        // anything outside [a-zA-Z0-9]). As a result, at least three classes must appear. For
        // example, "Abcdefgh12" mixes uppercase, lowercase and digits and matches, while
        // "abcdefgh12" is rejected by the lowercase-and-digit lookahead. Because of the ^ and $
        // anchors, find succeeds only on the whole string.
        Pattern p = Pattern.compile("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)" +
                "(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,100}$");
        Matcher m = p.matcher(pwd);
        return m.find();
    }

    // *********************** others ********************** //
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重置密码");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(getActivity());
        // Hides the soft keyboard for all three password fields when the page loses focus.
        SysRes.showSoftInputOrNot(mUserPassword, false);
        SysRes.showSoftInputOrNot(mNewPassword, false);
        SysRes.showSoftInputOrNot(mNewPasswordAgain, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches this view from the presenter, only while one is attached, before the base class
        // destroys the view.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

    public static class Builder extends PersonalCenterFragmentBuilder<ReplacePasswordFragment> {

        public Builder(final Context context) {
            super(context);
        }

        @Override
        public ReplacePasswordFragment create() {
            // The arguments are an empty bundle; the page reads the user from AppConfiguration
            // instead.
            final ReplacePasswordFragment fragment = new ReplacePasswordFragment();
            final Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
