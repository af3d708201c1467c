/*
 * Template fragment that shows the step order for pages of this flow. The data steps, initArgs and
 * then reqDatas, run from onAttach, before any view exists. The UI steps run from onViewCreated
 * after the base class has renewed the title bar and set up tips: find views, init views, set
 * listeners, then ask the presenter to update the UI. The nested Builder makes the fragment with
 * an empty arguments bundle and gives PAGE_TAG as its page tag.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter.SampleFragmentPresenter;
import com.welbelia.hongkong.wheelock.utils.R;

/**
 * 备忘fragment参考类
 */

public class SampleFragment extends FoaBaseFragment<SampleFragment,SampleFragmentPresenter>{
    public static final String PAGE_TAG=SampleFragment.class.getSimpleName();

    @Override
    public SampleFragmentPresenter createPresenter() {
        return new SampleFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sample_ptrlist, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so these steps must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls super first, so mToolBarManager is set before initViews uses it.
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs after findViews and initUI, so anything it updates on the page finds the views
        // ready.
        presenter.updateUI();
    }

    public void updateSpeUI1() {

    }

    public void showEmptyUI() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void findViews(View view) {

    }

    private void initViews() {
        mToolBarManager.setTitle("Restaurant Test");
    }

    public static class Builder extends FoaFragmentBuilder<SampleFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public SampleFragment create() {
            SampleFragment fragment=new SampleFragment();
            // An empty bundle still makes getArguments() return non-null; put page arguments in
            // here.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
