/*
 * Controls the decoration document toolbar. The constructor looks up the title text and the info,
 * delete, save and records buttons inside the given Toolbar, and the show and click methods toggle
 * their visibility and set their listeners. init sets white title text and calls renew, which
 * restores the back icon and hides all four buttons. The base fragments call renew when a
 * top-level page's view is created, so a page starts with no buttons shown and turns on the ones
 * it needs. The setters return this, so calls can be chained.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentTitleBarView;

public class DecorationDocumentTitleBarManager implements DecorationDocumentTitleBarView {

	private Context mContext;

	private Toolbar mToolbar;
	TextView mTitleTv;
	View mInfo;
	View mDelete;
	TextView mSave;
	View mEcords;
    public DecorationDocumentTitleBarManager(Context context, Toolbar toolbar) {
		this.mContext = context;
		this.mToolbar = toolbar;

		// These lookups rely on the ids being in the Toolbar's layout; a missing id leaves its
		// field null, and the matching show or click call then throws NullPointerException.
		mTitleTv = ((TextView) mToolbar.findViewById(R.id.titleTv_decorationDocument_title_bar));
		mInfo = mToolbar.findViewById(R.id.InfoTv_decorationDocument_title_bar);
		mDelete = mToolbar.findViewById(R.id.DeleteTv_decorationDocument_title_bar);
		mSave = ((TextView) mToolbar.findViewById(R.id.saveTv_decorationDocument_title_bar));
		mEcords = mToolbar.findViewById(R.id.recordsTv_decorationDocument_title_bar);
	}

	@Override
	public DecorationDocumentTitleBarManager init() {
		// This colour applies to the Toolbar's own title, which is separate from mTitleTv.
		mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
		renew();

        return this;
    }

	@Override
	public void renew() {
		// Resets what a previous page may have changed: the back icon and the four buttons, which
		// are hidden. Title text and click listeners are left as they were.
		mToolbar.setNavigationIcon(R.drawable.pub_back);
		showInfo(false);
		showDelete(false);
		showSave(false);
		showEcords(false);
    }

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

    @Override
	public TextView getTitleView() {
		return mTitleTv;
	}

	@Override
	public void showToolBarView() {
		mToolbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

	@Override
	public DecorationDocumentTitleBarManager setTitle(int title) {
		// Resolves the string resource id through the context, then reuses the String overload.
		return setTitle(mContext.getString(title));
    }

	@Override
	public DecorationDocumentTitleBarManager setTitle(String title) {
		// A null title hides the title view rather than showing empty text; any non-null title
		// makes it visible.
		if(title == null){
			mTitleTv.setVisibility(View.GONE);
		}else{
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(title);
		}

		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager clickTitle(View.OnClickListener r) {
		mTitleTv.setOnClickListener(r);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager showInfo(boolean isShow) {
		// GONE rather than INVISIBLE, so hidden buttons take no space in the toolbar; the same
		// holds for the other show methods.
		mInfo.setVisibility(isShow? View.VISIBLE :View.GONE);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager clickInfo(View.OnClickListener r) {
		mInfo.setOnClickListener(r);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager showDelete(boolean isShow) {
		mDelete.setVisibility(isShow?View.VISIBLE:View.GONE);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager clickDelete(View.OnClickListener r) {
		mDelete.setOnClickListener(r);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager showSave(boolean isShow) {
		mSave.setVisibility(isShow?View.VISIBLE:View.GONE);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager clickSave(View.OnClickListener r) {
		mSave.setOnClickListener(r);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager showEcords(boolean isShow) {
		mEcords.setVisibility(isShow?View.VISIBLE:View.GONE);
		return this;
	}

	@Override
	public DecorationDocumentTitleBarManager clickEcords(View.OnClickListener r) {
		mEcords.setOnClickListener(r);
		return this;
	}
}
