/*
 * Lets a presenter show the picture editor UI and close the page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

public interface PictureEditorView extends BaseView {

    void showPictureEditorUi();

    void closePage();

}
