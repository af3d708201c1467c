/*
 * Shows one inbox message. newInstance stores the id in the fragment's arguments, and
 * onViewCreated finds the three text views and asks InboxMsgDetailPresenter to load the message.
 * The presenter then calls showInboxMsgDetailUi or showFailInboxMsgDetailUi. Because fetching the
 * details marks a message read, opening this page is what marks it read.
 */
package com.welbelia.fun.inboxMsg.view.page;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgDetailPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.mtr.shops.R;

/**
 * One message; the content is rich text.
 */
public class InboxMsgDetailFragment extends InboxMsgBaseFragment<InboxMsgDetailView, InboxMsgDetailPresenter> implements InboxMsgDetailView {
    private static final String ARG_ID = "ARG_ID";
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mContentTv;

    public static InboxMsgDetailFragment newInstance(long inboxMsgId) {
        InboxMsgDetailFragment fragment = new InboxMsgDetailFragment();
        Bundle args = new Bundle();
        // The id is stored in the arguments so it is still there when Android recreates the
        // fragment.
        args.putLong(ARG_ID, inboxMsgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected InboxMsgDetailPresenter createPresenter() {
        return new InboxMsgDetailPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inbox_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv_inbox_fragment_detail);
        mTimeTv = (TextView) view.findViewById(R.id.timeTv_inbox_fragment_detail);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_inbox_fragment_detail);
        // The load starts only after the text views are found, because both callbacks write to
        // them.
        presenter.getInboxMsgDetail(getArguments().getLong(ARG_ID));
    }

    @Override
    public void showInboxMsgDetailUi(InboxMsgBean msg) {
        // The title bar may be absent, so the title is set only when getToolBarManager returns
        // one.
        if (getToolBarManager() != null) getToolBarManager().setTitle(msg.getTitle());
        mTitleTv.setText(msg.getTitle());
        mTimeTv.setText(msg.getSendTime());
        // Html.fromHtml renders the content as rich text; a null content is shown as empty text
        // instead of being passed to fromHtml.
        mContentTv.setText(msg.getContent() == null ? "" : Html.fromHtml(msg.getContent()));
    }

    @Override
    public void showFailInboxMsgDetailUi() {
        mContentTv.setText(R.string.util_toast_network_fail);
    }
}
