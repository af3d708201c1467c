/*
 * Edits a report's class levels, description and picture items, then hands the form on to the
 * contact page. The presenter loads the report and signals which screen to show. The page pushes
 * every text change to the presenter and rebuilds the class and item rows whenever the presenter
 * calls showMalTypeListUi or updateMalItemListUi. Taps on those rows go to the class or item
 * sub-presenter instead of changing the views directly. When the presenter goes on,
 * showEditor2Page copies the loaded bean and the selected classes into an upload argument.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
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

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalTypeListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor1Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * Report form of the staff: class levels, description and pictures of a report (a new one for id
 * "LOCAL_Malfunction"), then the contact page, which submits it.
 */
public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditor1View, MalfunctionEditor1Presenter>
        implements MalfunctionEditor1View {
    /**
     * Tag by which the host knows this page; the builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();
    /**
     * Bundle key for the report id; the new-report id is passed the same way.
     */
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    private ViewAnimator mViewAnimator;
    private EditText mContentEt;
    /**
     * Bean from the last successful load, with its MatterList items moved into MalfunctionImage;
     * showEditor2Page reads it.
     */
    private MalfunctionBean mMalfunctionBean;

    @Override
    public MalfunctionEditor1Presenter createPresenter() {
        // Id first and role second, the reverse of the detail presenter's order.
        return new MalfunctionEditor1Presenter(getArguments().getString(ARG_MalfunctionId), getAppStaffRole());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_editor1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_new_item);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_editor1);
        mContentEt = (EditText) view.findViewById(R.id.contentEt_malfunction_fragment_editor1);
        // Every change goes to the presenter, including the setText made when a report is loaded,
        // since setText also calls the watcher.
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.changeContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.addItemBtn_malfunction_fragment_editor1).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Item changes go through the item list sub-presenter.
                presenter.getMalItemListPresenter().addPictureItem();
            }
        });
        view.findViewById(R.id.nextBtn_malfunction_fragment_editor1).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.goNextPage();
            }
        });
        // The listener is set before updateMalfunctionEditor starts the load, so the loaded bean
        // is caught here; a failed load does nothing in this listener.
        presenter.setListener(new MalfunctionEditor1Presenter.OnMalfunctionModificationListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                mMalfunctionBean = malfunctionBean;
                // a loaded report keeps its items in MatterList: the page shows and hands them on as its items
                if (malfunctionBean.getMatterList() != null) {
                    // Moves the items in place: with 2 matter items and 3 images, the image list
                    // becomes those 2 followed by the 3, and the matter list is left empty. This
                    // is the same order the detail page shows.
                    malfunctionBean.getMalfunctionImage().addAll(0, malfunctionBean.getMatterList());
                    malfunctionBean.getMatterList().clear();
                }
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable e) {
            }
        }).updateMalfunctionEditor();
    }

    @Override
    public boolean onBackPressed() {
        // Clears the editing state before the usual back handling, so it is cleared whether or not
        // the base class takes the press.
        presenter.clearEditingMalfunction();
        return super.onBackPressed();
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean) {
        mContentEt.setText(malfunctionBean.getRemark());
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Children by index: 0 form, 1 loading, 2 empty, 3 failed.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showMalfunctionEditor1Ui() {
        mViewAnimator.setDisplayedChild(0);
    }

    /** One row a class level; a row opens the classes of its level. */
    @Override
    public void showMalTypeListUi() {
        // Rows are rebuilt from scratch on each call, one for each level the class presenter
        // holds.
        LinearLayout classLl = (LinearLayout) getView().findViewById(R.id.classLl_malfunction_fragment_editor1);
        classLl.removeAllViews();
        final MalTypeListPresenter types = presenter.getMalTypeListPresenter();
        for (int level = 0; level < types.getMalTypeListSize(); level++) {
            final MalTypeBean typeBean = types.getMalTypeBean(level);
            final ArrayList<MalTypeBean.MalClassBean> classes = typeBean.getMalfunctionClassList();
            // A level with a null class list gets no names, so the loop below never reads that
            // list and the row shows no choice.
            CharSequence[] names = new CharSequence[classes == null ? 0 : classes.size()];
            int checked = -1;
            for (int i = 0; i < names.length; i++) {
                names[i] = classes.get(i).getName();
                // If more than one class of a level is marked, the last one wins; -1 means none is
                // selected.
                if (presenter.isMalClassSelected(level, i)) checked = i;
            }
            TextView row = new TextView(getActivity());
            row.setPadding(0, 16, 0, 16);
            // For example, classes A, B and C with B selected give the level name, a colon and B,
            // and the dialog opens with B checked.
            row.setText(typeBean.getName() + ": " + (checked < 0 ? "" : names[checked]));
            // Copied into finals because the click listener captures them while the loop variables
            // keep changing.
            final int lvl = level;
            final CharSequence[] items = names;
            final int checkedItem = checked;
            row.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    new AlertDialog.Builder(getActivity()).setTitle(typeBean.getName())
                            .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the selection changes here; the row text comes from the
                                    // next showMalTypeListUi.
                                    types.selectMalClass(lvl, which);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
            classLl.addView(row);
        }
    }

    @Override
    public void updateMalItemListUi() {
        // Rebuilt on each call, so the positions captured below match the list as it was at that
        // moment.
        LinearLayout itemsLl = (LinearLayout) getView().findViewById(R.id.itemsLl_malfunction_fragment_editor1);
        itemsLl.removeAllViews();
        for (int i = 0; i < presenter.getMalItemListPresenter().getMalItemListSize(); i++) {
            final int position = i;
            MalfunctionBean.MalItemBean item = presenter.getMalItemListPresenter().getMalItem8position(i);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.malfunction_item_malitem_edit, itemsLl, false);
            ((TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit)).setText(item.getContentStr());
            // A local path, when set, wins over the server URL; caches are turned off for these
            // images.
            new ImageBuilder().disableAllCache().display((ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit),
                    item.getLocalImageUrl() != null ? item.getLocalImageUrl() : item.getImageUrl());
            itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Delete and edit go to the item presenter by position.
                    presenter.getMalItemListPresenter().deleteItem8Position(position);
                }
            });
            itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    presenter.getMalItemListPresenter().editItem8position(position);
                }
            });
            itemsLl.addView(itemView);
        }
    }

    @Override
    public void showItemEditionUi(int position, MalfunctionBean.MalItemBean malItemBean) {
        // Opens the item editor for a result and acts only on RESULT_OK, reading back the index (0
        // if the extra is missing) and the edited item from the intent.
        showMalItemEditorPage(getActivity(), this, position, malItemBean).subscribe(new Action1<Result<MalfunctionEditor1Fragment>>() {
            @Override
            public void call(Result<MalfunctionEditor1Fragment> result) {
                if (result.resultCode() != android.app.Activity.RESULT_OK) return;
                Intent data = result.data();
                // The update goes to the fragment instance carried in the result, not to this
                // captured one.
                result.targetUI().presenter.reSetMalItemDataAndView(data.getIntExtra(MalItemEditorFragment.EXTRA_ItemIndex, 0),
                        (MalfunctionBean.MalItemBean) data.getSerializableExtra(MalItemEditorFragment.EXTRA_MalItemBean));
            }
        });
    }

    @Override
    public void showPickMultiPictureUi(int maxSelectPhotoNum, final MalItemListView.AddPictureListener addPictureListener) {
        // The picker allows at most maxSelectPhotoNum images and passes their paths to the
        // listener.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(ArrayList<String> imagePaths) {
                addPictureListener.onImgPathReturn(imagePaths);
            }
        }).setSelectCount(maxSelectPhotoNum).startPick();
    }

    @Override
    public void showPictureEditUi(String localImagePath) {
        new PictureEditorFragment.Builder(getActivity(), localImagePath).display();
    }

    @Override
    public void showMalItemAdditionUi(boolean isShow) {
        SysRes.setVisibleOrGone(getView().findViewById(R.id.addItemBtn_malfunction_fragment_editor1), isShow);
    }

    /** Goes on to the contact page with the form as a new report (位置 = level 0, 類型 = level 1). */
    @Override
    public void showEditor2Page(String malfunctionId) {
        // Builds the upload argument from the bean kept at load time, so a load must have
        // succeeded first.
        UploadMalfunctionArg arg = new UploadMalfunctionArg();
        arg.setRemark(mMalfunctionBean.getRemark());
        arg.setBuilding(mMalfunctionBean.getBuilding());
        arg.setFloor(mMalfunctionBean.getFloor());
        arg.setUnit(mMalfunctionBean.getUnit());
        // This list already holds the items moved from MatterList on load.
        arg.setMalfunctionImage(mMalfunctionBean.getMalfunctionImage());
        ArrayList<MalTypeBean.MalClassBean> classes = mMalfunctionBean.getSelectMalClassBean();
        // Each level is set only when it exists and is not null; for example, a level 0 class with
        // id 12 and nothing at level 1 sets the location id to "12" and leaves the type id unset.
        if (classes.size() > 0 && classes.get(0) != null) arg.setLocationMalfunctionClassId(String.valueOf(classes.get(0).getMalfunctionClassId()));
        if (classes.size() > 1 && classes.get(1) != null) arg.setTypeMalfunctionClassId(String.valueOf(classes.get(1).getMalfunctionClassId()));
        getContainerView().showMalfunctionEditor2Page(getActivity(), this, arg).subscribe(new Action1<Result<MalfunctionEditor1Fragment>>() {
            @Override
            public void call(Result<MalfunctionEditor1Fragment> result) {
            }
        });
    }

    @Override
    public void closePage() {
        // Leaves through the host's pageBack rather than closing the activity itself.
        getContainerView().pageBack();
    }

    /**
     * Same shape as the detail page builder: it keeps and parcels only the report id.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable {
        private final String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionEditor1Fragment create() {
            MalfunctionEditor1Fragment fragment = new MalfunctionEditor1Fragment();
            Bundle args = new Bundle();
            // createPresenter reads the id back from these arguments.
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mMalfunctionId);
        }

        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
        }

        /**
         * Android's Parcelable needs this static field to rebuild the builder.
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
