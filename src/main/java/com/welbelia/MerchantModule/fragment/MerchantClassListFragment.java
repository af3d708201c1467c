/*
 * Lists the estate's shop classes and opens a class's shop list when one is tapped. onCreateView
 * takes its layout and adapter from the UI factory in the shared MerchantConfiguration. It then
 * requests GetShopClassList for the configured estate name, using the configured server option.
 * The reply is a bare JSON array parsed into MerchantClass objects that replace the adapter's
 * contents, and a failed request shows a network-failure toast.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.Util.MerchantRequesterList;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.fragment.base.BaseModuleFragment;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The shop classes of the estate (estates with several classes); a tap opens that class's shops.
 */
public class MerchantClassListFragment extends BaseModuleFragment {
    public static final String PAGE_TAG = MerchantClassListFragment.class.getSimpleName();
    private ArrayAdapter<MerchantClass> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MerchantConfiguration configuration = MerchantConfiguration.getInstance();
        // The factory's layout must contain a ListView with the id android.R.id.list, or the
        // lookup below finds nothing to attach the adapter to.
        MerchantClassListUiFactory factory = configuration.getUiFactory().CreateNecessityClassListUIfactory(getActivity(), configuration);
        View layout = inflater.inflate(factory.createContentLayoutId(), container, false);
        ListView listView = (ListView) layout.findViewById(android.R.id.list);
        mAdapter = factory.CreateListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The class is read from the adapter at tap time, so it matches the list that the
                // latest reply filled in.
                new MerchantItemListFragmentV2.Builder(getActivity()).setMerchantClass(mAdapter.getItem(position)).display();
            }
        });
        // A new request starts each time the view is created, including after reAttach's detach
        // and attach, so the list is fetched again then.
        ServerRequest.getInstance().createBuilder(getActivity(), new MerchantRequesterList.GetShopClassList(configuration.getEstate().getEstateName()))
                .setServerOption(configuration.getServerOption())
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getActivity()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String requestTag, String response) {
                        // Gson needs the TypeToken to keep the element type of the generic list.
                        // The reply is a plain array, not the StateList envelope.
                        ArrayList<MerchantClass> classes = new Gson().fromJson(response, new TypeToken<ArrayList<MerchantClass>>() {
                        }.getType());
                        // Clearing first makes a repeated reply replace the list instead of adding
                        // to it.
                        mAdapter.clear();
                        mAdapter.addAll(classes);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String requestTag, String response) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity returns null, and the toast is skipped in that case.
                        if (getActivity() != null) Toast.Short(getActivity(), R.string.util_toast_network_fail);
                    }
                }).start();
        return layout;
    }

    public static class Builder extends MerchantFragmentBuilder<MerchantClassListFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public MerchantClassListFragment create() {
            return new MerchantClassListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
