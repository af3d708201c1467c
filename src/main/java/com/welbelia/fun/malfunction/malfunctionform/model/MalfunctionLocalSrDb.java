/*
 * Keeps one user's malfunction beans as a single JSON array string stored through Helper_SpV2,
 * under "Malfunction" followed by the user id, so each user has a separate list. Every operation
 * reads and parses the whole list, and every write serialises and stores the whole list again.
 * open and close do nothing, so the store is usable straight after construction.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理本地工作单列表
 */
public class MalfunctionLocalSrDb implements MalfunctionLocalDbInterface {
    public static final String DB_NAME_Malfunction = "Malfunction";
    private String mUserId;
    private Context mContext;
    public MalfunctionLocalSrDb(Context context, UserInterface user) {
        // Holding the application context means no Activity is kept alive by this store.
        mContext = context.getApplicationContext();
        mUserId = user.getUserId();
    }

    @Override
    public MalfunctionLocalSrDb open(Context context) {
        return this;
    }

    @Override
    public void insertBuzObj(MalfunctionBean bean) {
        List<MalfunctionBean> beenList = getMalfunctionBeen();
        // Appends without checking ids, so inserting the same id twice leaves two entries.
        beenList.add(bean);
        String beenListStr = new Gson().toJson(beenList);
        Helper_SpV2.put(mContext, getDbName(), beenListStr);
    }

    private String getDbName(){
        return DB_NAME_Malfunction + mUserId;
    }

    @Override
    public void deleteBuzObj(MalfunctionBean bean) {
        List<MalfunctionBean> beenList = getMalfunctionBeen();
        MalfunctionBean deleteB = null;
        for (MalfunctionBean b : beenList) {
            // Keeps the last match, so when ids repeat, only that one entry is removed.
            if (b.getMalfunctionId().equals(bean.getMalfunctionId())) {
                deleteB = b;
            }
        }
        if (deleteB != null) {
            beenList.remove(deleteB);
        }
        String beenListStr = new Gson().toJson(beenList);
        Helper_SpV2.put(mContext, getDbName(), beenListStr);
    }

    private List<MalfunctionBean> getMalfunctionBeen(){
        // The default is an empty string. Gson returns null for empty input, and the check below
        // turns that into an empty list.
        String beenListStr = (String) Helper_SpV2.get(mContext, getDbName(), "");
        List<MalfunctionBean> beenList = new Gson().fromJson(beenListStr, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
        if (beenList == null) {
            beenList = new ArrayList<>();
        }
        return beenList;
    }

    @Override
    public MalfunctionBean readBuzObj(String id) {
        List<MalfunctionBean> beenList = getMalfunctionBeen();
        for (MalfunctionBean b : beenList) {
            // Returns the first bean whose id matches, or null when none matches.
            if (b.getMalfunctionId().equals(id)) {
                return b;
            }
        }
        return null;
    }

    @Override
    public List<MalfunctionBean> readBuzObjList() {
        return getMalfunctionBeen();
    }

    public List<MalfunctionBean> readBuzObjList4Inverted() {
        List<MalfunctionBean> beenList = getMalfunctionBeen();
        // Reverses a freshly parsed list, so the stored order is not changed.
        Collections.reverse(beenList);
        return beenList;
    }

    public int getListSize() {
        // Parses the whole stored list just to count it.
        return getMalfunctionBeen().size();
    }

    public void close() throws SnappydbException {

    }
}
