/*
 * Runs the screen for composing a follow-up matter: it shows the matter's items, telephone field,
 * position spinner and free-text field, and passes every user action to a
 * FulMatterEditionPresenter built from the record id in its arguments. The presenter calls back
 * through the FulMatterEditionView methods here to switch ViewAnimator children, refresh the item
 * list, fill the spinner and open other pages. Order matters: the presenter is created and
 * attached in onViewCreated, then views are bound and listeners wired, and only then is
 * updateAddMatterUI asked for, so callbacks find non-null fields. ItemListAdapter keeps no data of
 * its own and reads counts and items from the presenter on each bind. The scroll offset is saved
 * into the arguments bundle when the view is destroyed and restored after the next list refresh.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FulMatterEditionFragment extends FulBaseFragment implements FulMatterEditionView
{
	/**
	 * Returned by Builder.getPageTag, so it is the tag this page is identified by.
	 */
	public static final String PAGE_TAG = FulMatterEditionFragment.class.getSimpleName();
	/**
	 * Argument flag read in showSubmitMatterSuccUi to choose between simply closing this page
	 * after a submit and opening the detail page first.
	 */
	public static final String ARG_IsFromDefectDetailPage = "ARG_IsFromDefectDetailPage";

	/**
	 * Key of the NestedScrollView offset kept in the arguments bundle; Bundle.getInt returns 0
	 * when it was never stored, so a first display scrolls to the top.
	 */
	public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Every view field below is assigned in findViews and stays null until onViewCreated has run.
	 */
	private RecyclerView mRecyclerView;
	private LinearLayout mAddMatterBtn;
	/**
	 * Created lazily by the first updateMatterItemListUi call and reused afterwards.
	 */
	private ItemListAdapter mItemListAdapter;
	private LinearLayout mAddPictureMatterBtn;
	private Button mSubmitBtn;
	private Spinner mPositionSp;
	private EditText mTelEt;
	private NestedScrollView mNestedScrollView;
	private ViewAnimator mViewAnimator;
	private ViewAnimator mMatterListViewAnimator;
	private EditText mTextContentEt;
	private LayoutInflater mLayoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.ful_creator_fragment_add_matter, container, false);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Runs before any view exists, so nothing reached from dataAction may touch the view
		// fields.
		dataAction();
	}

	private FulMatterEditionPresenter mFulMatterEditionPresenter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Assumes arguments were set, as Builder.create does; a fragment made another way has null
		// arguments and fails here.
		final Bundle bundle = getArguments();
		final String recordId = bundle.getString(FulMatterEditionFragment.KEY_RECORD_ID);

		// A new presenter is made for each created view and paired with the detachView call in
		// onDestroyView.
		mFulMatterEditionPresenter = new FulMatterEditionPresenter(recordId);
		mFulMatterEditionPresenter.attachView(this);

		// Must follow attachView, because updateAddMatterUI inside uiAction makes the presenter
		// call back into this view.
		uiAction();
	}

	public static final String KEY_RECORD_ID = "keyRecordId";

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Detaching first stops the presenter from calling into views that are being torn down.
		mFulMatterEditionPresenter.detachView(false);
		// The arguments bundle outlives the view, so the offset survives until
		// updateMatterItemListUi scrolls back to it.
		getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
	}

	void dataAction()
	{
		initArgs();
		reqDatas();
	}

	void uiAction()
	{
		// getView() is non-null here because uiAction is only called from onViewCreated.
		findViews(getView());
		initUI();
		// Called last so the view callbacks it triggers find bound views and working listeners.
		mFulMatterEditionPresenter.updateAddMatterUI();
	}

	private void findViews(View view)
	{
		mNestedScrollView = (NestedScrollView) view.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
		mAddMatterBtn = (LinearLayout) view.findViewById(R.id.add_matter_btn_ful_fragment_add_record);
		mSubmitBtn = (Button) view.findViewById(R.id.submitBtn_ful_fragment_add_record);
		mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ful_fragment_add_record);
		mTelEt = (EditText) view.findViewById(R.id.telEt_ful_fragment_add_record);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_add_record);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_add_record);
		mMatterListViewAnimator = (ViewAnimator) view.findViewById(R.id.matterListViewAnimator_ful_fragment_add_matter);
		mAddPictureMatterBtn = (LinearLayout) view.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
		mTextContentEt = (EditText) view.findViewById(R.id.textContentEt_ful_fragment_add_record);
		// Shared by ItemListAdapter to inflate rows.
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void initUI()
	{
		initViews();
		setOnInteractListener();
	}

	private void initViews()
	{
		getToolBarManager().setTitle(R.string.ful_pageTitle_New_Item);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// With nested scrolling off, the list grows inside the NestedScrollView and scrolls with
		// the page rather than on its own.
		mRecyclerView.setNestedScrollingEnabled(false);
	}

	private void setOnInteractListener()
	{
		mAddMatterBtn.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View view)
			{
				super.showMethodPathInLogCat();
				// The add-matter button and the add-picture button both call addMatter; the
				// presenter decides what follows.
				mFulMatterEditionPresenter.addMatter();
			}
		});
		// One listener serves both the page's submit button and the toolbar submit text view, so
		// both submit the same way.
		final OnDebouncedClickListener submitListener = new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View view)
			{
				super.showMethodPathInLogCat();
				// The number is trimmed, so surrounding spaces never reach the presenter.
				final String tel = mTelEt.getText().toString().trim();
				mFulMatterEditionPresenter.submitMatter(tel);
			}
		};
		mSubmitBtn.setOnClickListener(submitListener);
		final String lFloorPlan = FulModule.getCurrentCSPropertyBean().getFloorPlan();
		// The floor-plan action is offered only when the value passes SysRes.isNotNAstring and is
		// also non-empty.
		final boolean hasFloorPlan = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);
		getToolBarManager().showSubmitTv(false).showFloorPlan(hasFloorPlan).clickFloorPlan(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View view)
			{
				super.showMethodPathInLogCat();
				final ArrayList<String> urlList = new ArrayList<String>();
				urlList.add(lFloorPlan);
				// Shows the single floor-plan URL in the preview, starting at index 0.
				ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), urlList, 0);
			}
		});
		// The toolbar submit view is hidden but still given submitListener, so making it visible
		// later needs no rewiring.
		getToolBarManager().showSubmitTv(false).clickSubmitTv(submitListener).showGuidancePage(false).clickGuidancePage(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View view)
			{
				super.showMethodPathInLogCat();
				getContainerView().showFulGuidancePage(getActivity());
			}
		});
		mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View view)
			{
				super.showMethodPathInLogCat();
				mFulMatterEditionPresenter.addMatter();
			}
		});
		mTelEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				final String tel = mTelEt.getText().toString().trim();
				// After each edit the toolbar submit is enabled only while the presenter accepts
				// the trimmed number.
				final boolean enable = mFulMatterEditionPresenter.isDataValid(tel);
				getToolBarManager().setSubmitEnable(enable);
			}
		});
		mTextContentEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every change is pushed to the presenter at once, so the presenter always holds
				// the current text.
				mFulMatterEditionPresenter.saveTextContent(s.toString());
			}
		});
	}

	@Override
	public void showSubmitMatterSuccUi(String matterId)
	{
		final Bundle bundle = getArguments();
		final boolean isFromDefectDetailPage = bundle.getBoolean(ARG_IsFromDefectDetailPage);
		// RESULT_OK is set before either branch, so the calling activity sees success whether this
		// page closes or goes on to the detail page.
		getActivity().setResult(Activity.RESULT_OK);
		if (isFromDefectDetailPage)
		{
			closePage();
		} else
		{
			// Opens the detail page with this fragment as the result target; when that page
			// returns, the callback closes this edit page through result.targetUI(), and any error
			// is only printed.
			getContainerView().showFulDetailPage(getActivity(), this, matterId).subscribe(new Action1<Result<FulMatterEditionFragment>>()
			{
				@Override
				public void call(Result<FulMatterEditionFragment> result)
				{
					result.targetUI().closePage();
				}
			}, new Action1<Throwable>()
			{
				@Override
				public void call(Throwable throwable)
				{
					throwable.printStackTrace();
				}
			});
		}
	}

	@Override
	public void showAddMatterOperationUi(String item0, String item1, String item2, final FulMatterEditionPresenter.AddMatterOperationListener addMatterOperationListener)
	{
		//select add matter type first
		final String[] titles = new String[]{item0, item1};
		final BottomSelectorPopDialog selectorPopDialog = new BottomSelectorPopDialog(getActivity(), titles, getResources().getColor(R.color.colorAccent));
		mBottomSelectorPopDialog = selectorPopDialog;
		selectorPopDialog.setListener(new BottomSelectorPopDialog.Listener()
		{
			@Override
			public void onBtnItemClick(int index)
			{
				switch (index)
				{
					case 0:
						addMatterOperationListener.selectAddPicture();
						break;
					default:
						addMatterOperationListener.selectAddText();
						break;
				}
			}

			@Override
			public void onCancelBtnClick()
			{
				// Dismissing the dialog is also reported, so the presenter can tell a cancel apart
				// from a choice.
				addMatterOperationListener.selectCancel();
			}
		}).show();
	}

	private BottomSelectorPopDialog mBottomSelectorPopDialog;

	@Override
	public void showPickMultiPictureUi(int pickImageCount, final FulMatterEditionPresenter.AddPictureListener addPictureListener)
	{
		final ImageModule imageModule = ImageModule.getInstance();
		imageModule.createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker()
		{
			@Override
			public void onImagePickSucc(final ArrayList<String> arrayList)
			{
				// hand the picked paths back with a short delay
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						addPictureListener.onImgPathReturn(arrayList);
					}
				}, 500);
			}
		}).setSelectCount(pickImageCount).startPick();
	}

	@Override
	public void showUiAction4TelEmpty()
	{
		// Brings up the keyboard on the telephone field so the user can fill in the missing
		// number.
		SysRes.showSoftInputOrNot(mTelEt, true);
	}

	@Override
	public void showTextItemEditionUi(FulMatter fulMatter, int position)
	{
		// ViewAnimator children as used here: 0 for choosing the record type, 1 for matter
		// editing, 2 for text editing.
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void updateMatterInfoUi(String matterId4Tts, String position, String matterTel)
	{
		// The text is set before the watcher below is added, so this initial value is not sent
		// back through setMatterTel; the watcher from setOnInteractListener does fire and updates
		// the toolbar submit state.
		mTelEt.setText(matterTel);
		mTelEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The presenter copy of the number follows each keystroke, untrimmed.
				mFulMatterEditionPresenter.setMatterTel(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	private void initArgs()
	{

	}

	@Override
	public void showLoadingMatterItemListUi()
	{
		// The list animator shows child 1 while loading and child 0, set in
		// updateMatterItemListUi, once items are ready.
		mMatterListViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showLoadingMatterDetailUi()
	{

	}

	@Override
	public void showEmptyMatterDetailUI()
	{

	}

	@Override
	public void showFailMatterDetailUi()
	{
		// A failed load leaves the page instead of showing an error state.
		closePage();
	}

	private void closePage()
	{
		getContainerView().pageBack();
	}

	private void reqDatas()
	{

	}

	@Override
	public void showMatterEditionUi(boolean isShowCamera4MobileDevice)
	{
		mViewAnimator.setDisplayedChild(1);
		// The add-picture button is shown or removed according to the flag the presenter passes.
		SysRes.setVisibleOrGone(mAddPictureMatterBtn, isShowCamera4MobileDevice);
	}

	@Override
	public void showRecordEditionUI4TextType()
	{
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void updateMatterItemListUi(FulMatter fulMatter)
	{
		mMatterListViewAnimator.setDisplayedChild(0);
		// The adapter is built once; later calls only notify, since it reads fresh data from the
		// presenter on each bind.
		if (mRecyclerView.getAdapter() == null || mItemListAdapter == null)
		{
			mItemListAdapter = new ItemListAdapter();
			mRecyclerView.setAdapter(mItemListAdapter);
		} else
		{
			mItemListAdapter.notifyDataSetChanged();
		}

		// Posted so the restore runs after the RecyclerView has laid out its new rows; earlier,
		// the content may be too short and NestedScrollView would clamp the saved offset.
		mRecyclerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
			}
		});
	}

	@Override
	public void showItemEditionUi(FulMatter fulMatter, int position)
	{
		// Item editing happens on its own page, opened by matter id and item position.
		new FulItemEditionFragment.Builder(getActivity(), fulMatter.getMatterId(), position).display();
	}

	@Override
	public void showPictureEditUi(String url, int adapterPositionFinal)
	{
		// Opens the picture editor for the given URL and adapter position.
		new FulEditionFragment.Builder(getActivity(), url, adapterPositionFinal).display();
	}

	@Override
	public void showAddRecordTypeUI()
	{
		mViewAnimator.setDisplayedChild(0);
	}

	@Override
	public boolean onBackPressed()
	{
		// The presenter is told first; the return value, whether back was consumed, comes from the
		// base class.
		mFulMatterEditionPresenter.onBackPressed();

		return super.onBackPressed();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Both keyboards are hidden so none stays open when the page leaves the foreground.
		SysRes.showSoftInputOrNot(mTelEt, false);
		SysRes.showSoftInputOrNot(mTextContentEt, false);
	}

	/**
	 * Holds the record id and entry-point flag and turns them into fragment arguments; being
	 * Parcelable, it can be passed inside a Parcel or Bundle.
	 */
	public static class Builder extends FulFragmentBuilder<FulMatterEditionFragment> implements Parcelable
	{
		private final String mRecordId;
		private boolean mIsFromDefectDetailPage;

		public Builder(Context context, String recordId, boolean isFromDefectDetailPage)
		{
			super(context);
			mRecordId = recordId;
			mIsFromDefectDetailPage = isFromDefectDetailPage;
		}

		@Override
		public FulMatterEditionFragment create()
		{
			final FulMatterEditionFragment fragment = new FulMatterEditionFragment();
			final Bundle args = new Bundle();
			args.putString(FulMatterEditionFragment.KEY_RECORD_ID, mRecordId);
			args.putBoolean(ARG_IsFromDefectDetailPage, mIsFromDefectDetailPage);
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public String getPageTag()
		{
			return FulMatterEditionFragment.PAGE_TAG;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(this.mRecordId);
			// The boolean is stored as 1 or 0 and read back as != 0; writes here must keep the
			// same order as the reads in Builder(Parcel).
			dest.writeByte(mIsFromDefectDetailPage ? (byte) 1 : (byte) 0);
		}

		protected Builder(Parcel in)
		{
			this.mRecordId = in.readString();
			this.mIsFromDefectDetailPage = in.readByte() != 0;
		}

		public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>()
		{
			@Override
			public Builder createFromParcel(Parcel source)
			{
				return new Builder(source);
			}

			@Override
			public Builder[] newArray(int size)
			{
				return new Builder[size];
			}
		};
	}

	/**
	 * One row layout serves picture and text items; the image and separator are hidden for text
	 * items in onBindViewHolder.
	 */
	private static class PicturePieceViewHolder extends RecyclerView.ViewHolder
	{
		private final View mSeparator;
		public ImageView mIv;
		public TextView mContentTv;
		public TextView mWorkTrayTv;
		public ImageView mDeleteIv;

		public PicturePieceViewHolder(View itemView)
		{
			super(itemView);

			mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_matter_edit);
			mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_matter_edit);
			mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_ful_item_matter_edit);
			mSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_matter_edit);
			mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_matter_edit);
		}

		public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent)
		{
			final int resId = R.layout.ful_creator_item_piece_edit;
			final View view = inflater.inflate(resId, parent, false);
			return new PicturePieceViewHolder(view);
		}
	}

	/**
	 * Count and items come from the presenter at bind time, so a notifyDataSetChanged shows
	 * whatever the presenter holds then.
	 */
	private class ItemListAdapter extends RecyclerView.Adapter
	{
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
		{
			final FulItem fulItem = mFulMatterEditionPresenter.getFulMatterItem8position(position);
			if (fulItem == null)
			{
				// With no item, the row keeps whatever a previous bind left in its views.
				return;
			}

			final PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;

			viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener()
			{
				@Override
				public void onDebouncedClick(View view)
				{
					super.showMethodPathInLogCat();
					// getAdapterPosition is read at click time, not the bound position, so a row
					// moved by earlier deletions removes the right item.
					mFulMatterEditionPresenter.deleteItem8Position(holder.getAdapterPosition());
				}
			});

			final ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = fulItem.getSelectedMultiWorkIssueBeen();
			// Cleared first because recycled holders still carry text from their last item.
			viewHolder.mContentTv.setText("");
			if (selectedMultiWorkIssueBeen != null)
			{
				final String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), selectedMultiWorkIssueBeen);
				viewHolder.mContentTv.setText(workIssueNameListString);
			}

			final WorkTrayBean selectedWorkTrayBean = fulItem.getSelectedWorkTrayBean();
			viewHolder.mWorkTrayTv.setText("");
			if (selectedWorkTrayBean != null)
			{
				viewHolder.mWorkTrayTv.setText(selectedWorkTrayBean.getName());
			}

			final int contentTvTextColor =
					Color.parseColor(TextUtils.isEmpty(fulItem.getContentStr()) ? "#999999" : "#666666");
			viewHolder.mContentTv.setTextColor(contentTvTextColor);

			final String imgUrl = fulItem.getLocalImageUrl();

			final boolean isPictureItemType = fulItem.isPictureItemType();
			SysRes.setVisibleOrGone(viewHolder.mIv, isPictureItemType);
			SysRes.setVisibleOrGone(viewHolder.mSeparator, isPictureItemType);

			if (isPictureItemType)
			{
				// Loads with every cache disabled, so each bind reads the image at imgUrl again.
				new ImageBuilder().disableAllCache().display(viewHolder.mIv, imgUrl);
			}
			// Text items get a null listener, so a recycled row does not keep a picture click
			// handler from an earlier bind.
			final View.OnClickListener IvListener = isPictureItemType ? new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mFulMatterEditionPresenter.editPicture8position(holder.getAdapterPosition());
				}
			} : null;
			viewHolder.mIv.setOnClickListener(IvListener);

			viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener()
			{
				@Override
				public void onDebouncedClick(View view)
				{
					super.showMethodPathInLogCat();
					// A tap anywhere else on the row goes to editPictureItem8position with the
					// row's current adapter position.
					mFulMatterEditionPresenter.editPictureItem8position(holder.getAdapterPosition());
				}
			});
		}

		@Override
		public int getItemCount()
		{
			// The adapter holds no list of its own, so this must match what
			// getFulMatterItem8position can return.
			return mFulMatterEditionPresenter.getMatterListCount();
		}
	}

	private class PositionAdapter extends BaseAdapter
	{
		private final ArrayList<String> mPositionStrList;

		public PositionAdapter(ArrayList<String> positionStrList)
		{
			mPositionStrList = positionStrList;
		}

		@Override
		public int getCount()
		{
			return mPositionStrList.size();
		}

		@Override
		public String getItem(int position)
		{
			return mPositionStrList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final View view = mLayoutInflater.inflate(R.layout.ful_creator_item_position, parent, false);
			if (view != null)
			{
				final String itemStr = getItem(position);
				((TextView) view.findViewById(R.id.tv_ful_item_position)).setText(itemStr);
			}
			return view;
		}
	}

	@Override
	public void showPositionUI(ArrayList<FulPlace> allMatterPlaceList, Integer matterPositionIndex)
	{
		// The same row layout is used for the closed spinner and its drop-down; both convert
		// methods show the place name.
		final SimpleArrayAdapter<FulPlace> fulPlaceBaseAdapter = new SimpleArrayAdapter<FulPlace>(getActivity(), R.layout.ful_creator_item_position, R.layout.ful_creator_item_position)
		{
			@Override
			protected void convert(ViewHolder viewHolder, FulPlace item, int position)
			{
				viewHolder.setText(R.id.tv_ful_item_position, item.getMatterPlaceName());
			}

			@Override
			protected void convert4DropDown(ViewHolder viewHolder, FulPlace item, int position)
			{
				viewHolder.setText(R.id.tv_ful_item_position, item.getMatterPlaceName());
			}
		};
		// addAll keeps list order, so a spinner position equals the index in allMatterPlaceList.
		fulPlaceBaseAdapter.addAll(allMatterPlaceList);
		mPositionSp.setAdapter(fulPlaceBaseAdapter);
		// With a null index the spinner keeps its default selection.
		if (matterPositionIndex != null)
		{
			mPositionSp.setSelection(matterPositionIndex);
		}
		mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The presenter receives the spinner position, which is also the index in
				// allMatterPlaceList.
				mFulMatterEditionPresenter.selectFulPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}
}
