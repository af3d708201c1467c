/*
 * Detail view contract for a second editor step that can show its UI and close.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;

public interface MalfunctionEditor2View extends MalfunctionDetailView {

    void showMalfunctionEditor2Ui();

    void closePage();

}
