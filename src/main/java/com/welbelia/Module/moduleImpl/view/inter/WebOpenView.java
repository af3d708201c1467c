package com.welbelia.Module.moduleImpl.view.inter;

/**
 * Opens a web page or a piece of HTML.
 */
public interface WebOpenView {

    void openWeb(String url);

    void openHtmlContent(String title, String htmlContent);
}
