package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View for one notice: a title, a loading page, a no-notice page for an id, and one page for each
 * way of showing content (MP4, the two EleQuestion pages, picture, HTML, link and PDF), each given
 * the notice as AnnounceInterface. AnnounceDetailPresenter decides which one to call.
 */
public interface AnnounceDetailView<U extends UserInterface> extends BaseView, UserBadAuthorityView<U> {
    void showAnnounceDetailTitle(String title);

    void showLoadingAnnounceUi();

    void showNoAnnounceUi(long noticeId);

    void showAnnounceMP4Ui(AnnounceInterface announce);

    void showAnnounceEleQuestionUi(AnnounceInterface announce);

    void showAnnounceEleQuestionEmptyPDFUi(AnnounceInterface announce);

    void showAnnouncePictureUi(AnnounceInterface announce);

    void showAnnounceHtmlUi(AnnounceInterface announce);

    void showAnnounceUrlUi(AnnounceInterface announce);

    void showPdf(AnnounceInterface announce);
}
