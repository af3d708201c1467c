/*
 * Drives the page that adds or edits a matter: it loads the matter and the place list together,
 * lets the user add up to nine picture items or a text, choose a place and phone, and then
 * submits. Pictures go through an upload step before the matter submit request; a text matter is
 * sent as the Gson JSON of the whole matter. Every change to the local draft is written back
 * through save, and a successful submit clears the draft and all data caches. mTextType, set by
 * the add-type choice, selects both the validation and the submit path.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * Adds or edits a matter: place, phone, picture items (uploaded, then CSSubmitMatter) or a text
 * (SubmitTextMatter). The local draft is kept in FulDataManager.sCache.
 */
public class FulMatterEditionPresenter extends BasePresenter<FulMatterEditionView> {
    /**
     * Cap on picture items per matter, used to limit how many pictures the picker may return.
     */
    private static final int MAX_PICTURES = 9;

    public interface AddMatterOperationListener {
        void selectAddPicture();

        void selectAddText();

        void selectCancel();
    }

    public interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> paths);
    }

    private final String mRecordId;
    private FulMatter mMatter;
    /**
     * Filled by the zip in updateAddMatterUI; selectFulPosition indexes into it, so positions
     * refer to the list shown by showPositionUI.
     */
    private ArrayList<FulPlace> mPlaces = new ArrayList<>();
    /**
     * True after the user picks the text option; it switches isDataValid, the work tray check and
     * submit to the text path.
     */
    private boolean mTextType;
    private Subscription mSubscription;

    public FulMatterEditionPresenter(String recordId) {
        mRecordId = recordId;
    }

    public void updateAddMatterUI() {
        if (!isViewAttached()) return;
        getView().showLoadingMatterItemListUi();
        // Zip waits for both the matter and the place list; the combiner stores both in fields
        // before the subscriber reads them.
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> Observable.zip(
                FulDataManager.getMatterDetailObservable(user, mRecordId, ""),
                FulDataManager.getMatterPlaceListObservable(user).onErrorReturn(e -> new ArrayList<FulPlace>()),
                (matter, places) -> {
                    mMatter = matter;
                    mPlaces = places;
                    return matter;
                })).subscribe(matter -> {
            if (!isViewAttached()) return;
            getView().updateMatterInfoUi(matter.getMatterId(), matter.getMatterPlaceName(), matter.getOwnerPhone());
            getView().showPositionUI(mPlaces, placeIndex());
            // A matter that already has items opens in edition mode; an empty one first asks
            // whether to add pictures or text.
            if (matter.getItemListCount() > 0) {
                getView().showMatterEditionUi(true);
                getView().updateMatterItemListUi(matter);
            } else getView().showAddRecordTypeUI();
        }, throwable -> {
            if (!isViewAttached()) return;
            // dealError handles the errors it knows and returns true; otherwise a generic failure
            // toast is shown.
            if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
            getView().showFailMatterDetailUi();
        });
    }

    /**
     * Returns the place's position in mPlaces, or null when the matter has no place id or no place
     * matches, which leaves nothing preselected.
     */
    private Integer placeIndex() {
        String id = mMatter.getMatterPlaceId();
        for (int i = 0; id != null && i < mPlaces.size(); i++)
            if (id.equals(mPlaces.get(i).getMatterPlaceId())) return i;
        return null;
    }

    private void save() {
        // Only the draft is persisted; a server matter is edited in memory only.
        if (mMatter != null && mMatter.isUnSubmitted()) FulDataManager.sCache.saveLocalFulMatter();
    }

    public void addMatter() {
        if (!isViewAttached() || mMatter == null) return;
        getView().showAddMatterOperationUi(getResourceString(R.string.ful_add_picture), getResourceString(R.string.ful_Add_Text),
                getResourceString(R.string.util_text_cancel), new AddMatterOperationListener() {
                    @Override
                    public void selectAddPicture() {
                        if (!isViewAttached()) return;
                        mTextType = false;
                        // With 7 items the picker may return at most 9 - 7 = 2 paths; at 9 or more
                        // nothing opens.
                        int remaining = MAX_PICTURES - mMatter.getItemListCount();
                        if (remaining <= 0) return;
                        getView().showPickMultiPictureUi(remaining, paths -> {
                            for (String path : paths) FulDataManager.createPicture2Matter(mMatter, path);
                            // Saves once after all picked paths are added, then redraws the list
                            // if the view is still there.
                            save();
                            if (!isViewAttached()) return;
                            getView().showMatterEditionUi(true);
                            getView().updateMatterItemListUi(mMatter);
                        });
                    }

                    @Override
                    public void selectAddText() {
                        mTextType = true;
                        if (isViewAttached()) getView().showRecordEditionUI4TextType();
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }

    /**
     * Needs a phone, plus a non-empty text for a text matter or at least one item for a picture
     * matter.
     */
    public boolean isDataValid(String tel) {
        return !TextUtils.isEmpty(tel) && mMatter != null
                && (mTextType ? !TextUtils.isEmpty(mMatter.getTextDetail()) : mMatter.getItemListCount() > 0);
    }

    /**
     * Checks run in order phone, place, then work tray per picture item, and the first failure
     * stops the submit with its own message.
     */
    public void submitMatter(String tel) {
        if (!isViewAttached() || mMatter == null) return;
        if (TextUtils.isEmpty(tel)) {
            showInfo(R.string.ful_input_tel_first);
            getView().showUiAction4TelEmpty();
            return;
        }
        if (mMatter.getMatterPlace() == null) {
            showInfo(R.string.ful_choose_position_first);
            return;
        }
        // Every picture item must carry a selected work tray; a text matter skips this check.
        if (!mTextType) for (FulItem item : mMatter.getMatterList())
            if (item.getSelectedWorkTrayBean() == null) {
                showInfo(R.string.batch2_Please_select_work_tray);
                return;
            }
        // The phone is written into the matter before submitting, so the JSON sent carries it, and
        // it is also stored as the default for later matters.
        setMatterTel(tel);
        FulDataManager.saveDefaultMobilePhone(tel);
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> submit(user)).subscribe(result -> {
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // Any ResultType other than 1 counts as failure, and the server message is shown.
            if (result.getResultType() != 1) {
                showInfo(result.getResultMessage());
                return;
            }
            // The draft is cleared only when this matter is the draft; all caches are dropped so
            // later lists reload from the server.
            if (mMatter.isUnSubmitted()) FulDataManager.sCache.clearLocalFulMatter();
            FulDataManager.destroyAllCache();
            getView().showSubmitMatterSuccUi(result.getMalfunctionId());
        }, throwable -> {
            dismissLoadingDialog();
            if (isViewAttached() && !DefectDataManager.dealError(throwable, getView()))
                showInfo(R.string.util_toast_failed_get_data);
        });
    }

    private Observable<FulSubmitResultType> submit(UserInterface user) {
        // The text path sends the whole matter as one JSON string without any upload step.
        if (mTextType)
            return FulDataManager.submitTextMatterObservable(user, InterfaceObj.getJsonStr4SubmitTextAndImageMatter(mMatter));
        return FulDataManager.uploadMatterImageObservable(user, mMatter).flatMap(matter -> {
            // save runs after the upload step and before the submit request, so the draft is
            // persisted in the state the upload left it.
            save();
            return FulDataManager.submitMatterObservable(user, matter);
        });
    }

    public void saveTextContent(String text) {
        if (mMatter == null) return;
        mMatter.setTextDetail(text);
        save();
    }

    public void setMatterTel(String tel) {
        if (mMatter == null) return;
        mMatter.setOwnerPhone(tel);
        save();
    }

    public void selectFulPosition(int position) {
        // Positions outside the loaded place list are ignored; a valid choice also becomes the
        // default place for later matters.
        if (mMatter == null || position < 0 || position >= mPlaces.size()) return;
        mMatter.setMatterPlace(mPlaces.get(position));
        FulDataManager.saveDefaultMatterPlace(mPlaces.get(position));
        save();
    }

    public FulItem getFulMatterItem8position(int position) {
        return mMatter == null || position < 0 || position >= mMatter.getItemListCount() ? null : mMatter.getMatterList().get(position);
    }

    public int getMatterListCount() {
        return mMatter == null ? 0 : mMatter.getItemListCount();
    }

    public void deleteItem8Position(int position) {
        // removePicture4Matter returning false stops the method before any save or redraw.
        if (mMatter == null || !FulDataManager.removePicture4Matter(mMatter, position)) return;
        save();
        if (!isViewAttached()) return;
        // Removing the last item returns the page to the add-type choice.
        if (mMatter.getItemListCount() == 0) getView().showAddRecordTypeUI();
        else getView().updateMatterItemListUi(mMatter);
    }

    public void editPicture8position(int position) {
        FulItem item = getFulMatterItem8position(position);
        // The local path is preferred, so an item that has not been uploaded is edited from its
        // file.
        if (item != null && isViewAttached())
            getView().showPictureEditUi(item.getLocalImageUrl() != null ? item.getLocalImageUrl() : item.getImageUrl(), position);
    }

    public void editPictureItem8position(int position) {
        if (getFulMatterItem8position(position) != null && isViewAttached()) getView().showItemEditionUi(mMatter, position);
    }

    /**
     * Keeps the draft (without empty items) when the page is left.
     */
    public void onBackPressed() {
        // Only the draft is kept; it is first stripped of empty items, then saved.
        if (mMatter == null || !mMatter.isUnSubmitted()) return;
        FulDataManager.sCache.clearEmptyItem4LocalFulMatter();
        FulDataManager.sCache.saveLocalFulMatter();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
