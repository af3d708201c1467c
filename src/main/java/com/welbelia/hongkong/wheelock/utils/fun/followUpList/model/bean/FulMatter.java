/*
 * Models a follow-up matter in three shapes: the local draft made by newLocalEmptyInstance with
 * the fixed ID_LOCAL_RECORD id, one matter per server row made by newServerInstanceList, or a
 * place entry known only by its class id. The getters fall back between the matter's own fields
 * and its FulPlace, so the same id and name calls work for every shape. InterfaceObj serializes
 * the whole object with Gson, which by default takes JSON keys from these field names, so renaming
 * a field changes the submitted JSON.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A matter: a place of a defect (CSMalfunctionClass) holding its items, a server matter row of one
 * item, or the local draft (id "id_local_Record").
 */
public class FulMatter implements Serializable {
    /**
     * Marker id of the local draft; isUnSubmitted compares MatterId with it, and the list
     * presenters open a new record under it.
     */
    public static final String ID_LOCAL_RECORD = "id_local_Record";

    private String MatterId;
    private String CSMalfunctionClassId;
    private String Name;
    /**
     * Defaults to the picture type, so a draft or place entry that never sets it reports a picture
     * matter.
     */
    private int Type = FulItem.TYPE_PICTURE;
    private String ImageUrl;
    private String ContentStr;
    private String AddTime;
    private String OwnerPhone;
    private FulPlace MatterPlace;
    private ArrayList<FulItem> MatterList = new ArrayList<>();

    public static FulMatter newLocalEmptyInstance(String phone, FulPlace place) {
        FulMatter matter = new FulMatter();
        matter.MatterId = ID_LOCAL_RECORD;
        matter.OwnerPhone = phone;
        matter.MatterPlace = place;
        return matter;
    }

    public static FulMatter newTestInstance(int i) {
        FulMatter matter = new FulMatter();
        matter.CSMalfunctionClassId = String.valueOf(i);
        return matter;
    }

    /**
     * Each server row becomes its own matter holding that row as its single item, so 3 rows yield
     * 3 matters of 1 item each; a null list yields an empty list.
     */
    public static ArrayList<FulMatter> newServerInstanceList(ArrayList<ParseObj> parseObjs) {
        ArrayList<FulMatter> list = new ArrayList<>();
        if (parseObjs == null) return list;
        for (ParseObj obj : parseObjs) {
            FulMatter matter = new FulMatter();
            matter.MatterId = obj.getMatterId();
            matter.CSMalfunctionClassId = obj.getMatterPlaceId();
            matter.Name = obj.Name;
            matter.Type = obj.getItemType();
            matter.ImageUrl = obj.getImageUrl();
            matter.ContentStr = obj.getContentStr();
            matter.MatterList.add(obj);
            list.add(matter);
        }
        return list;
    }

    public String getMatterId() {
        // A place entry has no MatterId, so its class id serves as the id.
        return MatterId != null ? MatterId : CSMalfunctionClassId;
    }

    public String getMatterPlaceId() {
        return MatterPlace != null ? MatterPlace.getMatterPlaceId() : CSMalfunctionClassId;
    }

    public String getMatterPlaceName() {
        return MatterPlace != null ? MatterPlace.getMatterPlaceName() : Name;
    }

    public FulPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setMatterPlace(FulPlace matterPlace) {
        MatterPlace = matterPlace;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        OwnerPhone = ownerPhone;
    }

    public String getTextDetail() {
        return ContentStr;
    }

    public void setTextDetail(String textDetail) {
        ContentStr = textDetail;
    }

    public int getMatterDetailType() {
        return Type;
    }

    public boolean isUnSubmitted() {
        return ID_LOCAL_RECORD.equals(MatterId);
    }

    public ArrayList<FulItem> getMatterList() {
        return MatterList;
    }

    public int getItemListCount() {
        return MatterList == null ? 0 : MatterList.size();
    }

    /**
     * @return the index of the added item
     */
    public int addFulMatter(FulItem item) {
        // With 2 items present, the new item lands at index 2 and 2 is returned.
        MatterList.add(item);
        return MatterList.size() - 1;
    }

    public String getMatterImageUrl() {
        if (!TextUtils.isEmpty(ImageUrl)) return ImageUrl;
        if (MatterList != null) for (FulItem item : MatterList) {
            if (!TextUtils.isEmpty(item.getImageUrl())) return item.getImageUrl();
            if (!TextUtils.isEmpty(item.getLocalImageUrl())) return "file://" + item.getLocalImageUrl();
        }
        return null;
    }

    /**
     * The latest add time of the matter or of its items; null when none is known.
     */
    public DateTime getLastUpdateTime() {
        // Joda parses AddTime as an ISO string; any later item time replaces it, so with AddTime
        // t1 and item times t0 < t1 < t2 the result is t2.
        DateTime last = TextUtils.isEmpty(AddTime) ? null : new DateTime(AddTime);
        if (MatterList != null) for (FulItem item : MatterList) {
            DateTime t = item.getAddTime();
            if (t != null && (last == null || t.isAfter(last))) last = t;
        }
        return last;
    }

    /**
     * One matter row as the server sends it.
     */
    public static class ParseObj extends FulItem {
        private String Name;
    }
}
