/*
 * Shows a searchable contact-us list and acts on taps on its entries. A
 * GetContactInfoListPresenter is attached in onAttach and queried with the search text in
 * onViewCreated and on each search or clear tap. Its replies install a fresh adapter, and that
 * adapter keeps no data of its own: it reads row count, type, text and label from the presenter by
 * position. The presenter's list is therefore the state both sides share.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hkUtils.contact_us.view.inter.ContactUsBaseView;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.presenter.GetContactInfoListPresenter;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.view.inter.GetContactInfoListView;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsBaseFragment;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsFragmentBuilder;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContactUsFragment extends ContactUsBaseFragment implements ContactUsBaseView, GetContactInfoListView {
    private static final String PAGE_TAG = ContactUsFragment.class.getSimpleName();

    /**
     * Set in onAttach and detached in onDestroy; onViewCreated, the click handlers and the adapter
     * all assume it is already set.
     */
    private GetContactInfoListPresenter mContactUsPresenter;

    /**
     * Set in uiAction and used by the adapter to inflate rows, so rows can only be created once
     * the view exists.
     */
    private LayoutInflater mLayoutInflater;

    RecyclerView mContactRv;
    EditText et_search_key;
    ImageView iv_search_search;
    ImageView iv_search_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; binding here fills the view fields before onViewCreated uses them.
        View view = inflater.inflate(R.layout.contact_us_fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter created in onAttach.
        mContactUsPresenter.detachView(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        // The first load uses the current search box text as the key, the same call the search
        // icon makes.
        mContactUsPresenter.GetContactInfoList(et_search_key.getText().toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreateView and onViewCreated, so the presenter exists by the time
        // the first query is sent.
        mContactUsPresenter = new GetContactInfoListPresenter();
        mContactUsPresenter.attachView(this);

        dataAction();
    }

    void uiAction() {
        mLayoutInflater = LayoutInflater.from(mActivity);

        initUi();
    }

    private void initUi() {
        // When mToolBarManager is null, the title is left as it is.
        if (mToolBarManager != null)
            mToolBarManager.init().setTitle(com.welbelia.basic.R.string.hkUtils_home_title_contact_us);

        mContactRv.setLayoutManager(new LinearLayoutManager(mActivity));

        iv_search_search.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Re-queries with the current text; the presenter's reply replaces the adapter.
                mContactUsPresenter.GetContactInfoList(et_search_key.getText().toString());
            }
        });

        iv_search_clear.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The text is cleared first, so the following query sends an empty key.
                et_search_key.setText("");
                mContactUsPresenter.GetContactInfoList(et_search_key.getText().toString());
            }
        });

        et_search_key.clearFocus();
    }

    private void dataAction() {
        initArgs();

    }

    private void initArgs() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page label string goes to onPageStart here and to onPageEnd in onPause, so
        // MobclickAgent can pair the two calls.
        MobclickAgent.onPageStart("\u8054\u7edc\u6211\u4eec");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u8054\u7edc\u6211\u4eec");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showGetContactInfoListSuccUi(ArrayList<ContactUsInfo> infoList) {
        // Setting a new adapter makes the RecyclerView redraw every row from the presenter's
        // current data.
        ContactUsListAdapter contactUsListAdapter = new ContactUsListAdapter();
        mContactRv.setAdapter(contactUsListAdapter);

    }

    @Override
    public void showContactUsListUi(ArrayList<ContactUsInfo> listObjList) {
        ContactUsListAdapter contactUsListAdapter = new ContactUsListAdapter();
        mContactRv.setAdapter(contactUsListAdapter);
    }

    @Override
    public void showGetContactInfoListFailUi() {

    }

    public static class Builder extends ContactUsFragmentBuilder<ContactUsFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public ContactUsFragment create() {
            // An empty Bundle is set, so getArguments returns a non-null value for this fragment.
            ContactUsFragment fragment = new ContactUsFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    class ClassTitleVh extends RecyclerView.ViewHolder {
        TextView mTv;

        public ClassTitleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemContentVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mContentTv;

        public ItemContentVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Raw-typed adapter, so onBindViewHolder casts the holder according to the row type; the cast
     * and onCreateViewHolder must stay in step.
     */
    private class ContactUsListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The presenter decides the type for each position, and that type also picks which
            // holder class onCreateViewHolder builds.
            return mContactUsPresenter.getListItemType8Position(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // view type 0 is a class title row, anything else a contact item row
            if (viewType == 0) {
                view = mLayoutInflater.inflate(R.layout.contact_us_item_class_title, parent, false);
                return new ClassTitleVh(view);
            } else {
                view = mLayoutInflater.inflate(R.layout.contact_us_item_item_content, parent, false);
                return new ItemContentVh(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The type is read again for this position, so the cast below matches the holder
            // created for the same type.
            int listItemType8Position = getItemViewType(position);
            String itemContentStr8Position = mContactUsPresenter.getListItemContentStr8Position(position);

            if (listItemType8Position == 0) {
                ((ClassTitleVh) holder).mTv.setText(itemContentStr8Position);
            } else {
                ItemContentVh itemContentVh = (ItemContentVh) holder;
                itemContentVh.mContentTv.setText(itemContentStr8Position);

                // picks the argument matching the item's contact type
                Integer integer = mContactUsPresenter.chooseObj8Position8ContactItemType(position,
                        com.welbelia.basic.R.string.contactUs_phone,
                        com.welbelia.basic.R.string.contactUs_address,
                        com.welbelia.basic.R.string.contactUs_fax,
                        com.welbelia.basic.R.string.contactUs_email,
                        com.welbelia.basic.R.string.contactUs_officeHours,
                        com.welbelia.basic.R.string.contactUs_web);
                // The arguments go in the order phone, address, fax, email, office hours, web. For
                // example, an email item yields contactUs_email, which setText(int) resolves as a
                // string resource; when the result is null, no label is set.
                if (integer != null)
                    itemContentVh.mNameTv.setText(integer);

                // A single listener is shared by the row and its content text, so a tap on either
                // does the same thing.
                OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Reads the holder's current adapter position instead of the bound one,
                        // which can be out of date once the list changes after binding.
                        int listItemPosition8Holder = holder.getAdapterPosition();
                        String content = mContactUsPresenter.getListItemContentStr8Position(listItemPosition8Holder);

                        // With true only in the first (phone) slot, the chooser tells whether this
                        // item is a phone entry; a null answer ends the handling.
                        Boolean isPhone = mContactUsPresenter.chooseObj8Position8ContactItemType(listItemPosition8Holder,
                                true,
                                false,
                                false,
                                false,
                                false,
                                false);
                        if (isPhone == null) {
                            return;
                        }
                        if (isPhone) {
                            callPhone(content);
                        }

                        // True only in the fourth (email) slot; for an email item, content goes to
                        // SysRes.sendEmail together with three empty strings.
                        Boolean isMail = mContactUsPresenter.chooseObj8Position8ContactItemType(listItemPosition8Holder,
                                false,
                                false,
                                false,
                                true,
                                false,
                                false);
                        if (isMail == null) {
                            return;
                        }
                        if (isMail) {
                            SysRes.sendEmail(getActivity(), content, "", "", "");
                        }

                        // True only in the sixth (web) slot. For a web item, the three checks give
                        // false, false and true, so only WebViewActivity opens with content.
                        Boolean isWeb = mContactUsPresenter.chooseObj8Position8ContactItemType(listItemPosition8Holder,
                                false,
                                false,
                                false,
                                false,
                                false,
                                true);
                        if (isWeb == null) {
                            return;
                        }
                        if (isWeb) {
                            WebViewActivity.start(getActivity(), content);
                        }
                    }
                };
                itemContentVh.itemView.setOnClickListener(onDebouncedClickListener);
                itemContentVh.mContentTv.setOnClickListener(onDebouncedClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so it covers the same positions that the other
            // adapter methods query.
            return mContactUsPresenter.getListItemObjListSize();
        }
    }
}
