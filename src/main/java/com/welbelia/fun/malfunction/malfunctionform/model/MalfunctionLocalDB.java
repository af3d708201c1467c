/*
 * Stores malfunction beans in a SnappyDB database named Malfunction, each under the key
 * "Malfunction:" followed by its id. open must run first, because every other method uses the
 * handle it sets. If opening fails, the error is only printed and the handle is not set. Store
 * errors are printed and swallowed, so insert and delete give no failure signal, and readBuzObj
 * returns null.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.KeyIterator;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理本地工作单列表
 */
public class MalfunctionLocalDB implements MalfunctionLocalDbInterface {
    /**
     * Database name passed to DBFactory.open; the same text also starts every key.
     */
    public static final String DB_NAME_Malfunction = "Malfunction";
    private DB mSnappyDb;

    public MalfunctionLocalDB() {
    }

    public MalfunctionLocalDB open(Context context) {
        try {
            mSnappyDb = DBFactory.open(context, DB_NAME_Malfunction);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void insertBuzObj(MalfunctionBean buzObjBean) {
        try {
            String idStr = getIdStr(buzObjBean.getMalfunctionId());
            mSnappyDb.put(idStr, buzObjBean);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void deleteBuzObj(MalfunctionBean buzObjBean) {
        try {
            String idStr = getIdStr(buzObjBean.getMalfunctionId());
            mSnappyDb.del(idStr);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public MalfunctionBean readBuzObj(String buzObjId) {
        try {
            String idStr = getIdStr(buzObjId);
            return mSnappyDb.getObject(idStr, MalfunctionBean.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<MalfunctionBean> readBuzObjList() {
        ArrayList<MalfunctionBean> buzObjBeanArrayList = new ArrayList<>();
        KeyIterator keyIterator = null;
        try {
            keyIterator = mSnappyDb.allKeysIterator();
            // Walks all keys in batches of 1000 and reads each bean back by id.
            for (String[] keyArr : keyIterator.byBatch(1000)) {
                for (String key : keyArr) {
                    // Strips the prefix to get the id: the key "Malfunction:7" minus the 12
                    // characters of "Malfunction:" gives "7", which readBuzObj prefixes again.
                    MalfunctionBean bean = readBuzObj(key.substring(getIdStr("").length()));
                    buzObjBeanArrayList.add(bean);
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (keyIterator != null) {
                // The iterator is closed even when iteration throws.
                keyIterator.close();
            }
        }
        return buzObjBeanArrayList;
    }

    /**
     * Every read, write and delete goes through this prefix, so the ids used stay consistent.
     */
    private String getIdStr(String matterId) {
        return "Malfunction" + ":" + matterId;
    }

    public void close() throws SnappydbException {
        // Closes the handle set by open; calls after this need a new open.
        mSnappyDb.close();
    }
}
