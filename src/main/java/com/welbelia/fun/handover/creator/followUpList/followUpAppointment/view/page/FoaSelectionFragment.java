/*
 * Shows a screen for choosing a follow-up appointment: a horizontal strip of dates and a vertical
 * list of time slots, with buttons to reserve or to skip. FoaSelectionPresenter holds the dates,
 * slots and selection state. The fragment draws what the presenter reports through the view
 * callbacks and sends taps back as selectDate, selectSlot, startReservation or updateSelectionUI.
 * A second presenter, GetOtherInfoPresenter, fetches document text that opens in a FoaTipFragment.
 * Leaving sets an activity result with the boolean ARG_isShowSubmitUiNext: true from the skip
 * button and false on back.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

public class FoaSelectionFragment extends FoaBaseFragment<FoaSelectionView, FoaSelectionPresenter> implements FoaSelectionView, GetOtherInfoView {
	public static final String PAGE_TAG = FoaSelectionFragment.class.getSimpleName();

	public static final String ARG_DefectBean = "ARG_DefectBean";
	public static final String ARG_DefectId = "ARG_DefectId";
	/**
	 * View references, filled by findViews once the layout exists; they are null before
	 * onViewCreated runs.
	 */
	LinearLayout mFoaDocLy;
	Button mNotReservationBtn;
	RecyclerView mDateRv;
	LinearLayout mFailLl;
	LinearLayout mEmptyLl;
	/**
	 * Child index 0 is shown with the date list, 1 while loading, and 3 together with the empty
	 * slot state.
	 */
	ViewAnimator mViewAnimator;
	RecyclerView mSlotRv;
	Button mReservationBtn;
	/**
	 * Child index 0 shows the slot list, 1 its loading state, and 2 its empty state.
	 */
	ViewAnimator mSlotVa;
	/**
	 * Created and attached in onViewCreated and detached in onDestroyView, so it only exists while
	 * the view does.
	 */
	private GetOtherInfoPresenter mGetOtherInfoPresenter;
	/**
	 * Both adapters are created on the first data update and cleared in onDestroyView. A recreated
	 * view then takes the creation branch and gets setAdapter on its new RecyclerViews, instead of
	 * refreshing an adapter bound to the old ones.
	 */
	private SlotAdapter mSlotAdapter;
	private DateAdapter mDateAdapter;
	/**
	 * Set in uiAction and shared by both adapters to inflate their rows.
	 */
	private LayoutInflater mLayoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fua_creator_selection_fragment, container, false);
	}

	@Override
	public FoaSelectionPresenter createPresenter() {
		return new FoaSelectionPresenter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the attachView call made in onViewCreated.
		mGetOtherInfoPresenter.detachView(false);
		mDateAdapter = null;
		mSlotAdapter = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before any view exists, so nothing in dataAction may touch views.
		dataAction();
	}

	void dataAction() {
		initArgs();
		reqDatas();
	}

	private void initArgs() {
	}

	private void reqDatas() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The presenter is attached before uiAction so that the document click listener set up
		// there has it ready.
		mGetOtherInfoPresenter = new GetOtherInfoPresenter();
		mGetOtherInfoPresenter.attachView(this);
		uiAction();
		// Runs last, so any view callback it triggers finds the views and listeners already set
		// up.
		presenter.updateSelectionUI();
	}

	void uiAction() {
		mLayoutInflater = LayoutInflater.from(getActivity());
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		mFoaDocLy = (LinearLayout) view.findViewById(R.id.fua_fragment_selection_fua_doc_ly);
		mNotReservationBtn = (Button) view.findViewById(R.id.NotReservationBtn_fua_fragment_selection);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_fua_fragment_selection);
		mDateRv = (RecyclerView) view.findViewById(R.id.date_rv_fua_fragment_selection);
		mSlotRv = (RecyclerView) view.findViewById(R.id.slot_rv_fua_fragment_selection);
		mSlotVa = (ViewAnimator) view.findViewById(R.id.mSlotTimeVa_fua_fragment_selection);
		mReservationBtn = (Button) view.findViewById(R.id.ReservationBtn_fua_fragment_selection);
		mEmptyLl = (LinearLayout) view.findViewById(R.id.emptyLl_fua_fragment_selection);
		mFailLl = (LinearLayout) view.findViewById(R.id.failLl_fua_fragment_selection);
	}

	private void initUI() {

		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		mToolBarManager.setTitle(R.string.fua_Follow_up_Appointment);

		// Dates scroll sideways in one row, while slots use the default vertical list.
		mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	public boolean onBackPressed() {
		Intent result = new Intent();
		// Back reports false, unlike the skip button, then leaves the normal back handling to the
		// base class.
		result.putExtra("ARG_isShowSubmitUiNext", false);
		getActivity().setResult(Activity.RESULT_OK, result);

		return super.onBackPressed();
	}

	private void setOnInteractListener() {
		mReservationBtn.setOnClickListener(new OnDebouncedClickListener(){
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				presenter.startReservation();
			}
		});
		mNotReservationBtn.setOnClickListener(new OnDebouncedClickListener(){
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				Intent result = new Intent();
				result.putExtra("ARG_isShowSubmitUiNext", true);
				getActivity().setResult(Activity.RESULT_OK, result);
				getActivity().finish();
			}
		});
		// One listener is shared by the fail and empty layouts, so tapping either reruns the full
		// selection update.
		OnDebouncedClickListener onClickListener = new OnDebouncedClickListener(){
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				presenter.updateSelectionUI();
			}
		};
		mFailLl.setOnClickListener(onClickListener);
		mEmptyLl.setOnClickListener(onClickListener);
		// throttleFirst lets the first click in each two-second window through and drops the rest,
		// so a quick double tap asks for the document once.
		RxView.clicks(mFoaDocLy).throttleFirst(2, TimeUnit.SECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// The type passed here comes back in the showOtherInfoUi callbacks, where
						// it is not used.
						mGetOtherInfoPresenter.getOtherInfo(4);
					}
				});
	}

	@Override
	public void updateDateListUi() {
		mViewAnimator.setDisplayedChild(0);
		// The first call only creates and attaches the adapter; later calls refresh the data and
		// then scroll.
		if (mDateAdapter == null) {
			mDateAdapter = new DateAdapter();
			mDateRv.setAdapter(mDateAdapter);
		} else {
			mDateAdapter.notifyDataSetChanged();
			// scroll to the position the presenter picks from the currently visible range
			mDateRv.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 200 ms after the refresh, so the fully visible positions are read from
					// the redrawn list. Either position is -1 when no item fits fully, and that
					// value reaches getDatePosition2Scroll unchanged.
					LinearLayoutManager layoutManager = (LinearLayoutManager) mDateRv.getLayoutManager();
					int first = layoutManager.findFirstCompletelyVisibleItemPosition();
					int last = layoutManager.findLastCompletelyVisibleItemPosition();

					int datePosition2Scroll = presenter.getDatePosition2Scroll(first, last);
					mDateRv.smoothScrollToPosition(datePosition2Scroll);
				}
			}, 200);
		}

	}

	@Override
	public void showLoadingFoaSlotListUi() {
		mSlotVa.setDisplayedChild(1);
	}

	@Override
	public void showFailFoaSlotListUi() {

	}

	@Override
	public void showFoaSlotListUi() {
		mSlotVa.setDisplayedChild(0);
		if (mSlotAdapter == null) {
			mSlotAdapter = new SlotAdapter();
			mSlotRv.setAdapter(mSlotAdapter);
		} else {
			mSlotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showEmptyFoaSlotListUi() {
		mSlotVa.setDisplayedChild(2);
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void showSelectedFoaSlotUiAction(FoaSlotBean selectedSlot8) {

	}

	@Override
	public void go2commitOwnerInfoUi() {
		// Both values come from the arguments bundle that Builder.create sets; a fragment made
		// without the Builder has no bundle here.
		String defectId = getArguments().getString(ARG_DefectId);
		DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
		new FoaOwnerInformationFragment.Builder(getActivity(), defectId, defectBean).display();
	}

	@Override
	public void showLoadingUi() {
		mViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showLoadingOtherInfoUi(int type) {

	}

	@Override
	public void showOtherInfoUi(int type) {
		// The bean is read from the presenter that just reported success; the type argument does
		// not change what is shown.
		OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
		String title = getString(R.string.handover_Handover_Docs);

		new FoaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent()).display();
	}

	@Override
	public void showEmptyOtherInfoUi(int type) {

	}

	@Override
	public void showFailOtherInfoUi(int type) {

	}

	/**
	 * Keeps no data of its own: every bind and the item count ask the presenter, so
	 * notifyDataSetChanged is enough to redraw after the presenter changes.
	 */
	private class DateAdapter extends RecyclerView.Adapter {
		@Override
		public RecyclerView.ViewHolder
		onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.fua_creator_item_date_v2, parent, false);
			return new DateViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			DateViewHolder vh = (DateViewHolder) holder;
			FoaDate foaDate = presenter.getFoaDates8position(position);

			// getObj8DataState returns one of three colour resource IDs based on the date's state.
			// The last two are equal, so only the first state stands out in accent; getColor turns
			// the ID into a colour.
			Integer bgColor = presenter.getObj8DataState(position, R.color
					.colorAccent, android.R.color.white, android.R.color.white);
			vh.mSelectedItemBottomBg.setBackgroundColor(getResources().getColor(bgColor));

			Integer textColor = presenter.getObj8DataState(position, R.color.colorAccent,
					android.R.color.darker_gray, android.R.color.darker_gray);
			textColor = getResources().getColor(textColor);
			vh.mWeekTv.setTextColor(textColor);
			vh.mDateTv.setTextColor(textColor);

			DateTime handoverHouseDateTime = foaDate.getHandoverHouseDateTime();
			// Prints a four-digit year, month and day joined by hyphens.
			vh.mDateTv.setText(handoverHouseDateTime.toString("yyyy-MM-dd"));

			// "EEE" gives the short weekday name in the language from FuaModule, which is then put
			// into the bracket format string.
			String string = String.format(getString(R.string.hoa_select_hoa_date_time_week_bracket), handoverHouseDateTime.toString("EEE", FuaModule.getInstance().getLanguageMode()));
			vh.mWeekTv.setText(string);

			vh.itemView.setOnClickListener(new OnDebouncedClickListener(){
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					// Reads the holder's current position at click time instead of the bound
					// position, which can be out of date. It is -1 while a layout update is
					// pending, and that value is passed on unchanged.
					int adapterPosition = vh.getAdapterPosition();
					presenter.selectDate(adapterPosition);
				}
			});

		}

		@Override
		public int getItemCount() {
			// Taken from the presenter on every call, so the list length follows its data after
			// each notifyDataSetChanged.
			return presenter.getDateItemCount();
		}

		private class DateViewHolder extends RecyclerView.ViewHolder {
			private TextView mDateTv;
			private TextView mWeekTv;
			/**
			 * Used only for its background colour, which marks the selected date.
			 */
			private TextView mSelectedItemBottomBg;

			public DateViewHolder(View itemView) {
				super(itemView);
				mDateTv = (TextView) itemView.findViewById(R.id.dateTv_fua_item_date);
				mWeekTv = (TextView) itemView.findViewById(R.id.weekTv_fua_item_date);
				mSelectedItemBottomBg = (TextView) itemView.findViewById(R.id.select_bottom_bg_tv_fua_item_date);
			}
		}

	}

	private class SlotAdapter extends RecyclerView.Adapter {
		@Override
		public RecyclerView.ViewHolder
		onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.fua_creator_item_slot_v2, parent, false);
			return new SlotViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			SlotViewHolder vh = (SlotViewHolder) holder;
			FoaSlotBean foaSlot = presenter.getFoaSlot8Position(position);

			// Joins start and end as 24-hour times; for example, 9:00 to 10:30 becomes "09:00 -
			// 10:30".
			String string = String.format("%1$s - %2$s", foaSlot.getStartTime().toString("HH:mm"), foaSlot.getEndTime().toString("HH:mm"));
			vh.timeTv.setText(string);

			// White for the first slot state, gray for the other two.
			Integer textColor = presenter.getObj8SlotState(position, android.R.color.white, android.R.color.darker_gray, android.R.color.darker_gray);
			textColor = getResources().getColor(textColor);

			vh.mSurplusPlacesTv.setTextColor(textColor);

			// The availability text depends only on isCanBook, apart from the colour state.
			if (foaSlot.isCanBook()) {

				vh.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
			} else {
				vh.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);

			}

			vh.timeTv.setTextColor(textColor);
			vh.mSurplusPlacesTv.setTextColor(textColor);

			// Goes with the text colour above: the first state gives white text on accent, the
			// others gray text on white.
			Integer bgColor = presenter.getObj8SlotState(position, com.welbelia.fun.handover.creator.R.color.colorAccent, android.R.color.white,
					android.R.color.white);
			vh.itemView.setBackgroundColor(getResources().getColor(bgColor));

			boolean isShow = presenter.isCurrentSlotPositionSelected(position);
			// INVISIBLE keeps the mark's space, so rows keep the same layout whether or not they
			// are selected.
			if (isShow) {
				vh.mKeyTv.setVisibility(View.VISIBLE);
			} else {
				vh.mKeyTv.setVisibility(View.INVISIBLE);
			}

			vh.itemView.setOnClickListener(new OnDebouncedClickListener(){
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					// The current adapter position is read at click time, as in DateAdapter, and
					// may be -1.
					int adapterPosition = vh.getAdapterPosition();
					presenter.selectSlot(adapterPosition);
				}
			});

		}

		@Override
		public int getItemCount() {
			return presenter.getSlotItemCount();
		}

		private class SlotViewHolder extends RecyclerView.ViewHolder {
			private TextView timeTv;
			private TextView mSurplusPlacesTv;
			private TextView mKeyTv;

			public SlotViewHolder(View itemView) {
				super(itemView);
				timeTv = (TextView) itemView.findViewById(R.id.timeTv_fua_item_slot);
				mSurplusPlacesTv = (TextView) itemView.findViewById(R.id.SurplusPlacesTv_fua_item_slot);
				mKeyTv = (TextView) itemView.findViewById(R.id.keyTv_fua_item_slot);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// The Umeng page start and end calls use the same page name and must stay paired across
		// onResume and onPause for the page time to be counted.
		MobclickAgent.onPageStart("预约执修");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("预约执修");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Parcelable, so the builder itself can travel in a Parcel; writeToParcel and the Parcel
	 * constructor must keep the same field order: string, serializable, int.
	 */
	public static class Builder extends FoaFragmentBuilder<FoaSelectionFragment> implements Parcelable {

		private String mDefectId;
		private DefectBean mDefectBean;
		private int type;

		public Builder(Context context, String defectId, DefectBean defectBean, int type) {
			super(context);
			mDefectId = defectId;
			mDefectBean = defectBean;
			this.type = type;
		}

		/**
		 * Leaves every field null or zero, with no context passed to the base builder.
		 */
		public Builder() {

		}

		@Override
		public FoaSelectionFragment create() {
			FoaSelectionFragment targetFragment = new FoaSelectionFragment();

			Bundle argument = new Bundle();
			argument.putString(ARG_DefectId, mDefectId);
			argument.putSerializable(ARG_DefectBean, mDefectBean);
			// The type is stored under its own key; this fragment does not read it back.
			argument.putInt("EXTRA_Type", type);

			targetFragment.setArguments(argument);

			return targetFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order must match the reads in Builder(Parcel).
			dest.writeString(this.mDefectId);
			dest.writeSerializable(this.mDefectBean);
			dest.writeInt(this.type);
		}

		protected Builder(Parcel in) {
			this.mDefectId = in.readString();
			this.mDefectBean = (DefectBean) in.readSerializable();
			this.type = in.readInt();
		}

		/**
		 * Android needs this static CREATOR to rebuild the builder from a Parcel.
		 */
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel source) {
				return new Builder(source);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}

}
