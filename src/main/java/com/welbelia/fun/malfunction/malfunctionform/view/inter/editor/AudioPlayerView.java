/*
 * Lets a presenter set a play button's look from a check-visibility flag, a type name and the
 * playing state.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

public interface AudioPlayerView extends BaseView {

    void setPlayBtnUi(boolean isCheckVisibility, String malTypeName, boolean isPlaying);

}
