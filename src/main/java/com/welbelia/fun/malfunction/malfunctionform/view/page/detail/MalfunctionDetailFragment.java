/*
 * Shows one report, chosen by the id in its arguments, along with the staff actions its state
 * allows. The main presenter loads the detail and reports back through a listener. The page then
 * fills the fields, rebuilds the picture rows and shows the buttons that fit the role and status.
 * Two more presenters, one for status changes and one for voice playback, are attached when the
 * view is made and detached when it goes. A successful status change or a tap on the failed screen
 * reloads the detail, each time after dropping this id's entry from the shared editing cache.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionOperationPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionDetail4EditingPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditorCheckFragment;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * A report's detail and picture items; for staff also the actions its state allows.
 */
public class MalfunctionDetailFragment extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetail4EditingPresenter>
        implements MalfunctionDetailView, MalfunctionOperationsView, AudioPlayerView {
    /**
     * Tag by which the host knows this page; the builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();
    /**
     * Bundle key for the report id; the builder writes it and getMalfunctionId reads it.
     */
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    /**
     * Children by index: 0 content, 1 loading, 2 empty, 3 failed.
     */
    private ViewAnimator mViewAnimator;
    private MalfunctionOperationPresenter mOperationPresenter;
    private AudioPlayerPresenter mAudioPlayerPresenter;

    /**
     * Reads the id from the arguments that Builder.create sets, so the page must be made through
     * the builder.
     */
    private String getMalfunctionId() {
        return getArguments().getString(ARG_MalfunctionId);
    }

    @Override
    public MalfunctionDetail4EditingPresenter createPresenter() {
        // The role comes first and the id second here, the reverse of the editor presenter's
        // order.
        return new MalfunctionDetail4EditingPresenter(getAppStaffRole(), getMalfunctionId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_detail);
        // These two presenters are separate from the main one and are attached by hand, so
        // onDestroyView detaches them.
        mOperationPresenter = new MalfunctionOperationPresenter();
        mOperationPresenter.attachView(this);
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mAudioPlayerPresenter.attachView(this);
        view.findViewById(R.id.playVoiceBtn_malfunction_fragment_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });
        // The failed screen acts as a retry: a tap reloads the same way as the first load.
        view.findViewById(R.id.failTv_malfunction_fragment_detail).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateDetail();
            }
        });
        // Captured once for all the button listeners below.
        final String id = getMalfunctionId();
        // Each button gets its own listener, which uses its captured id to pick the action; the
        // final else branch is the edit button, the only id left.
        int[] buttons = {R.id.cancelBtn_malfunction_fragment_detail, R.id.processedBtn_malfunction_fragment_detail,
                R.id.handOverBtn_malfunction_fragment_detail, R.id.finishBtn_malfunction_fragment_detail,
                R.id.checkPassBtn_malfunction_fragment_detail, R.id.checkRejectBtn_malfunction_fragment_detail,
                R.id.approveBtn_malfunction_fragment_detail, R.id.checkBtn_malfunction_fragment_detail,
                R.id.editBtn_malfunction_fragment_detail};
        for (final int button : buttons)
            view.findViewById(button).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Six of the ids go straight to the operations presenter with this report's
                    // id. Approve first asks for a signature, and check and edit open other pages
                    // of the module.
                    if (button == R.id.cancelBtn_malfunction_fragment_detail) mOperationPresenter.cancelMalfunction(id);
                    else if (button == R.id.processedBtn_malfunction_fragment_detail) mOperationPresenter.processedMalfunction(id);
                    else if (button == R.id.handOverBtn_malfunction_fragment_detail) mOperationPresenter.handedOver2TheConstructionMalfunction(id);
                    else if (button == R.id.finishBtn_malfunction_fragment_detail) mOperationPresenter.constructionFinishMalfunction(id);
                    else if (button == R.id.checkPassBtn_malfunction_fragment_detail) mOperationPresenter.checkPassMalfunction(id);
                    else if (button == R.id.checkRejectBtn_malfunction_fragment_detail) mOperationPresenter.checkRejectMalfunction(id);
                    else if (button == R.id.approveBtn_malfunction_fragment_detail) showSignatureDialog(id);
                    else if (button == R.id.checkBtn_malfunction_fragment_detail) new MalfunctionEditorCheckFragment.Builder(getActivity(), id).display();
                    else new MalfunctionEditor1Fragment.Builder(getActivity(), id).display();
                }
            });
        // Set before the first load below, so that load's result reaches these callbacks.
        presenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                // Results that arrive after the view is gone are dropped, because the UI methods
                // look up views through getView.
                if (getView() != null) showMalfunctionDetailUi(malfunctionBean);
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable e) {
                if (getView() == null) return;
                // A missing element or server state code 2002 shows the empty screen with no
                // message. Any other error shows the failed screen; an error code then goes to the
                // shared authority handler, and anything else goes to the common handler and is
                // printed only if that handler does not take it.
                if (e instanceof NoSuchElementException
                        || e instanceof ErrorCodeException && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2002) {
                    showEmptyMalfunctionDetailUi();
                } else {
                    showFailMalfunctionDetailUi();
                    if (e instanceof ErrorCodeException)
                        CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(MalfunctionDetailFragment.this, ((ErrorCodeException) e).getRequestStatus());
                    else if (!ModelSourceExceptionUtils.dealCommonException(e, MalfunctionDetailFragment.this)) e.printStackTrace();
                }
            }
        });
        // First load, run once the views and listeners are ready.
        updateDetail();
    }

    /**
     * Used for the first load, the retry tap and after a successful staff action.
     */
    private void updateDetail() {
        // Drops the cached editing object for this id before the reload.
        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(getMalfunctionId());
        presenter.updateMalfunctionDetail();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attachView calls in onViewCreated and runs before the view is torn down.
        mOperationPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);
        super.onDestroyView();
    }

    /** Signature for the approval (DoType 7), drawn on a blank picture and uploaded with it. */
    private void showSignatureDialog(final String id) {
        // A 600 by 300 pixel white bitmap is the canvas, and the view is given the same pixel
        // size.
        final HandWrite handWrite = new HandWrite(getActivity());
        Bitmap blank = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        handWrite.setPicture(blank);
        handWrite.setEditEnable(true);
        handWrite.setLayoutParams(new ViewGroup.LayoutParams(600, 300));
        showDialog(new AlertDialog.Builder(getActivity())
                .setTitle(R.string.malfunction_action_approve)
                .setView(handWrite)
                .setNegativeButton(R.string.util_text_cancel, null)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One file per report in the app cache directory, overwritten by each
                        // approval of the same id; for example, id 42 gives signature_42.png.
                        File file = new File(getActivity().getCacheDir(), "signature_" + id + ".png");
                        // The stream is closed before the path is handed on. An IOException shows
                        // the failure message and skips the request.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            handWrite.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            showInfo(R.string.utils_text_Submission_Failed);
                            return;
                        }
                        // Runs only after the PNG has been written at quality 100.
                        mOperationPresenter.approvalMalfunction(id, file.getPath());
                    }
                }));
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean bean) {
        // Reached only while the view exists, because the listener checks getView first.
        View v = getView();
        ((TextView) v.findViewById(R.id.noTv_malfunction_fragment_detail)).setText(bean.getMalfunctionNo());
        ((TextView) v.findViewById(R.id.statusTv_malfunction_fragment_detail)).setText(
                MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), bean.getStatus()));
        ((TextView) v.findViewById(R.id.infoTv_malfunction_fragment_detail)).setText(getString(R.string.malfunction_detail_info,
                bean.getBuilding(), bean.getFloor(), bean.getUnit(), text(bean.getLocationParentMalfunctionName()),
                text(bean.getLocationMalfunctionName()), text(bean.getTypeParentMalfunctionClassName()),
                text(bean.getTypeMalfunctionClassName()), bean.getContactName(), bean.getContactNumber(),
                text(bean.getContactEmailAddress()), bean.getAddTimeStr()));
        ((TextView) v.findViewById(R.id.remarkTv_malfunction_fragment_detail)).setText(bean.getRemark());
        // The voice row is shown, and the player given the URL, only when the URL is non-empty and
        // passes SysRes.isNotNAstring; otherwise the row is hidden.
        boolean hasVoice = !TextUtils.isEmpty(bean.getVoiceUrl()) && SysRes.isNotNAstring(bean.getVoiceUrl());
        SysRes.setVisibleOrGone(v.findViewById(R.id.voiceLl_malfunction_fragment_detail), hasVoice);
        if (hasVoice) mAudioPlayerPresenter.setAudioUrlPath(bean.getVoiceUrl());

        LinearLayout itemsLl = (LinearLayout) v.findViewById(R.id.itemsLl_malfunction_fragment_detail);
        // Cleared first so that a reload does not add the rows twice.
        itemsLl.removeAllViews();
        // MatterList items come first, then MalfunctionImage items; a null list adds nothing.
        ArrayList<MalfunctionBean.MalItemBean> items = new ArrayList<>();
        if (bean.getMatterList() != null) items.addAll(bean.getMatterList());
        if (bean.getMalfunctionImage() != null) items.addAll(bean.getMalfunctionImage());
        for (final MalfunctionBean.MalItemBean item : items) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.malfunction_item_malitem_edit, itemsLl, false);
            ((TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit)).setText(item.getContentStr());
            new ImageBuilder().display((ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit), item.getImageUrl());
            // The delete icon stays hidden here, since rows on this page only open the item
            // detail.
            itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit).setVisibility(View.GONE);
            itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // Each row opens that item's own detail page.
                    new MalItemDetailFragment.Builder(getActivity(), item).display();
                }
            });
            itemsLl.addView(itemView);
        }

        int status = bean.getStatus();
        // Any role other than the tenant one counts as staff; a tenant sees none of the action
        // buttons.
        boolean staff = !MalfunctionRole.ROLE_TYPE_Tenant_Malfunction.equals(getAppStaffRole());
        boolean submitted = status == MalfunctionStateBean.STATE_Submitted;
        boolean underCheck = status == MalfunctionStateBean.STATE_Under_Check;
        // Buttons by status: Submitted shows cancel, processed, hand over and edit;
        // Under_Processing or Check_Failed shows finish; Under_Check shows check, pass and reject;
        // Not_Signed shows approve. Any other status shows none, so a staff user on a Submitted
        // report sees exactly four buttons.
        show(v, R.id.cancelBtn_malfunction_fragment_detail, staff && submitted);
        show(v, R.id.processedBtn_malfunction_fragment_detail, staff && submitted);
        show(v, R.id.handOverBtn_malfunction_fragment_detail, staff && submitted);
        show(v, R.id.editBtn_malfunction_fragment_detail, staff && submitted);
        show(v, R.id.finishBtn_malfunction_fragment_detail, staff && (status == MalfunctionStateBean.STATE_Under_Processing
                || status == MalfunctionStateBean.STATE_Check_Failed));
        show(v, R.id.checkBtn_malfunction_fragment_detail, staff && underCheck);
        show(v, R.id.checkPassBtn_malfunction_fragment_detail, staff && underCheck);
        show(v, R.id.checkRejectBtn_malfunction_fragment_detail, staff && underCheck);
        show(v, R.id.approveBtn_malfunction_fragment_detail, staff && status == MalfunctionStateBean.STATE_Not_Signed);
        // The content child is shown last, after every field and button has been set.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Shows or hides the view with the given id inside root.
     */
    private static void show(View root, int id, boolean visible) {
        SysRes.setVisibleOrGone(root.findViewById(id), visible);
    }

    /**
     * Turns null into an empty string for the optional fields of the info text; any other value
     * becomes its string form.
     */
    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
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
    public void showStaffUpdateMalfunctionFailUi(StaffUpdateMalfunctionArg arg) {
    }

    @Override
    public void showStaffUpdateMalfunctionSuccUi(StaffUpdateMalfunctionArg arg, ResultBean resultBean) {
        // A successful status change reloads the report, which also redraws the buttons for the
        // new status.
        updateDetail();
    }

    @Override
    public void setPlayBtnUi(boolean isEnabled, String playText, boolean isPlaying) {
        View v = getView();
        v.findViewById(R.id.playVoiceBtn_malfunction_fragment_detail).setEnabled(isEnabled);
        ((TextView) v.findViewById(R.id.playVoiceTv_malfunction_fragment_detail)).setText(playText);
    }

    /**
     * Makes the page for one report id and can be parcelled, carrying only that id.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment> implements Parcelable {
        private final String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionDetailFragment create() {
            // The id travels in the arguments Bundle, which Android keeps when it recreates the
            // fragment.
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle args = new Bundle();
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
            // Writes only the id; the Parcel constructor reads it back.
            dest.writeString(mMalfunctionId);
        }

        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
        }

        /**
         * Android's Parcelable needs this static field to rebuild builders from parcels.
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
