/*
 * Joins the detail and item-list contracts for a checking editor that can open the second editor
 * page, or report success and close.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;

public interface MalfunctionEditorCheckView extends MalfunctionDetailView, MalItemListView {

    void showMalfunctionEditor1Ui();

    void showEditor2Page(String videoVid);

    void closePage();

    void returnSuccAndClosePage();
}
