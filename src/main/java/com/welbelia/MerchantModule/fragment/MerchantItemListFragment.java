/*
 * Shows a paged, pull-to-refresh list of merchants for one merchant class by filling in the hooks
 * of a multi-page list base class: the adapter, the server option, the requester and a Gson parser
 * for each page's JSON. initArgs reads these fields from the shared MerchantConfiguration
 * singleton, and it must run before anything else uses them. The merchant class comes from
 * fragment arguments, which the underscore subclass built by Builder injects. Tapping an item
 * opens MerchantDetailFragment, and the shell-listener callbacks let the host pop this fragment or
 * rebuild its view.
 */
package com.welbelia.MerchantModule.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.Module.HkProject.serverRequestUtils.HkMerchantRequesterList;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.utils.commonfragment.BaseMutipagePtrListFragment;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

public class MerchantItemListFragment extends
		BaseMutipagePtrListFragment<MerchantItem> implements
		OnMerchantModuleShellListener {

	private MerchantItemListUiFactory mUiFactory;
	private ArrayAdapter<MerchantItem> mAdapter;
	private MerchantConfiguration mConfiguration;
    private OnModuleFragmentListener mListener;

	MerchantClass mMerchantClass;
	private Locale mCurrentLanguageMode;

	@Override
	public void onAttach(Activity activity) {
		// Runs before super.onAttach so the factory, adapter and configuration fields are already
		// set if the base class asks for them during attach.
		initArgs();
		super.onAttach(activity);
	}

	void initArgs() {
		mConfiguration = MerchantConfiguration.getInstance();
        MerchantUiFactory factory = mConfiguration.getUiFactory();
		mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();
		mUiFactory = factory.CreateNecessityItemListUIfactory(getActivity(), mConfiguration);
		mAdapter = mUiFactory.CreateListAdapter(getActivity());
		mListener = MerchantConfiguration.getInstance().getOnModuleFragmentListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mListener is null when no module fragment listener is configured, and then the shell UI
        // is left alone. When it is set, it gets the configured class's English name every time
        // the view is built, including after reAttach.
        if (mListener != null) {
            String type = mConfiguration.getMerchantClass2show().getClassEngName();
            mListener.setShellUi(getActivity(), type);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected View setNonRecordView() {
		return null;
	}

	@Override
	protected View setNetBrokenView() {
		// A broken network only shows a short toast; returning null supplies no replacement view.
		String toast = mContext.getString(R.string.util_toast_network_fail);
		Toast.Short(mContext, toast);
		return null;
	}

	@Override
	protected void initShellUI() {
		super.initShellUI();
	}

	@Override
	protected ServerOption setServerOption() {
		return MerchantConfiguration.getInstance().getServerOption();
	}

	@Override
	protected ArrayAdapter<MerchantItem> setListAdapter() {
		return mAdapter;
	}

	@Override
	protected MutiPageRequester setMutiPageRequester() {
		// Picks the requester from the configured class. If it includes classes, the list is
		// fetched by the shop class id of mMerchantClass, so that argument must be set. Otherwise
		// the list is fetched by estate name and the configured class's English name, and
		// mMerchantClass is not used.
		Estate.MerchantClass merchantClass2show = mConfiguration.getMerchantClass2show();
		if(merchantClass2show.isIncludeClass()){
			return HkMerchantRequesterList.GetShopsListByClass2.newInstanceOfClassType(mMerchantClass.getShopClassId());
		}else{
			Estate estate = mConfiguration.getEstate();
			return HkMerchantRequesterList.GetShopsListByClass2.newInstanceOfClassName(
                estate.getEstateName(),
                merchantClass2show.getClassEngName()
            );
		}
	}

	@Override
	protected void dealWhitItemClick(AdapterView<?> parent, View view,
			int position, MerchantItem item) {
		// Uses this list's own class, from its arguments.
		new MerchantDetailFragment.Builder(getActivity(), mMerchantClass, item, "Merchantlist")
				.setDebugMode()
				.display();
	}

	/********************************
	 * 用來解析服務端返回的json數據
	 ********************************/
	@Override
	protected ArrayList<MerchantItem> getDataFromString(String responseStr) {
		// Parses one page of the response as a JSON array of MerchantItem; Gson yields null for a
		// null or empty response string.
		Gson gson = new Gson();
		TypeToken<ArrayList<MerchantItem>> typeToken = new TypeToken<ArrayList<MerchantItem>>() {
		};
		ArrayList<MerchantItem> data = gson.fromJson(responseStr,
				typeToken.getType());
		return data;
	}


	/********************************
	 * 用来处理{@link OnMerchantModuleShellListener}中的事件
	 ********************************/
	@Override
	public void onShare() {

	}

	@Override
	public void popBack() {
		// Requires the fragment to be attached, because getActivity() is dereferenced directly.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		fm.popBackStack();
	}

	@Override
	public void reAttach() {
		updateDatasBeforeReAttach();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Detaching and then attaching in one transaction destroys and recreates this fragment's
		// view, so onCreateView runs again and reapplies the shell UI.
		ft.detach(this).attach(this).commit();
	}

	private void updateDatasBeforeReAttach(){

	}

	public static class Builder extends
			MerchantFragmentBuilder<MerchantItemListFragment> {

		private MerchantClass mMerchantClass;

		public Builder(Context context) {
			super(context);
		}

		public Builder setMerchantClass(MerchantClass merchantClass){
			this.mMerchantClass = merchantClass;
			return this;
		}

		@Override
		public MerchantItemListFragment create() {
			// Builds the underscore subclass so the merchant class travels as a serializable
			// argument, which is injected back into mMerchantClass in onCreate.
			MerchantItemListFragment fragment = MerchantItemListFragment_.builder()
					.mMerchantClass(mMerchantClass)
					.build();
			final Bundle arguments = fragment.getArguments();
			// The builder sets arguments on build, and the null check keeps a missing bundle from
			// throwing; the flag under KEY_IFLOG is stored as true whenever a bundle exists.
			if (arguments != null) {
				arguments.putBoolean(
						"KEY_IFLOG", true);
			}
			return fragment;
		}

		@Override
		public String getPageTag() {
			return "BaseMainFragment";
		}
	}

	@Override
	protected String getDtNowFromItem(MerchantItem obj) {
		return null;
	}
}
