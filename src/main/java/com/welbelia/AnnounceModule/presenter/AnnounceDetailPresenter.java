/*
 * Loads one notice and picks the page that shows it. checkAndSelectAnnounceItem cancels any
 * running load and shows loading. It waits for the view's login action to give a user, then
 * requests the notice content with that user's id, token and the module's language. On success,
 * show tries ContentFormat first when enabled and falls back to ContentType. On failure, common
 * errors, bad authority and the no-notice code go to the view, and other server codes show their
 * message. detachView cancels the running load.
 */
package com.welbelia.AnnounceModule.presenter;

import android.text.TextUtils;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceBean;
import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.AnnounceModule.view.inter.AnnounceDetailView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one notice and shows it by its content format or, when told so, by its content type.
 */
public class AnnounceDetailPresenter<V extends AnnounceDetailView> extends BasePresenter<V> {
    /**
     * Format-first selection is the default until setUseContentFormatOrType(false).
     */
    private boolean mUseContentFormat = true;
    private Subscription mSubscription;

    /** true: choose the page by ContentFormat; false: by ContentType. */
    public void setUseContentFormatOrType(boolean useContentFormat) {
        mUseContentFormat = useContentFormat;
    }

    public void checkAndSelectAnnounceItem(final long noticeId, final int type) {
        if (!isViewAttached()) return;
        // Cancels the earlier load so a late result for a previous notice cannot replace the one
        // now requested.
        if (mSubscription != null) mSubscription.unsubscribe();
        getView().showLoadingAnnounceUi();
        // The cast gives the view its UserInterface type, so the login action emits a
        // UserInterface for the flatMap below.
        mSubscription = ((AnnounceDetailView<UserInterface>) getView()).showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AnnounceBean>>() {
                    @Override
                    public Observable<AnnounceBean> call(UserInterface user) {
                        // Client type is always 2 here; the language is read from the module at
                        // the moment the user arrives.
                        return AnnounceDataManager.getAnnounceContent(new AnnounceServerInterface.GetNoticeContent(noticeId, type,
                                user.getUserId(), user.getUserToken(), 2, AnnounceMvpModule.getInstance().getLanguageType()));
                    }
                })
                .subscribe(new Action1<AnnounceBean>() {
                    @Override
                    public void call(AnnounceBean announce) {
                        // The view may have been detached while the request ran; the result is
                        // then dropped.
                        if (isViewAttached()) show(announce);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // dealCommonException returns true when it has already handled the error
                        // on the view, and nothing more is done.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            // Bad-authority codes are passed to the view's handler first; if it
                            // handles them, no message is shown.
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            // State code 2002 shows the no-notice page for this id instead of a
                            // message.
                            if (status.getStateCode() == 2002) {
                                getView().showNoAnnounceUi(noticeId);
                                return;
                            }
                            showInfo(status.getStateMsg());
                        }
                        // Every error that reaches here is also printed, including those that are
                        // not ErrorCodeException and show nothing on screen.
                        e.printStackTrace();
                    }
                });
    }

    private void show(AnnounceBean a) {
        V view = getView();
        view.showAnnounceDetailTitle(a.getTitle());
        String format = a.getContentFormat();
        // ContentFormat wins only when enabled and present; otherwise the ContentType switch
        // decides.
        if (mUseContentFormat && format != null) {
            if (AnnounceInterface.CONTENT_FORMAT_Pdf.equals(format)) view.showPdf(a);
            else if (AnnounceInterface.CONTENT_FORMAT_Picture.equals(format)) view.showAnnouncePictureUi(a);
            else if (AnnounceInterface.CONTENT_FORMAT_WebLink.equals(format)) view.showAnnounceUrlUi(a);
            else if (AnnounceInterface.CONTENT_FORMAT_RichText.equals(format)) view.showAnnounceHtmlUi(a);
            else format = null;
            // An unknown format was reset to null above, so it falls through; for example a format
            // "X" ends up shown by its ContentType.
            if (format != null) return;
        }
        switch (a.getContentType()) {
            case AnnounceInterface.CONTENT_TYPE_pdf:
                view.showPdf(a);
                break;
            case AnnounceInterface.CONTENT_TYPE_html:
                view.showAnnounceHtmlUi(a);
                break;
            case AnnounceInterface.CONTENT_TYPE_picture:
                view.showAnnouncePictureUi(a);
                break;
            case AnnounceInterface.CONTENT_TYPE_url:
                view.showAnnounceUrlUi(a);
                break;
            case AnnounceInterface.CONTENT_TYPE_url_Ele_question:
                // An EleQuestion notice without web content gets the empty-PDF page; with content,
                // it gets the question page.
                if (TextUtils.isEmpty(a.getWebContent())) view.showAnnounceEleQuestionEmptyPDFUi(a);
                else view.showAnnounceEleQuestionUi(a);
                break;
            case AnnounceInterface.CONTENT_TYPE_url_mp4:
                view.showAnnounceMP4Ui(a);
                break;
            default:
                // Any other content type shows the no-notice page for this notice's id.
                view.showNoAnnounceUi(a.getNoticeId());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled after the view is detached, so a result already in flight is dropped by the
        // isViewAttached checks.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
