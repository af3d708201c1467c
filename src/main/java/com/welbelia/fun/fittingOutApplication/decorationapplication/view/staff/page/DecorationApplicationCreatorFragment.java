/*
 * Hosts the screen for creating a decoration application. A Builder packs an application id into
 * the fragment's arguments. Once the view exists, the fragment reads that id, builds a
 * DecorationApplicationCreatorPresenter for it, binds views through ButterKnife and asks the
 * presenter to fill the editor. The presenter reports back through the
 * DecorationApplicationCreatorView callbacks, and it is detached, after the views are unbound,
 * when the view is destroyed. The Builder is Parcelable, so the id it carries can be passed
 * through a Parcel and rebuilt.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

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
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff.DecorationApplicationCreatorPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationCreatorView;

/**
 * DecorationApplicationCreatorFragment
 * 文件描述:新建 application creator fragment
 *
 */
public class DecorationApplicationCreatorFragment
        extends DecorationApplicationBaseFragment
        implements DecorationApplicationCreatorView {
    /**
     * Simple class name, returned by Builder.getPageTag so callers can label this page.
     */
    public static final String PAGE_TAG = DecorationApplicationCreatorFragment.class.getSimpleName();

    private DecorationApplicationCreatorPresenter mDecorationApplicationCreatorPresenter;

    //region life cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Reads the id under the same key that Builder.create writes, so the arguments bundle must
        // come from Builder.create. For a builder made by newAdditionInstance the value read here
        // is null.
        String DecorationApplicationId = args.getString("ARG_DecorationApplicationId");
        this.mDecorationApplicationCreatorPresenter = new DecorationApplicationCreatorPresenter(DecorationApplicationId);
        this.mDecorationApplicationCreatorPresenter.attachView(this);
        // Views are bound and the toolbar title is set before the presenter is attached to a
        // request, so the first editor update is asked for only once the views are in place.
        uiAction();
        this.mDecorationApplicationCreatorPresenter.updateDecorationApplicationEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound in findViews before the presenter is detached.
        ButterKnife.unbind(this);
        this.mDecorationApplicationCreatorPresenter.detachView(false);
    }
    //endregion life cycle

    //region action
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }
    //endregion action

    //region ui
    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    //endregion ui

    //region DecorationApplicationCreatorView

    @Override
    public void showUploadEditedDecorationApplicationSuccUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg, ResultBean result) {

    }

    @Override
    public void showUploadEditedDecorationApplicationFailUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg) {

    }
    //endregion DecorationApplicationCreatorView

    //region view

    @Override
    public void showDecorationApplicationEditorUI(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg) {

    }
    //endregion view

    //region builder
    public static class Builder
            extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationCreatorFragment>
            implements Parcelable {
        /**
         * Application id carried by this builder. It goes into the fragment arguments in create,
         * and it is the only value written to or read from a Parcel.
         */
        private String mDRManageOrdersId;

        public Builder(Context context, String DecorationApplicationId) {
            super(context);
            mDRManageOrdersId = DecorationApplicationId;
        }


        /**
         * 创造新增 DecorationApplication Builder
         */
        public static Builder newAdditionInstance() {
            // Both the context and the id are null here, so the fragment this builder creates
            // reads a null id from its arguments.
            Builder builder = new Builder(null, null);
            return builder;
        }

        @Override
        public DecorationApplicationCreatorFragment create() {
            DecorationApplicationCreatorFragment frag = new DecorationApplicationCreatorFragment();
            Bundle args = new Bundle();
            // The key must match the one read in onViewCreated.
            args.putString("ARG_DecorationApplicationId", this.mDRManageOrdersId);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //region Parcelable
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the id. The Parcel constructor reads it back with a single readString,
            // so the two must change together.
            dest.writeString(mDRManageOrdersId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            mDRManageOrdersId = in.readString();
        }
        //endregion Parcelable
    }
    //endregion builder

    //region interact listener
    private void setOnInteractListener() {
    }
    //endregion interact listener

    //region init
    private void initViews() {
        if (getToolBarManager() != null) {
            // The title is set only when a toolbar manager exists and this fragment is not nested
            // inside a parent fragment. In every other case nothing happens.
            if (getParentFragment() == null) {
                getToolBarManager().setTitle("New DecorationApplication");
            }
        } else {
            return;
        }
    }

    //endregion init

    //region function
    private void initArgs() {
    }
    //endregion function

}
