/*
 * Adds no calls of its own beyond BaseView.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionOperationsView extends BaseView {

}
