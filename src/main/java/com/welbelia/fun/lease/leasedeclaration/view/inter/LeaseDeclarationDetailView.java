/*
 * View contract for the declaration detail screen: one call each for the content, loading, empty
 * and failed states, plus the calls of BaseView and the bad-authority view it extends.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseDeclarationDetailUi();

    void showLoadingLeaseDeclarationDetailUi();

    void showEmptyLeaseDeclarationDetailUi();

    void showFailLeaseDeclarationDetailUi();
}
