/*
 * Contract implemented by MalfunctionLocalDB and MalfunctionLocalSrDb: open returns the store for
 * chaining, insert, delete and read work on MalfunctionBean, and close may throw
 * SnappydbException.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.snappydb.SnappydbException;

import java.util.List;

public interface MalfunctionLocalDbInterface {
    MalfunctionLocalDbInterface open(Context context);

    void insertBuzObj(MalfunctionBean bean);

    void deleteBuzObj(MalfunctionBean bean);

    MalfunctionBean readBuzObj(String id);

    List<MalfunctionBean> readBuzObjList();

    void close() throws SnappydbException;
}
