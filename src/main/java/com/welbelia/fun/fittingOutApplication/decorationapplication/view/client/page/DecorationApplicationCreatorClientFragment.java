/*
 * Hosts the screen for creating or editing a decoration application, driven by
 * DecorationApplicationCreatorPresenter. ClientBuilder puts an id into the fragment's arguments,
 * and onViewCreated reads it back, builds the presenter with it, binds views with ButterKnife,
 * attaches itself as the presenter's view and asks for the editor update. onDestroyView undoes
 * this by unbinding and detaching, so it relies on onViewCreated having created the presenter. The
 * builder is Parcelable and carries only the id.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DecorationApplicationCreatorPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationCreatorClientView;

public class DecorationApplicationCreatorClientFragment extends DecorationApplicationBaseClientFragment implements DecorationApplicationCreatorClientView {
    public static final String PAGE_TAG = DecorationApplicationCreatorClientFragment.class.getSimpleName();
    private DecorationApplicationCreatorPresenter mDecorationApplicationCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_client_item_list_application, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is ARG_DecorationApplicationId, but the value stored under it is the builder's
        // mDRManageOrdersId; for newAdditionInstance the value is null.
        String DecorationApplicationId = getArguments().getString(ClientBuilder.ARG_DecorationApplicationId);
        mDecorationApplicationCreatorPresenter = new DecorationApplicationCreatorPresenter(DecorationApplicationId);
        uiAction();
        // The presenter is attached before the update request, so it already holds this view when
        // updateDecorationApplicationEditor runs.
        mDecorationApplicationCreatorPresenter.attachView(this);
        mDecorationApplicationCreatorPresenter.updateDecorationApplicationEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mDecorationApplicationCreatorPresenter is set only in onViewCreated, so this detach
        // assumes that method ran for the same view.
        ButterKnife.unbind(this);
        mDecorationApplicationCreatorPresenter.detachView(false);
    }
    void dataAction() {
        initArgs();
    }
    void uiAction(){
        findViews(getView());
        initUI();
    }
    private void findViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        if(getToolBarManager()!= null) {
            if (getParentFragment() == null) {
                // This fixed English title is used only when a toolbar manager exists and the
                // fragment is not nested inside another fragment.
                getToolBarManager().setTitle("New DecorationApplication");
            }
        }
    }
    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showDecorationApplicationEditorUI(DecorationApplicationServerInterface.UploadDecorationApplicationArg uploadDecorationApplicationArg) {

    }

    @Override
    public void showUploadEditedDecorationApplicationSuccUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg uploadDecorationApplicationArg, ResultBean result) {

    }

    @Override
    public void showUploadEditedDecorationApplicationFailUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg uploadDecorationApplicationArg) {

    }

    /**
     * Creates the fragment with its id argument and implements Parcelable, writing the id and
     * nothing else.
     */
    public static class ClientBuilder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationCreatorClientFragment> implements Parcelable {
        private static final String ARG_DecorationApplicationId = "ARG_DecorationApplicationId";
        private String mDRManageOrdersId;

        public ClientBuilder(Context context, String DRManageOrdersId) {
            super(context);
            mDRManageOrdersId = DRManageOrdersId;
        }
        /**
         * No id, so the fragment gets a null id.
         */
        public static ClientBuilder newAdditionInstance(){
            // The base builder is given a null context as well.
            return new ClientBuilder(null, null);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DecorationApplicationCreatorClientFragment create() {
            DecorationApplicationCreatorClientFragment pageFragment = new DecorationApplicationCreatorClientFragment();
            Bundle argBundle = new Bundle();
            // A null id is stored as a null string, and getString in onViewCreated then returns
            // null.
            argBundle.putString(ARG_DecorationApplicationId,mDRManageOrdersId);
            pageFragment.setArguments(argBundle);
            return pageFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is the only state written; the Parcel constructor below reads it back as the
            // one string.
            dest.writeString(mDRManageOrdersId);
        }

        protected ClientBuilder(Parcel in) {
            mDRManageOrdersId = in.readString();
        }

        /**
         * Rebuilds a ClientBuilder from the single string written by writeToParcel; no context is
         * restored.
         */
        public static final Creator<ClientBuilder> CREATOR = new Creator<ClientBuilder>() {
            @Override
            public ClientBuilder createFromParcel(Parcel source) {
                return new ClientBuilder(source);
            }

            @Override
            public ClientBuilder[] newArray(int size) {
                return new ClientBuilder[size];
            }
        };
    }
}
