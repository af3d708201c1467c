package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;

/**
 * Detail view reused for editing. The modification UI is given the repair's upload arg; the
 * addition UI takes none.
 */
public interface RepairEditorView extends RepairDetailView {

    void closePage();

    void showRepairModificationUi(DefectServerInterface.UploadRepairArg arg);

    void showRepairAdditionUi();

}
