/*
 * Binds one course registration record onto a registration detail layout: findViews looks up every
 * widget in a given root view, then initViews fills them from a RegisterInfo and the current user,
 * so findViews must run first. The registering person's fields are always filled. The participant
 * rows and the other-appliers list are shown or hidden from the record's self flag and applier
 * count. The inner adapter renders each ApplierBean of the same record into a row, reading the
 * record, inflater and context that initViews stored, and a module-wide multi-property switch
 * selects alternative label texts.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterfaceUtil;
import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterInfo;
import com.welbelia.utils.resource.SysRes;

public class CourseRegisterLayout {

    /**
     * Set by initViews and read by the adapter on every bind, so the adapter shows whichever
     * record was passed last.
     */
    private Context mContext;
    private RegisterInfo mArg;
    private LayoutInflater mLayoutInflater;

    LinearLayout mOtherApplierLl;
    RecyclerView mOtherApplierRv;
    TextView mUserEmailTv;
    TextView mUserPhoneTv;
    TextView mUserApplierTypeDTv;
    TextView mUserSexTv;
    TextView mUserAgeTv;
    TextView mAgeTitle;
    TextView mGenderTv;
    TextView mUserNoTv;
    TextView mUserNameTv;
    TextView mOthersTel;
    TextView mOthersResidentCardTv;
    TextView mOthersUserName;
    TextView mApplicantIsParticipation;
    TextView mUnit;
    LinearLayout mParticipantNameLl;
    LinearLayout mParticipantAccountLl;
    LinearLayout mParticipantPhoneLl;

    /**
     * Resolves each widget by id within rootView; the ids must exist in that layout, or the fields
     * stay null and initViews then fails.
     */
    public void findViews(View rootView) {
        mOtherApplierLl = (LinearLayout) rootView.findViewById(R.id.other_applier_ll_course_register_layout_info);
        mOtherApplierRv = (RecyclerView) rootView.findViewById(R.id.other_applier_rv_course_register_layout_info);
        mUserEmailTv = (TextView) rootView.findViewById(R.id.user_email_tv_course_register_layout_info);
        mUserPhoneTv = (TextView) rootView.findViewById(R.id.user_phone_tv_course_register_layout_info);
        mUserApplierTypeDTv = (TextView) rootView.findViewById(R.id.user_applier_type_tv_course_register_layout_info);
        mUserSexTv = (TextView) rootView.findViewById(R.id.user_sex_tv_course_register_layout_info);
        mUserAgeTv = (TextView) rootView.findViewById(R.id.age_course_register_layout_info);
        mAgeTitle = (TextView) rootView.findViewById(R.id.ageTitle_course_register_layout_info);
        mGenderTv = (TextView) rootView.findViewById(R.id.genderTv_course_register_layout_info);
        mUserNoTv = (TextView) rootView.findViewById(R.id.user_no_date_tv_course_register_layout_info);
        mUserNameTv = (TextView) rootView.findViewById(R.id.user_name_tv_course_register_layout_info);
        mOthersTel = (TextView) rootView.findViewById(R.id.OthersTel_course_register_layout_info);
        mOthersResidentCardTv = (TextView) rootView.findViewById(R.id.OthersResidentCard_tv_course_register_layout_info);
        mOthersUserName = (TextView) rootView.findViewById(R.id.OthersUserName_course_register_layout_info);
        mApplicantIsParticipation = (TextView) rootView.findViewById(R.id.ApplicantIsParticipation_course_register_layout_info);
        mUnit = (TextView) rootView.findViewById(R.id.unit_course_register_layout_info);
        mParticipantNameLl = (LinearLayout) rootView.findViewById(R.id.participant_name_course_register_layout_info);
        mParticipantAccountLl = (LinearLayout) rootView.findViewById(R.id.participant_account_course_register_layout_info);
        mParticipantPhoneLl = (LinearLayout) rootView.findViewById(R.id.participant_phone_course_register_layout_info);
    }

    public void initViews(BasicFunUserInterface basicFunUserInterface, Context context, RegisterInfo arg) {
        mArg = arg;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;

        // The unit line is built from the user's address, not from the record.
        mUnit.setText(BasicFunUserInterfaceUtil.
                getAddressFormatString(mContext, basicFunUserInterface));
        // The adapter is attached before the fields below are set; it counts items straight from
        // mArg, so getApplierBeans must not return null.
        mOtherApplierRv.setLayoutManager(new LinearLayoutManager(context));
        RegisterApplierListAdapter adapter = new RegisterApplierListAdapter();
        mOtherApplierRv.setAdapter(adapter);

        if (InterestClassModule.getInstance().isMultiProperty()) {
            // In multi-property mode course_3/course_4 are used, otherwise their _1 variants;
            // either way the choice follows whether the registrant is the participant.
            mApplicantIsParticipation.setText(mArg.isSelf() ? R.string.course_3 : R.string.course_4);
        } else {
            mApplicantIsParticipation.setText(mArg.isSelf() ? R.string.course_3_1 : R.string.course_4_1);
        }
        // The participant name, account and phone rows appear only when the registrant signs up
        // someone else; for a self registration all three are gone.
        SysRes.setVisibleOrGone(mParticipantNameLl, !mArg.isSelf());
        SysRes.setVisibleOrGone(mParticipantAccountLl, !mArg.isSelf());
        SysRes.setVisibleOrGone(mParticipantPhoneLl, !mArg.isSelf());

        mOthersUserName.setText(mArg.getOthersUserName());
        mOthersResidentCardTv.setText(mArg.getOthersResidentCard());
        mOthersTel.setText(mArg.getOthersTel());
        // With zero ApplierBeans the other-appliers block becomes GONE; with one or more it
        // becomes VISIBLE.
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            mOtherApplierLl.setVisibility(View.GONE);
        } else {
            mOtherApplierLl.setVisibility(View.VISIBLE);
        }
        mUserNameTv.setText(mArg.getName());
        mUserNoTv.setText(mArg.getResidentCard());
        mUserAgeTv.setText(mArg.getAge());
        // Outside multi-property mode the age title keeps the layout's own text; inside it,
        // quantifier 0 picks course_age_1 and any other value picks course_age_2.
        if (InterestClassModule.getInstance().isMultiProperty()) {
            mAgeTitle.setText(mArg.getBookTypeQuantifier() == 0 ? R.string.course_age_1 : R.string.course_age_2);
        }
        // Gender and sex fields both run the record's sex through getTextSex, so they show the
        // same label.
        mGenderTv.setText(getTextSex(mContext, String.valueOf(mArg.getSex())));
        mUserSexTv.setText(getTextSex(context, mArg.getSex()));
        mUserApplierTypeDTv.setText(mArg.getApplierTypeName());
        mUserPhoneTv.setText(mArg.getMobilePhone());
        mUserEmailTv.setText(mArg.getEmail());
    }

    /**
     * Maps a sex code to its label: only the exact string "2" gives the female text, while "1",
     * null or anything else gives the male text; the literal-first equals keeps null from
     * throwing.
     */
    public String getTextSex(Context context, String sequence) {
        return "2".equals(sequence) ? context.getString(R.string.course_female) : context.getString(R.string.course_male);
    }

    /**
     * Non-static so it can read the enclosing layout's record, inflater and context; it keeps no
     * list of its own.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RegisterApplierVh> {

        @Override
        public RegisterApplierVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterApplierVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RegisterApplierVh holder, int position) {
            // Position indexes straight into the record's applier list, the same list getItemCount
            // measures.
            ApplierBean applierListBean = mArg.getApplierBeans().get(position);
            holder.mAgeTv.setText(applierListBean.getAge());
            if (InterestClassModule.getInstance().isMultiProperty()) {
                // Same quantifier rule as the registrant's age title, applied per row.
                holder.mAgeTitle.setText(mArg.getBookTypeQuantifier() == 0 ?
                        R.string.course_age_1 : R.string.course_age_2);
            }
            holder.mTelTv.setText(applierListBean.getTelphone());
            // The applier's sex is turned into a string first, so a value of 2 shows the female
            // label.
            holder.mGenderTv.setText(getTextSex(mContext, String.valueOf(applierListBean.getSex())));
            holder.mVisitorNameTv.setText(applierListBean.getName());
            holder.mVisitorNoTv.setText(applierListBean.getResidentCard());
            // An isViswitors value of 1 labels the row as a visitor; any other value uses the
            // course_4 text.
            holder.mVisitorApplierTypeTv.setText(applierListBean.getIsViswitors() == 1 ? R.string.course_visitor : R.string.course_4);
            holder.mCategory.setText(applierListBean.getCourseFeeName());
        }

        @Override
        public int getItemCount() {
            return mArg.getApplierBeans().size();
        }
    }

    /**
     * Caches the row widgets once per inflated row, so binds avoid repeated lookups.
     */
    static class RegisterApplierVh extends RecyclerView.ViewHolder {

        TextView mCategory;
        TextView mVisitorApplierTypeTv;
        TextView mVisitorNoTv;
        TextView mVisitorNameTv;
        TextView mAgeTv;
        TextView mAgeTitle;
        TextView mTelTv;
        TextView mGenderTv;

        RegisterApplierVh(View itemView) {
            super(itemView);
            mCategory = (TextView) itemView.findViewById(R.id.category_register_applier_other_item_list);
            mVisitorApplierTypeTv = (TextView) itemView.findViewById(R.id.visitor_applier_type_tv_register_applier_other_item_list);
            mVisitorNoTv = (TextView) itemView.findViewById(R.id.visitor_no_tv_register_applier_other_item_list);
            mVisitorNameTv = (TextView) itemView.findViewById(R.id.visitor_name_tv_register_applier_other_item_list);
            mAgeTv = (TextView) itemView.findViewById(R.id.ageTv_register_applier_other_item_list);
            mAgeTitle = (TextView) itemView.findViewById(R.id.ageTitle_register_applier_other_item_list);
            mTelTv = (TextView) itemView.findViewById(R.id.telTv_register_applier_other_item_list);
            mGenderTv = (TextView) itemView.findViewById(R.id.genderTv_register_applier_other_item_list);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView adds the row to its parent itself.
         */
        private static RegisterApplierVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RegisterApplierVh(inflater
                    .inflate(R.layout.course_register_applier_others_item_list, parent, false));
        }
    }

}
