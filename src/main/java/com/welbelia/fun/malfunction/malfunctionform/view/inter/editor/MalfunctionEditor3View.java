/*
 * Item-list contract for an editor filled from an UploadMalfunctionArg. It can open the second
 * editor page for a video id and reports successful save, or submit with a ResultBean.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;

public interface MalfunctionEditor3View extends MalItemListView {

    void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg);

    void showEditor2Page(String videoVid);

    void closePage();

    void action4saveSucc();

    void action4submitSucc(ResultBean resultBean);

}
