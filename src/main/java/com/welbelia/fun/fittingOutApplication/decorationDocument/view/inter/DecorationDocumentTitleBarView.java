/*
 * Title bar contract for decoration document pages. It extends the shared CaBaseTitleBarView with
 * four action buttons (info, delete, save and records), each with a show toggle and a click
 * setter. Every method returns the title bar so calls can be chained, as
 * DecorationDocumentTitleBarManager does.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface DecorationDocumentTitleBarView extends CaBaseTitleBarView<DecorationDocumentTitleBarView> {
	public DecorationDocumentTitleBarView showInfo(boolean isShow);
	public DecorationDocumentTitleBarView clickInfo(View.OnClickListener onClickListener);
	public DecorationDocumentTitleBarView showDelete(boolean isShow);
	public DecorationDocumentTitleBarView clickDelete(View.OnClickListener onClickListener);
	public DecorationDocumentTitleBarView showSave(boolean isShow);
	public DecorationDocumentTitleBarView clickSave(View.OnClickListener onClickListener);
	public DecorationDocumentTitleBarView showEcords(boolean isShow);
	public DecorationDocumentTitleBarView clickEcords(View.OnClickListener onClickListener);
}
