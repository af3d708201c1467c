/*
 * Contract for the activity that hosts decoration document fragments. It combines page navigation,
 * authority-failure UI, date-time pickers, app page and web opening. The base fragments cast their
 * host to this type in onAttach, then take its toolbar, register themselves through
 * setCurrentFragment and forward user and picker calls to it.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.fittingOutApplication.R;

public interface DecorationDocumentContainerView extends CaBaseContainerView,DecorationDocumentPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, WebOpenView {

    /**
     * Message of the RuntimeException that the base fragments throw when their host does not
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY="该fragment所在的activity必须继承自FragmentActivity，且实现DecorationDocumentContainerView接口";
	/**
	 * Id of the frame layout that holds the pages; the fragment builder base returns it as its
	 * container id.
	 */
	static final int mContainerResID=R.id.containerFl_decorationDocument_activity_main;

	public DecorationDocumentTitleBarView getDecorationDocumentToolBarView();
	void setCurrentFragment(DecorationDocumentBaseView e);

	public void showDecorationDocumentCreatorLIstPage(Context context, String documentId);
}
