/*
 * Runs the handover appointment selection screen: a horizontal strip of dates and a vertical list
 * of time slots, both driven by the inherited selection presenter. Two further presenters are
 * created per view, one fetching the booking tip text and one fetching the handover document text.
 * In onViewCreated the fragment starts the tip request, finds its views, then calls
 * presenter.updateSelectionUI, which answers through the view callbacks below. The adapters hold
 * no data and read counts, items and display states back from the presenter on each bind. The
 * Builder carries a HandoverAppointmentRecord into the fragment arguments, which
 * go2commitOwnerInfoUi reads when moving to the owner information page.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaHouseSettingView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Implements three view interfaces, so this one fragment receives callbacks from the selection
 * presenter, the other-info presenter and the house-setting presenter.
 */
public class HoaSelectionFragment extends HoaBaseFragment<HoaSelectionView, HoaSelectionPresenter> implements HoaSelectionView, GetOtherInfoView, HoaHouseSettingView {

    /**
     * Outer switcher: child 0 shows the selection content and child 1 the loading state.
     */
    ViewAnimator mViewAnimator;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so each view instance
     * gets its own presenter.
     */
    HoaHouseSettingPresenter mHoaHouseSettingPresenter;
    private GetOtherInfoPresenter mGetOtherInfoPresenter;
    /**
     * Set in uiAction from the activity; both adapters inflate their rows with it, so they must
     * not be created before uiAction runs.
     */
    private LayoutInflater mLayoutInflater;
    RecyclerView mDateRv;
    RecyclerView mSlotRv;
    /**
     * Slot area switcher: child 0 is the slot list, child 1 loading and child 2 the empty state.
     */
    ViewAnimator mSlotVa;
    TextView mReservationTipTv;
    Button mReservationBtn;
    LinearLayout mEmptyLl;
    LinearLayout mFailLl;
    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HoaSelectionFragment.class.getSimpleName();

    /**
     * Created lazily by the first updateDateListUi or showHoaSlotListUi call and reset to null in
     * onDestroyView.
     */
    private DateAdapter mDateAdapter;
    private SlotAdapter mSlotAdapter;

    LinearLayout mHoaDocLy;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.hoa_creator_selection_fragment, container, false);
    }

    @Override
    public HoaSelectionPresenter createPresenter() {
        return new HoaSelectionPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetOtherInfoPresenter.detachView(false);
        mHoaHouseSettingPresenter.detachView(false);
        // Nulling the adapters makes the next update call create a new adapter and set it on the
        // new view's RecyclerView, instead of notifying an adapter bound to the destroyed one.
        mDateAdapter = null;
        mSlotAdapter = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch the widgets.
        dataAction();

    }

    void dataAction() {
        initArgs();
        reqDatas();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Both helper presenters are attached to this fragment as their view, matching the detach
        // calls in onDestroyView.
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);

        mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
        mHoaHouseSettingPresenter.attachView(this);
        // Once the user is available, requests the house setting with that user and the current
        // time in Joda's default ISO text; the result arrives in showHouseSettingUi. The error
        // action ignores failures, so the tip text then keeps whatever the layout shows.
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hui) {
                String nowText = DateTime.now().toString();
                mHoaHouseSettingPresenter.getHouseSetting(hui, nowText);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // Must come before updateSelectionUI, because the presenter's callbacks use the views and
        // the inflater set up here.
        uiAction();
        presenter.updateSelectionUI();
    }

    void uiAction() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mHoaDocLy = view.findViewById(R.id.hoa_fragment_selection_hoa_doc_ly);

        mViewAnimator = view.findViewById(R.id.viewAnimator_hoa_fragment_selection);
        mDateRv = view.findViewById(R.id.date_rv_hoa_fragment_selection);
        mSlotRv = view.findViewById(R.id.slot_rv_hoa_fragment_selection);
        mSlotVa = view.findViewById(R.id.mSlotTimeVa_hoa_fragment_selection);
        mReservationTipTv = view.findViewById(R.id.ReservationTipTv_hoa_fragment_selection);
        mReservationBtn = view.findViewById(R.id.ReservationBtn_hoa_fragment_selection);
        mEmptyLl = view.findViewById(R.id.emptyLl_hoa_fragment_selection);
        mFailLl = view.findViewById(R.id.failLl_hoa_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
        // The date strip scrolls sideways; the slot list uses the default vertical orientation.
        mDateRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mSlotRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        mReservationBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Debounced so a quick double tap does not start two reservations.
                presenter.startReservation();
            }
        });

        // One listener is shared by the failure and empty rows, so tapping either retries the
        // whole selection update.
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateSelectionUI();
            }
        };
        mFailLl.setOnClickListener(onDebouncedClickListener);
        mEmptyLl.setOnClickListener(onDebouncedClickListener);

        // The fetched text comes back through showOtherInfoUi, which opens it in a tip page.
        mHoaDocLy.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                // 其他资料 key：交铺文件
                mGetOtherInfoPresenter.getOtherInfo(4);
            }
        });
    }

    @Override
    public void updateDateListUi() {
        mViewAnimator.setDisplayedChild(0);

        // The first call creates and binds the adapter; later calls refresh the rows and then
        // scroll the strip to the date the presenter picks.
        if (mDateAdapter == null) {
            mDateAdapter = new DateAdapter();
            mDateRv.setAdapter(mDateAdapter);
        } else {
            mDateAdapter.notifyDataSetChanged();

            // The 200 ms delay lets the RecyclerView lay out the refreshed rows first; before
            // layout, the visible-position queries can return NO_POSITION (-1). The presenter
            // chooses the target from the first and last fully visible positions.
            mDateRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mDateRv.getLayoutManager();
                    int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int datePosition2Scroll = presenter.getDatePosition2Scroll(findFirstCompletelyVisibleItemPosition, findLastCompletelyVisibleItemPosition);
                    mDateRv.smoothScrollToPosition(datePosition2Scroll);
                }
            }, 200);
        }
    }

    @Override
    public void showLoadingHoaSlotListUi() {
        mSlotVa.setDisplayedChild(1);
    }


    @Override
    public void showFailHoaSlotListUi() {


    }

    @Override
    public void showHoaSlotListUi() {
        mSlotVa.setDisplayedChild(0);
        // Same lazy pattern as the date adapter: create and bind once, otherwise refresh.
        if (mSlotAdapter == null) {
            mSlotAdapter = new SlotAdapter();
            mSlotRv.setAdapter(mSlotAdapter);
        } else {
            mSlotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyHoaSlotListUi() {
        mSlotVa.setDisplayedChild(2);
    }

    @Override
    public void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlotBean) {

    }

    @Override
    public void go2commitOwnerInfoUi() {
        // Expects arguments set by Builder.create; the record inside may be null when the Builder
        // was built without one, and it is passed on unchanged to the owner information page.
        Bundle arguments = getArguments();
        HandoverAppointmentRecord mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) arguments.getSerializable(ARG_HandoverAppointmentRecord4Init);
        new HoaOwnerInformationFragment.Builder(getActivity(), mHandoverAppointmentRecord4Init).display();
    }

    @Override
    public void showLoadingUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showLoadingOtherInfoUi(int otherInfoKey) {

    }

    @Override
    public void showOtherInfoUi(int otherInfoKey) {
        // Reads the bean the other-info presenter has cached from its last successful fetch and
        // shows its content under the handover documents title.
        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
        String docsTitle = getString(R.string.handover_Handover_Docs);
        new HoaTipFragment.Builder(getActivity(), docsTitle, otherInfoBean.getContent()).display();
    }

    @Override
    public void showFailOtherInfoUi(int otherInfoKey) {

    }

    @Override
    public void showEmptyOtherInfoUi(int otherInfoKey) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; the page name here must match the one passed to onPageEnd in
        // onPause so the two calls pair up.
        MobclickAgent.onPageStart("预约交铺");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约交铺");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showHouseSettingUi() {
        // Reads the bean cached by the house-setting presenter and puts its booking tips above the
        // reservation button.
        String handoverBookTips = mHoaHouseSettingPresenter.getHandoverHouseSettingBean().getHandoverBookTips();
        mReservationTipTv.setText(handoverBookTips);
    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    /**
     * Stateless adapter: count, date and colours all come from the presenter, so
     * notifyDataSetChanged is enough to reflect a new selection.
     */
    private class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_creator_item_date_v2, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final DateViewHolder holder, final int position) {
            DateViewHolder dateViewHolder = holder;
            // The presenter resolves the date for this row; the row shows its date, weekday and a
            // state-dependent underline.
            HoaDate mHoaDate = presenter.getHoaDates8position(position);

            // 设置Item 的背景色 和 字体颜色
            // Item 背景
            Integer dateBackgroundDrawableId = presenter.getObj8DataState(position, R.color.colorAccent, android.R.color.white, android.R.color.white);
            // getObj8DataState returns one of the three given ids according to this date's state
            // in the presenter; the first state gets the accent underline and accent text, the
            // other two a white underline and gray text.
            dateViewHolder.mSelectedItemBottomBg.setBackgroundColor(getResources().getColor(dateBackgroundDrawableId));
            Integer dateTextColorId = presenter.getObj8DataState(position, R.color.colorAccent, android.R.color.darker_gray, android.R.color.darker_gray);
            int dateTextColor = getResources().getColor(dateTextColorId);
            dateViewHolder.mWeekTv.setTextColor(dateTextColor);
            dateViewHolder.mDateTv.setTextColor(dateTextColor);
            DateTime handoverHouseDateTime = mHoaDate.getHandoverHouseDateTime();

            dateViewHolder.mDateTv.setText(handoverHouseDateTime.toString("yyyy-MM-dd"));

            String weekZhFormat = getString(R.string.hoa_select_hoa_date_time_week_bracket);
            // The weekday abbreviation ("EEE") uses the locale from HoaModule's language mode and
            // is inserted into the bracketed format resource.
            String format = String.format(weekZhFormat, handoverHouseDateTime.toString("EEE", HoaModule.getInstance().getLanguageMode()));
            dateViewHolder.mWeekTv.setText(format);

            dateViewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses the holder's adapter position at click time rather than the bound
                    // position, which may be stale after the data changes; it can be NO_POSITION
                    // (-1) while a layout is pending.
                    final int adapterPosition = holder.getAdapterPosition();
                    presenter.selectDate(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {

            // Asked again on each layout, so the count follows whatever list the presenter
            // currently holds.
            return presenter.getDateItemCount();
        }

        /**
         * Caches the three row text views so binding does not repeat findViewById.
         */
        private class DateViewHolder extends RecyclerView.ViewHolder {

            private TextView mSelectedItemBottomBg;
            private TextView mDateTv;
            private TextView mWeekTv;

            public DateViewHolder(View itemView) {
                super(itemView);
                mDateTv = itemView.findViewById(R.id.dateTv_hoa_item_date);
                mWeekTv = itemView.findViewById(R.id.weekTv_hoa_item_date);
                mSelectedItemBottomBg = itemView.findViewById(R.id.select_bottom_bg_tv_hoa_item_date);
            }
        }
    }

    /**
     * Stateless adapter over the presenter's slots for the selected date, read in the same way as
     * the date strip.
     */
    private class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.SlotViewHolder> {

        @NonNull
        @Override
        public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.hoa_creator_item_slot_v2, parent, false);
            return new SlotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SlotViewHolder viewHolder, final int position) {
            SlotViewHolder holder = viewHolder;

            final HoaSlotBean slotBean = presenter.getHoaSlot8Position(position);
            // Shows the slot as a start–end range in 24-hour time, for example "09:00 - 10:30".
            String format = String.format("%1$s - %2$s", slotBean.getStartTime().toString("HH:mm"), slotBean.getEndTime().toString("HH:mm"));
            holder.timeTv.setText(format);


            // 设置Item 的背景色 和 字体颜色
            Integer obj8SlotState = presenter.getObj8SlotState(position, android.R.color.white, android.R.color.darker_gray, android.R.color.darker_gray);
            // In the first slot state the text is white to stand out on the accent background set
            // below; the other two states use gray text on white.
            int itemTextColorId = getResources().getColor(obj8SlotState);
            holder.mSurplusPlacesTv.setTextColor(itemTextColorId);

            // The availability label follows the slot's own canBook flag, not the colour state.
            if (slotBean.isCanBook()) {
                holder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_available);
            } else {
                holder.mSurplusPlacesTv.setText(R.string.hoa_select_hoa_date_time_slot_unavailable);
            }

            holder.timeTv.setTextColor(itemTextColorId);
            holder.mSurplusPlacesTv.setTextColor(itemTextColorId);


            // Background uses the same three-way state, so the first state pairs the accent
            // background with the white text chosen above.
            Integer backgroundDrawableId = presenter.getObj8SlotState(position, R.color.colorAccent, android.R.color.white, android.R.color.white);
            int itemBackgroundColor = getResources().getColor(backgroundDrawableId);
            holder.itemView.setBackgroundColor(itemBackgroundColor);
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether selected or not.
            if (presenter.isCurrentSlotPositionSelected(position)) {
                holder.mKeyTv.setVisibility(View.VISIBLE);
            } else {
                holder.mKeyTv.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses the slotBean captured at bind time; a full slot shows a dialog and is
                    // never passed to selectSlot.
                    if (!slotBean.isCanBook()) {
                        showDialog(getString(R.string.This_time_slot_full));
                        return;
                    }
                    final int adapterPosition = viewHolder.getAdapterPosition();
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
                timeTv = itemView.findViewById(R.id.timeTv_hoa_item_slot);
                mSurplusPlacesTv = itemView.findViewById(R.id.SurplusPlacesTv_hoa_item_slot);
                mKeyTv = itemView.findViewById(R.id.keyTv_hoa_item_slot);
            }
        }
    }


    /**
     * Argument key shared by Builder.create, which stores the record, and go2commitOwnerInfoUi,
     * which reads it back.
     */
    public static final String ARG_HandoverAppointmentRecord4Init = "ARG_HandoverAppointmentRecord4Init";

    private void initArgs() {
    }

    private void reqDatas() {
    }


    /**
     * Parcelable so the Builder itself can be parcelled; its only state is the record, which
     * create copies into the new fragment's arguments.
     */
    public static class Builder extends HoaFragmentBuilder<HoaSelectionFragment> implements Parcelable {

        private HandoverAppointmentRecord mHandoverAppointmentRecord4Init;

        /**
         * Leaves the record null, so the fragment's argument under this key will be null too.
         */
        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel parcel) {
            // Reads the one serializable field in the order writeToParcel writes it; adding a
            // field means changing both methods together.
            mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) parcel.readSerializable();
        }

        public Builder() {
        }

        public Builder(HandoverAppointmentRecord mHandoverAppointmentRecord4Init) {
            this.mHandoverAppointmentRecord4Init = mHandoverAppointmentRecord4Init;
        }

        @Override
        public HoaSelectionFragment create() {
            HoaSelectionFragment instance = new HoaSelectionFragment();
            Bundle bundle = new Bundle();
            // A Bundle is used so the record survives fragment recreation, unlike a field set
            // directly on the instance.
            bundle.putSerializable(ARG_HandoverAppointmentRecord4Init, mHandoverAppointmentRecord4Init);
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        public String getPageTag() {
            // Lets the shared builder base find or tag this page by the fragment's simple class
            // name.
            return PAGE_TAG;
        }


        /**
         * Required by the Parcelable contract; it rebuilds a Builder through the protected Parcel
         * constructor.
         */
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
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The record must be Serializable for writeSerializable to store it.
            dest.writeSerializable(this.mHandoverAppointmentRecord4Init);
        }

    }


}
