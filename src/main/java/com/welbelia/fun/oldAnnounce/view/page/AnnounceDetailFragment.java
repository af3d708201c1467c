/*
 * Shows one notice chosen by the id and type in its arguments: the presenter is given both, and
 * the show methods below switch a ViewAnimator between loading, web view, image and message
 * children. URLs and questionnaires load in the web view, as does HTML from the notice's mobile
 * content; pictures go to the image view; PDFs and videos show a message that also opens them in
 * another activity. The title reported through showAnnounceDetailTitle is kept for the PDF viewer.
 */
package com.welbelia.fun.oldAnnounce.view.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.presenter.AnnounceDetailPresenter;
import com.welbelia.AnnounceModule.view.inter.AnnounceDetailView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * One notice, shown by its kind: web page or questionnaire, rich text, picture, PDF or video.
 */
public class AnnounceDetailFragment extends AnnounceBaseFragment<AnnounceDetailView, AnnounceDetailPresenter<AnnounceDetailView>> implements AnnounceDetailView<UserInterface> {
    public static final String PAGE_TAG = AnnounceDetailFragment.class.getSimpleName();
    private static final String ARG_NOTICE_ID = "ARG_NOTICE_ID";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_ACTION_SOURCE = "ARG_ACTION_SOURCE";

    private ViewAnimator mViewAnimator;
    private CaBaseWebview mWebView;
    private ImageView mImageView;
    private TextView mMsgTv;
    /**
     * Set by showAnnounceDetailTitle and handed to the PDF viewer; it is null if the PDF is shown
     * before any title.
     */
    private String mTitle;

    @Override
    public AnnounceDetailPresenter<AnnounceDetailView> createPresenter() {
        return new AnnounceDetailPresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.announce_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_announce_fragment_detail);
        mWebView = (CaBaseWebview) view.findViewById(R.id.webview_announce_fragment_detail);
        mImageView = (ImageView) view.findViewById(R.id.imageIv_announce_fragment_detail);
        mMsgTv = (TextView) view.findViewById(R.id.msgTv_announce_fragment_detail);
        // No title yet; it comes later through showAnnounceDetailTitle.
        if (getToolBarManager() != null) getToolBarManager().init();
        long noticeId = getArguments().getLong(ARG_NOTICE_ID);
        // Tracked only on first creation, not after a restore; the label joins source and id, so
        // source home and id 42 give "home 42", and a null source gives "null 42".
        if (savedInstanceState == null)
            sendTracker(AnnounceMvpModule.getInstance().getEstateCode(), "EstateInfo_Detail_Enter",
                    getArguments().getString(ARG_ACTION_SOURCE) + " " + noticeId, 0);
        // The Builder always sets the type, so getInt's 0 default is not reached for pages it
        // builds.
        presenter.checkAndSelectAnnounceItem(noticeId, getArguments().getInt(ARG_TYPE));
    }

    @Override
    public void showAnnounceDetailTitle(String title) {
        mTitle = title;
        if (getToolBarManager() != null) getToolBarManager().setTitle(title);
    }

    @Override
    public void showLoadingAnnounceUi() {
        // Children: 0 loading, 1 web view, 2 image, 3 message.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showNoAnnounceUi(long noticeId) {
        showMessage(getString(R.string.announce_text_no_notice), null);
    }

    @Override
    public void showAnnounceMP4Ui(final AnnounceInterface announce) {
        showMessage(getString(R.string.announce_text_open_file), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The notice's web content serves as the video address, with a generic video type
                // so any video player can take it.
                intent.setDataAndType(Uri.parse(announce.getWebContent()), "video/*");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAnnounceEleQuestionUi(AnnounceInterface announce) {
        // A questionnaire loads the same way as a URL notice.
        showAnnounceUrlUi(announce);
    }

    @Override
    public void showAnnounceEleQuestionEmptyPDFUi(AnnounceInterface announce) {
        // A questionnaire without a PDF falls back to the no-notice message.
        showNoAnnounceUi(announce.getNoticeId());
    }

    @Override
    public void showAnnouncePictureUi(AnnounceInterface announce) {
        mViewAnimator.setDisplayedChild(2);
        new ImageBuilder().display(mImageView, announce.getWebContent());
    }

    @Override
    public void showAnnounceHtmlUi(AnnounceInterface announce) {
        mViewAnimator.setDisplayedChild(1);
        // HTML comes from the mobile content, while URL, picture, video and PDF notices use the
        // web content.
        mWebView.loadHtmlContent(announce.getMobileContent());
    }

    @Override
    public void showAnnounceUrlUi(AnnounceInterface announce) {
        mViewAnimator.setDisplayedChild(1);
        mWebView.loadUrl(announce.getWebContent());
    }

    @Override
    public void showPdf(final AnnounceInterface announce) {
        showMessage(getString(R.string.announce_text_open_file), new Runnable() {
            @Override
            public void run() {
                // mTitle is read when this runs, so a title reported after the first run is used
                // on later taps.
                PdfViewerActivity.start(getActivity(), mTitle, announce.getWebContent());
            }
        });
    }

    /** Shows the message; with an action, runs it now and again on each tap of the message. */
    private void showMessage(String msg, final Runnable action) {
        mViewAnimator.setDisplayedChild(3);
        mMsgTv.setText(msg);
        // A null listener clears the action from a previous message, so tapping a plain message
        // does nothing.
        mMsgTv.setOnClickListener(action == null ? null : new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                action.run();
            }
        });
        if (action != null) action.run();
    }

    public static class Builder extends AnnounceFragmentBuilder<AnnounceDetailFragment> {
        private final long mNoticeId;
        private final int mType;
        private final String mActionSource;

        public Builder(Context context, long noticeId, int type, String actionSource) {
            super(context);
            mNoticeId = noticeId;
            mType = type;
            mActionSource = actionSource;
        }

        @Override
        public AnnounceDetailFragment create() {
            // Values go into the arguments Bundle so they come back when the framework recreates
            // the fragment.
            AnnounceDetailFragment fragment = new AnnounceDetailFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_NOTICE_ID, mNoticeId);
            args.putInt(ARG_TYPE, mType);
            args.putString(ARG_ACTION_SOURCE, mActionSource);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
