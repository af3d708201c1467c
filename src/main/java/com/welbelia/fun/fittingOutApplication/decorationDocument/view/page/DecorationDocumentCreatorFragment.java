/*
 * A screen where the user builds a list of document entries, each with a file name, link and
 * remark, and submits them in one request. Builder.create stores a JSON string in the arguments,
 * and PageArg.getPageArg turns it back into a property bean with Gson. onViewCreated uses the
 * bean's building, floor and unit to create the add-documents presenter, and the presenter's
 * argument list holds every entry. The adapter reads rows from that list by position, and its text
 * watchers write edits back into it. Add and delete clicks change the list and refresh the whole
 * adapter, and a successful submit opens the list page and finishes the host activity.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface.DRManageGetDocumentsAddArg;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface.FilesDataArg;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface.GetFitOutApplicationOtherInfoArg;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsAddResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageGetDocumentsAddPresenter;
import com.welbelia.fun.fittingOutApplication.other.presenter.GetFitOutApplicationOtherInfoPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsAddView;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetFitOutApplicationOtherInfoView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationDocumentCreatorFragment extends DecorationDocumentBaseFragment implements DRManageGetDocumentsAddView, GetFitOutApplicationOtherInfoView {
  /**
   * Returned by Builder.getPageTag, so it always equals the simple class name.
   */
  public static final String PAGE_TAG = DecorationDocumentCreatorFragment.class.getSimpleName();


  /**
   * These views, apart from the recycler and add row, are looked up in findViews once onCreateView
   * has returned, so they stay null until uiAction runs.
   */
  ViewAnimator mViewAnimator;
  RecyclerView mRecyclerView;

  TextView mFailTv;
  TextView mEmptyTv;

  LinearLayout mAddLl;

  View mSubmitBtn;

  /**
   * Holds no data of its own; its rows are the presenter's FilesDataArg list.
   */
  private DocumentItemListAdapter mAdapter;

  private DRManageGetDocumentsAddPresenter mDRManageGetDocumentsAddPresenter;

  private GetFitOutApplicationOtherInfoPresenter mGetFitOutApplicationOtherInfoPresenter;

  /**
   * Set in initViews; onCreateViewHolder inflates rows with it, so it must be assigned before the
   * adapter is attached.
   */
  private LayoutInflater mLayoutInflater;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Runs before any view or presenter exists, so nothing here may touch them.
    dataAction();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.decorationdocument_client_fragment_creator, container, false);

    mRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_decorationdocument_client_fragment_creator);
    mAddLl = (LinearLayout) view.findViewById(R.id.addLl_decorationdocument_client_fragment_creator);


    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getArguments().getString("ARG_DecorationDocumentId");
    // Presenters are built before uiAction because initViews attaches an adapter whose
    // getItemCount reads the add-documents presenter. This requires arguments whose ARG_JsonStr
    // holds a property bean, as Builder.create supplies.
    initDRManageGetDocumentsAddPresenter();
    initGetFitOutApplicationOtherInfoPresenter();

    uiAction();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Mirrors the attach calls in onViewCreated; a recreated view gets new presenters there.
    detachDRManageGetDocumentsAddPresenter();
    detachGetFitOutApplicationOtherInfoPresenter();
  }

  /**
   * 内部逻辑处理
   */
  void dataAction() {
    initArgs();
  }


  /**
   * UI操作
   */
  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(View view) {
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationdocument_client_fragment_creator);
    mFailTv = (TextView) view.findViewById(R.id.failTv_decorationdocument_client_fragment_creator);
    mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationdocument_client_fragment_creator);
    mSubmitBtn = view.findViewById(R.id.SubmitBtn_decorationdocument_client_fragment_creator);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    // The toolbar is set up only when a toolbar manager exists and this fragment is not nested in
    // another fragment. The records button opens the list page with the page argument serialized
    // again.
    if (getToolBarManager() != null && getParentFragment() == null) {
      getToolBarManager().setTitle(getString(R.string.decorationapplication_client_12))
          .showEcords(true)
          .clickEcords(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              getContainerView().showDecorationDocumentCreatorLIstPage(getActivity(), getPageArg().getJsonStr());
            }
          }).showInfo(false).clickInfo(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          // Even though showInfo(false) hides it, the handler is still set; a successful reply
          // arrives in showGetFitOutApplicationOtherInfoSuccUi.
          getGetFitOutApplicationOtherInfoPresenter().GetFitOutApplicationOtherInfo(354);
        }
      });
    }


    mLayoutInflater = LayoutInflater.from(getActivity());

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Stops the list from sending nested scroll events to a scrolling parent.
    mRecyclerView.setNestedScrollingEnabled(false);
    mAdapter = new DocumentItemListAdapter();
    mRecyclerView.setAdapter(mAdapter);

  }

  private void setOnInteractListener() {
    mAddLl.setOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        // Appends an empty entry; the full refresh then rebinds every row, and each bound field
        // gets a new watcher.
        FilesDataArg filesDataArg = new FilesDataArg();
        mDRManageGetDocumentsAddPresenter.getArg().getFilesDataArgs().add(filesDataArg);
        mAdapter.notifyDataSetChanged();
      }
    });

    mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        // Nothing is sent while the argument reports it cannot be submitted; the user sees a
        // message instead.
        if (!mDRManageGetDocumentsAddPresenter.getArg().isSubmitable()) {
          showInfo(R.string.decorationapplication_client_7);
          return;
        }

        mDRManageGetDocumentsAddPresenter.DRManageGetDocumentsAdd();
      }
    });
  }

  /**
   * Called after every edit in any row's name, link or remark field.
   */
  private void setSubmitBtnEnable() {

  }

  private PageArg getPageArg() {
    // Parses the arguments' JSON again on each call, so every call returns a new object and
    // changes made to one are not kept.
    return PageArg.getPageArg(getArguments());
  }

  private void initArgs() {
  }

  private void initDRManageGetDocumentsAddPresenter() {

    FtPropertyBean ftPropertyBean = getPageArg().mFtPropertyBean;
    // Building, floor and unit from the page argument fix which property the new documents are
    // filed under.
    mDRManageGetDocumentsAddPresenter = new DRManageGetDocumentsAddPresenter(ftPropertyBean.getBuilding(), ftPropertyBean.getFloor(), ftPropertyBean.getUnit());
    mDRManageGetDocumentsAddPresenter.attachView(this);

  }

  private void detachDRManageGetDocumentsAddPresenter() {
    mDRManageGetDocumentsAddPresenter.detachView(false);
  }

  @Override
  public void showDRManageGetDocumentsAddSuccUi(DRManageGetDocumentsAddArg requestArg,
                                                DRManageGetDocumentsAddResultBean resultBean) {
    // On success the list page is shown, then the host activity reports RESULT_OK to its caller
    // and closes.
    DecorationDocumentCreatorFragment.this.getContainerView().showDecorationDocumentCreatorLIstPage(getActivity(), getPageArg().getJsonStr());

    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override
  public void showDRManageGetDocumentsAddFailUi(DRManageGetDocumentsAddArg requestArg) {

  }

  protected GetFitOutApplicationOtherInfoPresenter getGetFitOutApplicationOtherInfoPresenter() {
    return mGetFitOutApplicationOtherInfoPresenter;
  }

  private void initGetFitOutApplicationOtherInfoPresenter() {
    mGetFitOutApplicationOtherInfoPresenter = new GetFitOutApplicationOtherInfoPresenter();
    mGetFitOutApplicationOtherInfoPresenter.attachView(this);
  }

  private void detachGetFitOutApplicationOtherInfoPresenter() {
    mGetFitOutApplicationOtherInfoPresenter.detachView(false);
  }

  @Override
  public void showGetFitOutApplicationOtherInfoFailUi(GetFitOutApplicationOtherInfoArg requestArg) {

  }

  @Override
  public void showGetFitOutApplicationOtherInfoSuccUi(GetFitOutApplicationOtherInfoArg requestArg,
                                                      GetFitOutApplicationOtherInfoResultBean resultBean) {
    // Shows the returned content as HTML under a fixed string-resource title.
    getContainerView().openHtmlContent(resultBean.getContent(), getString(R.string.decorationapplication_client_1));
  }

  /**
   * Item count and rows both come from the presenter by position, so the presenter's list must
   * change before any notify call.
   */
  public class DocumentItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return DocumentItemVh.newHolder(mLayoutInflater, parent);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      final DocumentItemVh lHolder = (DocumentItemVh) holder;


      // The entry's current values are loaded into the three fields before new watchers are
      // attached.
      FilesDataArg filesDataArg = mDRManageGetDocumentsAddPresenter.getDocumentItemBean8Position(position);

      SysRes.resetEtText(lHolder.mFileNameEt, filesDataArg.getFileName());
      SysRes.resetEtText(lHolder.mFileLinkEt, filesDataArg.getFileLink());
      SysRes.resetEtText(lHolder.mRemarksEt, filesDataArg.getRemark());

      Object tag;

      // Each EditText keeps its current watcher as a tag so a recycled holder drops the old one
      tag = lHolder.mFileNameEt.getTag();
      if (tag != null) {
        lHolder.mFileNameEt.removeTextChangedListener((TextWatcher) tag);
      }
      // The entry is looked up by holder.getAdapterPosition() when text changes, not by the bound
      // position, so the watcher keeps following its row when rows above it are deleted. Trimmed
      // text is stored, so typing " a.pdf " saves "a.pdf".
      TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          mDRManageGetDocumentsAddPresenter.getDocumentItemBean8Position(holder.getAdapterPosition()).setFileName(lHolder.mFileNameEt.getText().toString().trim());
          setSubmitBtnEnable();
        }
      };
      lHolder.mFileNameEt.addTextChangedListener(textWatcher);
      // Keeping the watcher as the tag lets the next bind of this holder remove it.
      lHolder.mFileNameEt.setTag(textWatcher);

      // The label is 1-based: position 0 shows "1" and position 2 shows "3".
      lHolder.tvPosition.setText(String.format(getString(R.string.decorationapplication_client_5), String.valueOf(position + 1)));

      tag = lHolder.mFileLinkEt.getTag();
      if (tag != null) {
        lHolder.mFileLinkEt.removeTextChangedListener((TextWatcher) tag);
      }
      // Same pattern for the link field, writing through setFileLink.
      textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          mDRManageGetDocumentsAddPresenter.getDocumentItemBean8Position(holder.getAdapterPosition()).setFileLink(lHolder.mFileLinkEt.getText().toString().trim());
          setSubmitBtnEnable();
        }
      };
      lHolder.mFileLinkEt.addTextChangedListener(textWatcher);
      lHolder.mFileLinkEt.setTag(textWatcher);

      tag = lHolder.mRemarksEt.getTag();
      if (tag != null) {
        lHolder.mRemarksEt.removeTextChangedListener((TextWatcher) tag);
      }
      // Same pattern for the remark field, writing through setRemark.
      textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          mDRManageGetDocumentsAddPresenter.getDocumentItemBean8Position(holder.getAdapterPosition()).setRemark(lHolder.mRemarksEt.getText().toString().trim());
          setSubmitBtnEnable();
        }
      };
      lHolder.mRemarksEt.addTextChangedListener(textWatcher);
      lHolder.mRemarksEt.setTag(textWatcher);


      // The first entry has no delete icon, so it cannot be removed from the list; every later row
      // shows one.
      SysRes.setVisibleOrGone(lHolder.mDeleteIv, position == 0 ? false : true);
      lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          // Removes the entry at the row's current position, then refreshes everything so labels
          // renumber. For example, with three rows, deleting position 1 moves the former third row
          // to position 1, labelled "2".
          mDRManageGetDocumentsAddPresenter.getArg().getFilesDataArgs().remove(holder.getAdapterPosition());
          mAdapter.notifyDataSetChanged();
        }
      });


    }

    @Override
    public int getItemCount() {
      // Size of the presenter's entry list; each Add click raises it by one and each delete lowers
      // it by one.
      return mDRManageGetDocumentsAddPresenter.getDocumentItemListSize();
    }
  }

  //----------------------------- 内部类、枚举类、接口 -----------------------------------
  static class DocumentItemVh extends RecyclerView.ViewHolder {

    /**
     * Child views are looked up once in the constructor, so binds reuse them without searching
     * again.
     */
    ImageView mDeleteIv;

    EditText mFileNameEt;
    LinearLayout mFileNameLl;

    EditText mFileLinkEt;
    LinearLayout mFileLinkLl;

    EditText mRemarksEt;
    LinearLayout mRemarksLl;

    TextView tvPosition;


    DocumentItemVh(View item) {
      super(item);

      mDeleteIv = item.findViewById(R.id.deleteIv_decorationdocument_client_fragment_item_list);

      mFileNameEt = item.findViewById(R.id.FileNameEt_decorationdocument_client_fragment_item_list);
      mFileNameLl = item.findViewById(R.id.FileNameLl_decorationdocument_client_fragment_item_list);

      mFileLinkEt = item.findViewById(R.id.FileLinkEt_decorationdocument_client_fragment_item_list);
      mFileLinkLl = item.findViewById(R.id.FileLinkLl_decorationdocument_client_fragment_item_list);

      mRemarksEt = item.findViewById(R.id.RemarksEt_decorationdocument_client_fragment_item_list);
      mRemarksLl = item.findViewById(R.id.RemarksLl_decorationdocument_client_fragment_item_list);

      tvPosition = item.findViewById(R.id.tv_position);
    }

    private static DocumentItemVh newHolder(LayoutInflater inflater, ViewGroup parent) {
      // Inflating against the parent gives the row its layout params, while RecyclerView attaches
      // the row itself.
      return new DocumentItemVh(inflater.inflate(R.layout.decorationdocument_client_fragment_item_list, parent, false));
    }
  }

  public static class PageArg {
    /**
     * The same key is written by Builder.create and read by getPageArg.
     */
    private static final String ARG_JsonStr = "ARG_JsonStr";

    /**
     * The only serialized state; Gson skips static fields such as ARG_JsonStr.
     */
    private final FtPropertyBean mFtPropertyBean;


    public PageArg(FtPropertyBean ftPropertyBean) {
      mFtPropertyBean = ftPropertyBean;
    }


    public static PageArg getPageArg(@NonNull final Bundle bundle) {
      String jsonStr = bundle.getString(ARG_JsonStr);
      // Gson returns null for a null string, so a bundle without ARG_JsonStr produces no PageArg.
      return new Gson().fromJson(jsonStr, PageArg.class);
    }

    public String getJsonStr() {
      // Produces the same JSON shape that getPageArg reads, which lets the page argument be passed
      // on to the list page.
      return new Gson().toJson(this);
    }

  }

  /**
   * Carries the page argument as a raw JSON string and is Parcelable, so the builder can be stored
   * in a Parcel and rebuilt from it.
   */
  public static class Builder extends DecorationDocumentBaseFragmentBuilder<DecorationDocumentCreatorFragment> implements Parcelable {
    private String mJsonStr;


    public Builder(Context context, String jsonStr) {
      super(context);
      mJsonStr = jsonStr;
    }

    @Override
    public DecorationDocumentCreatorFragment create() {
      DecorationDocumentCreatorFragment fragment = new DecorationDocumentCreatorFragment();

      Bundle args = new Bundle();
      // The JSON is passed through unchanged; it is parsed only later, in getPageArg.
      args.putString(PageArg.ARG_JsonStr, mJsonStr);

      fragment.setArguments(args);
      return fragment;
    }


    @Override
    public String getPageTag() {
      return PAGE_TAG;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Only the JSON string is written; nothing passed to the superclass constructor goes into
      // the parcel.
      dest.writeString(this.mJsonStr);
    }

    protected Builder(Parcel in) {
      // Reads the single string in the same order writeToParcel wrote it.
      this.mJsonStr = in.readString();
    }

    @Override
    public int describeContents() {
      // Zero because the parcel holds no file descriptors.
      return 0;
    }

    /**
     * Android requires this static CREATOR field to rebuild a Builder from a Parcel through the
     * protected constructor.
     */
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
  }
}
