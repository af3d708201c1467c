/*
 * Joins the detail, item-list and type-list contracts for an editor step that can show its own UI
 * or open a second editor page for a video id.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalTypeListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;

public interface MalfunctionEditor1View extends MalfunctionDetailView, MalItemListView, MalTypeListView {

    void showMalfunctionEditor1Ui();

    void showEditor2Page(String videoVid);

    void closePage();

}
