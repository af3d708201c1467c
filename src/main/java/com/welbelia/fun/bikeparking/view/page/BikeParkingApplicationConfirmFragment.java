/*
 * Shows a read-only summary of a bike parking application before it is sent. The applicant's
 * details come from the presenter that BikeParkingCreatorFragment keeps in a static field, and the
 * address comes from the logged-in user. onViewCreated runs uiAction, which binds the views, fills
 * them, then attaches click listeners, so the creator page's Next button must already have stored
 * the values in the presenter's upload argument. Submitting goes through a confirmation dialog
 * that asks the shared presenter to upload, and the success callback opens the detail page. A
 * nested Builder makes the fragment with its id argument and can be written to a Parcel.
 */
package com.welbelia.fun.bikeparking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.ResultBean;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragment;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingCreatorView;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class BikeParkingApplicationConfirmFragment extends BikeParkingBaseFragment
    implements BikeParkingCreatorView {

  /**
   * Simple class name, returned by Builder.getPageTag as the tag for this page.
   */
  public static final String PAGE_TAG = BikeParkingApplicationConfirmFragment.class.getSimpleName();

  private TextView mUnitTv;
  private TextView mEmailTv;
  private TextView mHomeNoTv;
  private TextView mNameTv;
  private TextView mMobileNoTv;
  private ImageView mSignatureIv;
  private TextView mSubmitBtn;
  private TextView mDisclaimerBtn;
  private TextView mApplicationIdTv;
  private ImageView mSignatureDownIv;

  /**
   * Built on the first submit tap and reused for later taps, so at most one dialog instance exists
   * per fragment.
   */
  private AlertDialog mDialog;

  /**
   * Passed to the visibility helper on each tap of the signature arrow and then inverted, so
   * successive taps pass true, false, true, starting from true.
   */
  private boolean showSignature = true;

  /**
   * dataAction runs at attach time, before any view exists, so it must not touch the view fields.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.bikeparking_fragment_application_confirmation,
        container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getArguments().getString("ARG_BikeParkingId");

    // Called here rather than in onCreateView because findViews reads getView(), which is only set
    // after onCreateView has returned.
    uiAction();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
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

    mUnitTv = (TextView) rootView.findViewById(R.id.unitTv_bikeparking_fragment_application_confirmation);
    mNameTv = (TextView) rootView.findViewById(R.id.usernameTv_bikeparking_fragment_application_confirmation);
    mMobileNoTv = (TextView) rootView.findViewById(R.id.mobileNoTv_bikeparking_fragment_application_confirmation);
    mHomeNoTv = (TextView) rootView.findViewById(R.id.homeNoTv_bikeparking_fragment_application_confirmation);
    mEmailTv = (TextView) rootView.findViewById(R.id.emailTv_bikeparking_fragment_application_confirmation);
    mSignatureIv = (ImageView) rootView.findViewById(R.id.signature_iv_bikeparking_fragment_application_confirmation);
    mSignatureDownIv = (ImageView) rootView.findViewById(R.id.signaturedown_bikeparking_fragment_application_confirmation);
    mSubmitBtn = (TextView) rootView.findViewById(R.id.submitBtn_bikeparking_fragment_application_confirmation);
    mDisclaimerBtn = (TextView) rootView.findViewById(R.id.disclaimerTv_bikeparking_fragment_application_confirmation);
    mApplicationIdTv = (TextView) rootView.findViewById(R.id.applicationIdTv_bikeparking_fragment_application_confirmation);

    ButterKnife.bind(this, rootView);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  /**
   * Fills the page from two sources: the building, floor and unit of the logged-in user, and the
   * upload argument held by the creator page's static presenter. That presenter is created in the
   * creator page's onViewCreated and must already exist when this runs.
   */
  private void initViews() {
    getToolBarManager().setTitle(getResourceString(R.string.bikeparking_application));

    try {
      UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
      String address = Helper_Address.getAddressFormatString(getContext(),
          userLoginBean.getBuilding(),
          userLoginBean.getFloor(),
          userLoginBean.getUnit());
      mUnitTv.setText(address);
    } catch (UserNotLoginException e) {
      e.printStackTrace();
    }
    String name = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getName();
    String mobileNo = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getMobileNo();
    String homeNo = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getHomeNo();
    String emailAddress = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getEmailAddress();
    String nameOfSignatoryPath = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getNameOfSignatoryPath();
    long applicatIdentity = BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.getUploadBuzObjArg().getApplicatIdentity();

    // Identity ids follow the creator page's mapping: 1 is owner, 2 is tenant, 3 is owner's
    // relative. Any other value, such as 0 when the creator's switch matched no case, leaves the
    // text as inflated.
    if (applicatIdentity == 1) {
      mApplicationIdTv.setText(getString(R.string.owner_bikeparking_string));
    } else if (applicatIdentity == 2) {
      mApplicationIdTv.setText(R.string.tenants_bikeparking_string);
    } else if (applicatIdentity == 3) {
      mApplicationIdTv.setText(getString(R.string.bikeparking_owner_relatives));
    }

    mNameTv.setText(name);
    mMobileNoTv.setText(mobileNo);
    // Home number and email are optional, so empty values leave the layout's text in place instead
    // of writing an empty string.
    if (!TextUtils.isEmpty(homeNo)) {
      mHomeNoTv.setText(homeNo);
    }
    if (!TextUtils.isEmpty(emailAddress)) {
      mEmailTv.setText(emailAddress);
    }
    // Loads the signature image from the file path recorded when the signature screen returned.
    new ImageBuilder().display(mSignatureIv, nameOfSignatoryPath);
  }

  private void setOnInteractListener() {
    mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        showDialog4();
      }
    });
    mSignatureDownIv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        // The flag's current value is applied first and only then flipped, so the first tap passes
        // true.
        SysRes.setVisibleOrGone(mSignatureIv, showSignature);
        showSignature = !showSignature;
      }
    });
    mDisclaimerBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        BikeParkingActivity.startBikeParkingDisclaimerPage(getContext(), false);
      }
    });
  }

  //上传对话框
  private void showDialog4() {
    // The negative button has no listener, so it only closes the dialog. The positive button
    // starts the upload through the shared creator presenter.
    if (mDialog == null) {
      mDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.sure_submit_bikeparking_string)
          .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
              BikeParkingCreatorFragment.mBikeParkingCreatorPresenter.uploadEditedBikeParking();
            }
          })
          .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
          .create();
    }
    mDialog.show();
  }

  /**
   * Opens the detail page with an empty id once an upload succeeds.
   */
  @Override
  public void showUploadEditedBikeParkingSuccUi(BikeParkingServerInterface.UploadBikeParkingArg uploadArg, ResultBean resultBean) {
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
  public static class Builder extends BikeParkingBaseFragmentBuilder<BikeParkingApplicationConfirmFragment>
      implements Parcelable {

    /**
     * Put into the fragment's arguments under ARG_BikeParkingId and also written to the Parcel, so
     * a builder restored through CREATOR keeps the same id.
     */
    private String mBikeParkingId;

    public Builder(Context context, String bikeParkingId) {
      super(context);
      mBikeParkingId = bikeParkingId;
    }

    /**
     * Each call returns a new fragment carrying the id as an argument under the key that
     * onViewCreated reads.
     */
    @Override public BikeParkingApplicationConfirmFragment create() {
      BikeParkingApplicationConfirmFragment fragment = new BikeParkingApplicationConfirmFragment();
      Bundle args = new Bundle();
      args.putString("ARG_BikeParkingId", mBikeParkingId);
      fragment.setArguments(args);
      return fragment;
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    /**
     * Reads the single string in the same order writeToParcel wrote it. It does not pass a Context
     * up, so the superclass is built through its no-argument constructor.
     */
    protected Builder(Parcel in) {
      mBikeParkingId = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mBikeParkingId);
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Rebuilds builders from a Parcel by delegating to the Parcel constructor above.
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
