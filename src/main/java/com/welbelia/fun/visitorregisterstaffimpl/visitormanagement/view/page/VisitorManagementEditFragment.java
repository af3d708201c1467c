/*
 * A staff page for adding a new visitor or editing an existing one, chosen by whether a
 * VisitorManagementBean was passed in. The Builder carries that bean, or null for a new entry,
 * through a Parcel and into the fragment arguments. onCreateView binds the widgets, and
 * onViewCreated attaches the operation presenter and runs initViews. initViews reads the bean back
 * and sets up the title, byte limits, field contents and one of two submit paths. Both paths fill
 * a bean from the fields and pass it to operationPresenter.editVisitorManagement; on success the
 * activity result becomes OK and the page goes back.
 */
package com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base.VisitorManagementBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class VisitorManagementEditFragment extends VisitorManagementBaseFragment implements VisitorManagementOperationsView {
	private VisitorManagementOperationPresenter operationPresenter;

	public static final String PAGE_TAG = VisitorManagementEditFragment.class.getSimpleName();

	/**
	 * The bean is the only state written to the Parcel, and Builder(Parcel) reads it back the same
	 * way, so a field added here must be handled in both places.
	 */
	public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementEditFragment> implements Parcelable {
		private VisitorManagementBean mVisitorManagementBean;

		public Builder(Context context, VisitorManagementBean visitorManagementBean) {
			super(context);
			mVisitorManagementBean = visitorManagementBean;
		}

		/**
		 * 新增visitorManagement page，生成 {@link Builder}.
		 */
		public static Builder newAdditionInstance() {
			// A null bean selects add mode; initViews tests managementBean against null to choose
			// between add and edit behaviour.
			return new Builder(null, null);
		}

		@Override
		public VisitorManagementEditFragment create() {
			VisitorManagementEditFragment f = new VisitorManagementEditFragment();
			Bundle args = new Bundle();
			// The key must match the one read back in initViews.
			args.putParcelable("ARG_VisitorManagementBean", mVisitorManagementBean);
			f.setArguments(args);
			return f;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(mVisitorManagementBean, flags);
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		protected Builder(Parcel in) {
			mVisitorManagementBean = in.readParcelable(VisitorManagementBean.class.getClassLoader());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		dataAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The widget fields are assigned here, before onViewCreated runs uiAction, and everything
		// in initViews depends on them being set.
		View rootView = inflater.inflate(R.layout.visitormanagement_edit_staff, container, false);
		mOtherCardTv = (TextView) rootView.findViewById(R.id.otherCardTv_visitormanagement_edit_staff);
		mIdCardIv = (ImageView) rootView.findViewById(R.id.IdCardIv_visitormanagement_edit_staff);
		mIdCardTv = (TextView) rootView.findViewById(R.id.IdCardTv_visitormanagement_edit_staff);
		mOtherCardIv = (ImageView) rootView.findViewById(R.id.otherCardIv_visitormanagement_edit_staff);
		mSubmitVisitorTv = (TextView) rootView.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff);
		mTelPhoneET = (EditTextByBytes) rootView.findViewById(R.id.TelPhoneET_visitormanagement_edit_staff);
		mIDNumbarET = (EditTextByBytes) rootView.findViewById(R.id.IDNumbarET_visitormanagement_edit_staff);
		mUserNameET = (EditTextByBytes) rootView.findViewById(R.id.UserNameET_visitormanagement_edit_staff);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getArguments().getString("ARG_VisitorManagementId");
		operationPresenter = new VisitorManagementOperationPresenter();
		// The presenter must exist before initViews, because both submit handlers call it; it is
		// detached again in onDestroyView.
		operationPresenter.attachView(this);

		uiAction();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		operationPresenter.detachView(false);
	}

	private void initArgs() {
	}

	EditTextByBytes mUserNameET;

	EditTextByBytes mIDNumbarET;

	EditTextByBytes mTelPhoneET;

	TextView mSubmitVisitorTv;

	ImageView mOtherCardIv;

	TextView mIdCardTv;

	ImageView mIdCardIv;

	TextView mOtherCardTv;

	private VisitorManagementBean managementBean;


	/***********************************************************
	 * 数据功能区
	 *
	 ***********************************************************/


	void dataAction() {
		initArgs();
	}


	/***********************************************************
	 * UI功能区
	 *
	 ***********************************************************/

	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void findViews(View rootView) {

	}


	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// Every later branch in this method depends on this value: null means add mode, non-null
		// means edit mode.
		managementBean = (VisitorManagementBean) getArguments().getParcelable("ARG_VisitorManagementBean");
		//EditText输入中文占2个字节进行校验
		mUserNameET.setMode2CalculateStringLength();
		// The limits are in bytes: 100 for the name and ID number, 30 for the phone. Under the
		// two-byte mode above, a name made only of Chinese characters is capped at about 50
		// characters.
		mUserNameET.setBytesLimit(100);
		mIDNumbarET.setBytesLimit(100);
		mTelPhoneET.setBytesLimit(30);
		getToolBarManager().setTitle(managementBean != null ? getString(R.string.visitor_edit_visitor_manager_edit_fragment) : getResourceString(R.string.visitor_add_new_visitor_submit_fragment));
		// The save button is shown only in edit mode, so its handler can call setters on
		// managementBean without a null check.
		getToolBarManager().showSave(managementBean != null).showManager(false)
				.clickSave(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						// Here the phone length is checked only when SysRes.isNotNAstring accepts
						// the text, but the add path always checks it. For example, 7 characters
						// is rejected and 8 to 15 pass.
						if (SysRes.isNotNAstring(mTelPhoneET.getText().toString())) {
							if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15) {
								showInfo(R.string.current_phone_visitor_manager);
								return;
							}
						}
						// The bean is changed only when the positive button is pressed, so
						// cancelling leaves it untouched.
						new AlertDialog.Builder(getActivity()).setTitle(R.string.confirm_to_save).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								managementBean.setUserName(mUserNameET.getText().toString());
								// The ID type comes from which card icon is visible: the ID card
								// icon gives "1" and anything else gives "2". This is the same
								// mapping used when the icons are set from the bean.
								if (mIdCardIv.getVisibility()==View.VISIBLE){
									managementBean.setIDType("1");
								}else {
									managementBean.setIDType("2");
								}
								managementBean.setIDNumber(mIDNumbarET.getText().toString());
								managementBean.setTelPhone(mTelPhoneET.getText().toString());
								// The edited bean keeps its existing visitor id when it is sent.
								operationPresenter.editVisitorManagement(managementBean);
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.util_text_cancel, null).create().show();

					}
				});
		if (managementBean != null) {
			// The literal string "null" is shown as an empty field rather than as text.
			mUserNameET.setText("null".equals(managementBean.getUserName()) ? "" : managementBean.getUserName());
			mIDNumbarET.setText("null".equals(managementBean.getIDNumber()) ? "" : managementBean.getIDNumber());
			mTelPhoneET.setText("null".equals(managementBean.getTelPhone()) ? "" : managementBean.getTelPhone());
			mSubmitVisitorTv.setEnabled(true);
			//用户名称 默认光标位置
			mUserNameET.setSelection(mUserNameET.getText().length());
			// As with the name field, the cursor is placed at the end of the loaded text.
			mIDNumbarET.setSelection(mIDNumbarET.getText().length());
			mTelPhoneET.setSelection(mTelPhoneET.getText().length());
		}
		mUserNameET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Submit stays enabled only while the user name is non-empty. In add mode its
				// state before the first edit comes from the layout, because it is not set here.
				if (s.length() > 0) {
					mSubmitVisitorTv.setEnabled(true);
				} else {
					mSubmitVisitorTv.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSubmitVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				// This is a character-length check. An empty phone fails it too, so a phone number
				// is required when adding.
				if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15) {
					showInfo(R.string.current_phone_visitor_manager);
					return;
				}

				VisitorManagementBean managementBean = new VisitorManagementBean();
				// A new visitor goes through the same editVisitorManagement call as an edit, with
				// its id set to "0".
				managementBean.setVisitorManagementId("0");
				managementBean.setUserName(mUserNameET.getText().toString());
				if (mIdCardIv.getVisibility()==View.VISIBLE){
					managementBean.setIDType("1");
				}else {
					managementBean.setIDType("2");
				}
				managementBean.setIDNumber(mIDNumbarET.getText().toString());
				managementBean.setTelPhone(mTelPhoneET.getText().toString());
				operationPresenter.editVisitorManagement(managementBean);
			}
		});
		// Submit is visible only in add mode and save only in edit mode, so exactly one submit
		// path is on screen.
		SysRes.setVisibleOrGone(mSubmitVisitorTv, managementBean == null);
		if (managementBean != null) {
			// If the stored IDType is neither "1" nor "2", both icons are hidden, and saving would
			// then record "2".
			SysRes.setVisibleOrGone(mIdCardIv, "1".equals(managementBean.getIDType()));
			SysRes.setVisibleOrGone(mOtherCardIv, "2".equals(managementBean.getIDType()));
		}else {
			// In add mode the ID card type is selected by default.
			SysRes.setVisibleOrGone(mIdCardIv, true);
			SysRes.setVisibleOrGone(mOtherCardIv, false);

		}
	}

	/**
	 * The two labels act as a pair of radio buttons. Tapping one shows its icon and hides the
	 * other, and the submit handlers read that visibility as the ID type.
	 */
	private void setOnInteractListener() {
		mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				SysRes.setVisibleOrGone(mIdCardIv, true);
				SysRes.setVisibleOrGone(mOtherCardIv, false);
			}
		});
		mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				SysRes.setVisibleOrGone(mOtherCardIv, true);
				SysRes.setVisibleOrGone(mIdCardIv, false);
			}
		});
	}

	@Override
	public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg, ResultBean bean) {
		// RESULT_OK tells the calling activity that a visitor was saved before this page is
		// popped.
		getActivity().setResult(Activity.RESULT_OK);
		getContainerView().pageBack();
	}

	@Override
	public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg) {

	}

	@Override
	public void showDeleteVisitorManagementSuccUi() {

	}

	@Override
	public void showDeleteVisitorManagementFailUi() {

	}
}
