/*
 * Joins the item-detail callbacks with bad-authority handling and adds no methods.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FulEditView extends HkBadAuthorityHandlerView, FulItemDetailView {

}
