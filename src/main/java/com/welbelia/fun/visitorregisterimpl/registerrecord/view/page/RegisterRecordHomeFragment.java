/*
 * Shows the visitor-register home screen: three tappable rows open the record creator, the visitor
 * management list and the record list through the container view. Setup follows the fragment
 * lifecycle. onAttach runs the data step, onCreateView binds the rows and the submit label, and
 * onViewCreated sets the toolbar, the texts and the click listeners. The texts and the creator
 * page depend on a flag read from the fragment's arguments. The nested parcelable Builder fills
 * those arguments with the application type, so the page can be described, passed around and
 * rebuilt later.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;


/**
 * Also acts as a creator view: a successful upload of an edited record opens the detail page, and
 * the other creator callbacks leave the screen unchanged.
 */
public class RegisterRecordHomeFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView{

    LinearLayout mVisitorRecordLL;

    LinearLayout mVisitorManagerLL;

    LinearLayout mVisitorSubmitLL;

    TextView mVisitorSubmitTv;

    /**
     * The simple class name, returned by the Builder's getPageTag so the container can tell this
     * page apart.
     */
    public static final String PAGE_TAG = RegisterRecordHomeFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the data step may use arguments but must not touch the
        // view fields.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.visitor_register_main,container,false);

        mVisitorRecordLL = (LinearLayout)view.findViewById(R.id.visitorRecordLL_main_fragment);
        mVisitorManagerLL = (LinearLayout)view.findViewById(R.id.visitorManagerLL_main_fragment);
        mVisitorSubmitLL = (LinearLayout)view.findViewById(R.id.visitorSubmitLL_main_fragment);
        // initViews sets this label's text later, so all four lookups must finish here before
        // onViewCreated runs.
        mVisitorSubmitTv = (TextView)view.findViewById(R.id.visitorRecordTv_main_fragment);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction calls getView(), which only returns the view once onCreateView has returned, so
        // it belongs here and not in onAttach.
        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    void dataAction() {
        initArgs();
    }
    void uiAction() {
        findViews(getView());
        initUI();
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    private void initArgs() {
    }

    private void findViews(View view) {



    }


    private void initViews() {

        RegisterRecordTitleBarView toolBarManager = getToolBarManager();

        // The title and the submit label each pick between two string resources on the same
        // argument-derived flag, so they always switch together.
        toolBarManager.setTitle(isApplicationTypeAsVisitorRegister()
                ? R.string.visitor_record_main_register
                : R.string.registerrecord_38);
        mVisitorSubmitTv.setText(isApplicationTypeAsVisitorRegister()
                ? R.string.visitor_record_main_record
                : R.string.registerrecord_44);

        // All four toolbar actions are hidden, so the page offers only navigation through its
        // rows.
        toolBarManager.showManager(false).showSave(false).showShare(false);
        toolBarManager.showSubmit(false);
    }

    private void setOnInteractListener() {

        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                               // Non-visitor-register types go to the parking creator, which also
                               // gets the application type. The visitor-register type uses the
                               // plain creator page. Both pass null as the third argument.
                               if(!isApplicationTypeAsVisitorRegister()) {

                                   getContainerView().
                                           showRegisterRecordCreator4VistorParkingPage(getActivity(),
                                           RegisterRecordHomeFragment.this,null,getApplicationType());

                               } else
                                   getContainerView().showRegisterRecordCreatorPage(getActivity(),RegisterRecordHomeFragment.this,null);

            }
        });

        mVisitorManagerLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {


                // The management list receives the same application type this fragment was built
                // with.
                getContainerView().showVisitorManagementListPage(getActivity(),RegisterRecordHomeFragment.this,getApplicationType());
            }
        });

        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordListPage(getActivity(),RegisterRecordHomeFragment.this,getApplicationType());
            }
        });



    }


    public boolean isApplicationTypeAsVisitorRegister(){

        // Re-reads the arguments bundle on every call. Builder.create stores the application type
        // there under ARG_ApplicationType.
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean result) {

        // Opens the detail page with a null third argument and false, passing the application type
        // along.
        getContainerView().showRegisterRecordDetailPage(getActivity(),this,null,false,getApplicationType());
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }



    @Override
    public void showEstimatedDoneTimeUi(DateTime time) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    /**
     * Parcels only the application type. The context handed to the superclass is never written, so
     * a Builder restored from a parcel carries just the type.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordHomeFragment>
            implements Parcelable {

        private int mApplicationType;

        public Builder(Context context,int applicationType ){

            super(context);
            mApplicationType = applicationType;
        }

        public static Builder newAdditionInstance() {

            // Builds with a null context and type 0. create still works because it reads only
            // mApplicationType.
            return new Builder((Context) null, 0);
        }



        @Override
        public RegisterRecordHomeFragment create() {

            final RegisterRecordHomeFragment fragment = new RegisterRecordHomeFragment();
            Bundle args = new Bundle();
            {

                // Kept as an int argument so it survives fragment recreation along with the
                // arguments bundle.
                args.putInt("ARG_ApplicationType",mApplicationType);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordHomeFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes only the type. The Parcel constructor must read fields back in this same
            // order.
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in) {

            mApplicationType = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this to rebuild Builders and Builder arrays from a parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }



}
