/*
 * Shows a page whose toolbar title and HTML body come from fragment arguments, with the body
 * rendered in a WebView. Builder puts the title and content into the arguments. onAttach copies
 * the content into a field, and onViewCreated sets the title and loads that HTML, so the content
 * is always read before the view needs it.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.SampleFragmentPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;

public class FoaTipFragment extends FoaBaseFragment{
	public static final String PAGE_TAG = FoaTipFragment.class.getSimpleName();
	public static final String ARG_TITLE = "ARG_TITLE";
	public static final String ARG_CONTENT = "ARG_CONTENT";
	private WebView mTipWebView;

	/**
	 * Filled from the arguments in onAttach and loaded into the WebView once the view exists.
	 */
	private String mTipContentString;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fua_creator_tip_fragment, container, false);
	}

	@Override
	public SampleFragmentPresenter createPresenter() {
		return new SampleFragmentPresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	void dataAction() {
		initArgs();
		reqDatas();
	}

	private void initArgs() {
		// A missing arguments bundle fails here, so the fragment must be built through Builder.
		mTipContentString = getArguments().getString(ARG_CONTENT);
	}

	private void reqDatas() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	void uiAction() {
		findViews(getView());
		initUI();
	}


	private void findViews(View view) {
		mTipWebView = (WebView) view.findViewById(R.id.tip_wv_fua_fragment_tip);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		String title = getArguments().getString(ARG_TITLE);
		mToolBarManager.setTitle(title);
		// With a null base URL the page gets about:blank as its base, so relative links or images
		// inside the content do not resolve.
		mTipWebView.loadDataWithBaseURL(null, mTipContentString, "text/html", "utf-8", null);
	}

	private void setOnInteractListener() {
	}

	public void updateSpeUI1() {

	}

	public void showEmptyUI() {

	}

	/**
	 * Holds the title and content until create copies them into the argument keys that initArgs
	 * and initViews read.
	 */
	public static class Builder extends FoaFragmentBuilder<FoaTipFragment> {

		private String mTitle;
		private String mTipContent;

		public Builder(Context context, String title, String tipContent) {
			super(context);
			mTitle = title;
			mTipContent = tipContent;
		}

		@Override
		public FoaTipFragment create() {
			FoaTipFragment targetFragment = new FoaTipFragment();

			Bundle argument = new Bundle();
			argument.putString(ARG_TITLE, mTitle);
			argument.putString(ARG_CONTENT, mTipContent);
			targetFragment.setArguments(argument);

			return targetFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}
	}

}
