/*
 * Collects a bike parking application. It prefills the applicant's unit, name, phones, email and
 * identity from the logged-in user, lets the user capture a signature in SignatureActivity, and
 * enables Next only when a signature path and a mobile number are both present. onViewCreated
 * creates a new presenter in the public static field before running uiAction, because the Next
 * check reads that presenter during view setup. Next copies the form into the presenter's upload
 * argument and opens the confirmation page, which reads the same static presenter to display and
 * submit it.
 */
package com.welbelia.fun.bikeparking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.bikeparking.BikeParkingModule;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.ResultBean;
import com.welbelia.fun.bikeparking.presenter.BikeParkingCreatorPresenter;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragment;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingCreatorView;
import com.welbelia.fun.signature.SignatureActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class BikeParkingCreatorFragment extends BikeParkingBaseFragment
    implements BikeParkingCreatorView {

  public static final String PAGE_TAG = BikeParkingCreatorFragment.class.getSimpleName();

  /**
   * Shared with the confirmation page, which reads and uploads through it. A new instance replaces
   * it each time this fragment's view is created.
   */
  public static BikeParkingCreatorPresenter mBikeParkingCreatorPresenter;
  private ImageView mSignatureIv;
  private TextView mNextTv;
  private EditText mMobileNoEt;
  private EditText mEmailEt;
  private EditText mHomeNoEt;

  private TextView mUnitTv;
  private TextView mApplicationNameTv;
  private TextView mApplicantIdentityTv;
  /**
   * Identity id sent with the application. It stays 0 if the user's ownersOrTenants code matches
   * none of the switch cases.
   */
  private long mApplicantIdentityId;
  /**
   * File path from the last signature capture that returned RESULT_OK. It is null until then and
   * is passed into the upload argument when Next is tapped.
   */
  String signature;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.bikeparking_fragment_creator,
        container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getArguments().getString("ARG_BikeParkingId");

    // Must happen before uiAction, since initUI calls setNextBtnEnable, which reads the
    // presenter's upload argument.
    mBikeParkingCreatorPresenter = new BikeParkingCreatorPresenter();
    mBikeParkingCreatorPresenter.attachView(this);
    uiAction();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // Detaches this view from the presenter. The static field is not cleared here.
    mBikeParkingCreatorPresenter.detachView(false);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Data Action
  ///////////////////////////////////////////////////////////////////////////
  void dataAction() {
    initArgs();
  }

  private void initArgs() {
  }

  ///////////////////////////////////////////////////////////////////////////
  // UI Action
  ///////////////////////////////////////////////////////////////////////////
  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(View rootView) {

    mUnitTv = (TextView) rootView.findViewById(R.id.unitTv_bikeparking_fragment_creator);
    mApplicationNameTv = (TextView) rootView.findViewById(R.id.name_of_applicant_bikeparking_fragment_creator);
    mApplicantIdentityTv = (TextView) rootView.findViewById(R.id.Applicant_Identity_bikeparking_fragment_creator);
    mSignatureIv = (ImageView) rootView.findViewById(R.id.signature_iv_bikeparking_fragment_creator);
    mNextTv = (TextView) rootView.findViewById(R.id.nextTv_bikeparking_fragment_creator);
    mMobileNoEt = (EditText) rootView.findViewById(R.id.mobileNoEt_bikeparking_fragment_creator);
    mEmailEt = (EditText) rootView.findViewById(R.id.emailEt_bikeparking_fragment_creator);
    mHomeNoEt = (EditText) rootView.findViewById(R.id.HomeNoEt_bikeparking_fragment_creator);

    ButterKnife.bind(this, rootView);
  }

  private void initUI() {
    // Runs before initViews fills the fields and before the text watcher is added, so this first
    // check sees the form as inflated. Later checks come from the watcher and from the signature
    // callback.
    setNextBtnEnable();
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    getToolBarManager().setTitle(getResourceString(R.string.bikeparking_application));

    try {
      // If either user lookup throws UserNotLoginException, every field still to be set in this
      // block keeps its inflated value.
      String userName8LanguageMode = getUser()
          .getUserName8LanguageMode(BikeParkingModule.getInstance().getLanguageMode());

      UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
      String address = Helper_Address.getAddressFormatString(getContext(),
          userLoginBean.getBuilding(),
          userLoginBean.getFloor(),
          userLoginBean.getUnit());
      mUnitTv.setText(address);
      mApplicationNameTv.setText(userName8LanguageMode);
      mMobileNoEt.setText(userLoginBean.getMobilePhone());
      mEmailEt.setText(userLoginBean.getEmail());
      mHomeNoEt.setText(userLoginBean.getHomePhone());

      int ownersOrTenants = userLoginBean.getOwnersOrTenants();

      // The user's ownersOrTenants code maps to a different applicant identity id
      switch (ownersOrTenants) {
        case 1:
          mApplicantIdentityTv.setText(getString(R.string.owner_bikeparking_string));
          mApplicantIdentityId = 1;
          break;
        // Example: code 2 shows the owner's-relatives text and stores id 3, which the confirmation
        // page turns back into the same text.
        case 2:
          mApplicantIdentityTv.setText(getString(R.string.bikeparking_owner_relatives));
          mApplicantIdentityId = 3;
          break;
        case 3:
          mApplicantIdentityTv.setText(getString(R.string.tenants_bikeparking_string));
          mApplicantIdentityId = 2;
          break;
      }

    } catch (UserNotLoginException e) {
      e.printStackTrace();
    }
  }

  public void setNextBtnEnable() {
    // Next is enabled only when both the presenter's signature path and the mobile field are
    // non-empty, and home phone and email are not checked. Example: with a signature path set but
    // the mobile field cleared, missingInput is true, so Next is disabled.
    BikeParkingServerInterface.UploadBikeParkingArg uploadBuzObjArg = mBikeParkingCreatorPresenter.getUploadBuzObjArg();
    String nameOfSignatoryPath = uploadBuzObjArg.getNameOfSignatoryPath();
    boolean missingInput = TextUtils.isEmpty(nameOfSignatoryPath) || TextUtils.isEmpty(mMobileNoEt.getText().toString());
    mNextTv.setEnabled(!missingInput);
  }

  private void setOnInteractListener() {
    mMobileNoEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Re-checks after every edit, so clearing the mobile number disables Next at once and
        // typing one back re-enables it if a signature exists.
        setNextBtnEnable();
      }
    });

    mNextTv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {

        // Copies the current form values into the presenter's upload argument, which the
        // confirmation page later reads. The signature passed is the field set by the signature
        // callback, and the mobile number is the one the enable check required.
        mBikeParkingCreatorPresenter.setUploadBuzObjArg(
            mApplicationNameTv.getText().toString(),
            mApplicantIdentityId,
            mMobileNoEt.getText().toString(),
            mHomeNoEt.getText().toString(),
            mEmailEt.getText().toString(),
            signature);

        // The empty id is enough because the confirmation page takes its data from the static
        // presenter.
        BikeParkingActivity.startBikeParkingApplicationConfirm(getContext(), "");
      }
    });

    mSignatureIv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        // Starts the signature screen and receives its result through an Rx subscription. Only
        // RESULT_OK is handled, so cancelling keeps the previous signature.
        SignatureActivity.start(getActivity(), BikeParkingCreatorFragment.this)
            .subscribe(new Action1<Result<BikeParkingCreatorFragment>>() {
              @Override public void call(Result<BikeParkingCreatorFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                  Intent data = result.data();
                  // The path is stored in three places: the field that Next passes on, the image
                  // view, and the presenter's upload argument that setNextBtnEnable checks.
                  signature = data.getStringExtra("EXTRA_Signature_path");
                  new ImageBuilder().display(mSignatureIv, signature);
                  mBikeParkingCreatorPresenter.getUploadBuzObjArg().setNameOfSignatoryPath(signature);
                  setNextBtnEnable();
                }
              }
            });
      }
    });
  }

  @Override
  public void showUploadEditedBikeParkingSuccUi(BikeParkingServerInterface.UploadBikeParkingArg uploadArg, ResultBean resultBean) {
    // Opens the detail page with an empty id after a successful upload.
    BikeParkingActivity.startBikeParkingDetailPage(getContext(), "");
  }

  @Override
  public void showBikeParkingEditorUI(BikeParkingServerInterface.UploadBikeParkingArg uploadArg) {

  }

  @Override
  public void showUploadEditedBikeParkingFailUi(BikeParkingServerInterface.UploadBikeParkingArg uploadArg) {

  }

  /////////////////////////////////////////////////////////////////////////////
  // Builder
  /////////////////////////////////////////////////////////////////////////////
  public static class Builder extends BikeParkingBaseFragmentBuilder<BikeParkingCreatorFragment>
      implements Parcelable {

    /**
     * Put into the fragment's arguments but not written to the Parcel, so a builder rebuilt
     * through CREATOR or newAdditionInstance has a null id.
     */
    private String mBikeParkingId;

    public Builder(Context context, String bikeParkingId) {
      super(context);
      mBikeParkingId = bikeParkingId;
    }

    /**
     * Leaves the id null, like the Parcel constructor.
     */
    public Builder() {
    }

    public static Builder newAdditionInstance() {
      // Passing a null Parcel works because that constructor never reads it. The resulting builder
      // creates a fragment with no id.
      return new Builder((Parcel) null);
    }

    /**
     * Each call returns a new fragment with the id stored under ARG_BikeParkingId.
     */
    @Override public BikeParkingCreatorFragment create() {
      BikeParkingCreatorFragment fragment = new BikeParkingCreatorFragment();
      Bundle args = new Bundle();
      args.putString("ARG_BikeParkingId", mBikeParkingId);
      fragment.setArguments(args);
      return fragment;
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    /**
     * Ignores the Parcel, matching writeToParcel, which writes nothing.
     */
    protected Builder(Parcel in) {
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Rebuilds builders from a Parcel, and each restored builder has a null id.
     */
    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
      public Builder createFromParcel(Parcel in) {
        return new Builder(in);
      }

      public Builder[] newArray(int size) {
        return new Builder[size];
      }
    };
  }
}
