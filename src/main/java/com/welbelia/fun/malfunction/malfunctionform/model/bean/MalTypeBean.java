/*
 * Describes one fault type, with a numeric id, a name and a list of inner class entries, and
 * adapts it to PageBuzObj paging. Pagination and row number are kept as plain fields, getIdStr
 * turns the type id into a string, and getStartTag returns null. MalClassBean is an inner
 * (non-static) class, so creating one needs an enclosing MalTypeBean instance. Class entries
 * compare and hash by their class id alone.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

public class MalTypeBean implements PageBuzObj {


    public static final int TYPE_POSITION_INT_CLASS = 0;
    public static final int TYPE_POSITION_INT_POSITION = 1;
    public static final int TYPE_POSITION_INT_TYPE = 2;


    private int MalfunctionTypeListId;
    private String Name;
    private ArrayList<MalClassBean> MalfunctionClassList;

    private int mPagination;

    private  int mRowNumber;

    public int getMalfunctionTypeListId() {
        return MalfunctionTypeListId;
    }

    public void setMalfunctionTypeListId(int MalfunctionTypeListId) {
        this.MalfunctionTypeListId = MalfunctionTypeListId;
    }

    public  void setName(String Name){
        this.Name = Name;
    }

    public  void setMalfunctionClassList(ArrayList<MalClassBean> MalfunctionClassList){
        this.MalfunctionClassList = MalfunctionClassList;
    }

    /**
     * Returns the same field as getMalfunctionTypeListId.
     */
    public int getMalfunctionTypeId() {
        return MalfunctionTypeListId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<MalClassBean> getMalfunctionClassList() {
        return MalfunctionClassList;
    }

    /**
     * False both for a null list and for an empty one, so callers need not null-check before
     * asking about children.
     */
    public boolean isHasChildren() {
        return  MalfunctionClassList!=null &&   MalfunctionClassList.size()>0;
    }





    /**
     * Equality and hash both use MalfunctionClassId only, so two entries with the same id but
     * different names count as one in sets and maps.
     */
    public class MalClassBean {

        private int MalfunctionClassId;
        private int MalfunctionTypeId;
        private String Name;


        private String mTypeName;

        private String mCategoryName;


        public int getMalfunctionClassId() {
            return MalfunctionClassId;
        }

        public String getName() {
            return Name;
        }


        @Override
        public boolean equals(Object other) {
            if (null == other) {
                return false;
            }
            if (other instanceof MalClassBean) {
                return MalfunctionClassId == ((MalClassBean) other).MalfunctionClassId;
            } else {
                return super.equals(other);
            }

        }

        @Override
        public int hashCode() {
            return MalfunctionClassId;
        }


        public void setTypeName(String typeName) {
            this.mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }


        public void setCategoryName(String categoryName) {
            this.mCategoryName = categoryName;
        }


        public String getCategoryName() {
            return mCategoryName;
        }

        /**
         * Unlike the outer isHasChildren, this inspects no data and reports true for every entry.
         */
        public boolean isHasChildren() {
           return  true;
        }
    }




    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return null;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(MalfunctionTypeListId);
    }



}
