/*
 * Title bar contract of the completion module, with its base type parameterised by itself.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface DRManageCompleteTitleBarView extends CaBaseTitleBarView<DRManageCompleteTitleBarView> {
}
