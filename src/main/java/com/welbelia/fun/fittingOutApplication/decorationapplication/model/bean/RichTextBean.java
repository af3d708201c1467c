/*
 * Holds a rich-text item, Parcelable so Android can pass it inside a Bundle. writeToParcel writes
 * six fields in a fixed order, and the Parcel constructor reads them back in that same order and
 * type. CREATOR rebuilds instances through that constructor. String getters return empty text for
 * null, but the parcel carries the raw value.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RichTextBean implements Parcelable {
    private String content;

    private String title;

    private int type;

    private String DRManageOrdersId;

    private String AgreeMark;
    /**
     * A long, so it is written with writeLong and read with readLong; the getter returns 0 when it
     * was never set.
     */
    private long BasicDataId;

    public String getDRManageOrdersId() {
        return DRManageOrdersId == null ? "" : DRManageOrdersId;
    }

    public void setDRManageOrdersId(String DRManageOrdersId) {
        this.DRManageOrdersId = DRManageOrdersId;
    }


    public String getAgreeMark() {
        return AgreeMark == null ? "" : AgreeMark;
    }

    public void setAgreeMark(String AgreeMark) {
        this.AgreeMark = AgreeMark;
    }

    public long getBasicDataId() {
        return BasicDataId;
    }

    public void setBasicDataId(long BasicDataId) {
        this.BasicDataId = BasicDataId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RichTextBean() {
    }

    /**
     * Android looks up a public static final field named exactly CREATOR to rebuild Parcelable
     * objects, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<RichTextBean> CREATOR = new Parcelable.Creator<RichTextBean>() {
        @Override
        public RichTextBean createFromParcel(Parcel source) {
            return new RichTextBean(source);
        }

        @Override
        public RichTextBean[] newArray(int size) {
            return new RichTextBean[size];
        }
    };

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order defines the parcel layout. A null string is written as null and comes back as
     * null, and the getters then turn it into empty text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.DRManageOrdersId);
        dest.writeString(this.AgreeMark);
        dest.writeLong(this.BasicDataId);
    }

    /**
     * Reads must mirror writeToParcel exactly. Adding, removing or reordering a field in only one
     * of the two methods shifts every later value.
     */
    protected RichTextBean(Parcel in) {
        this.content = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.DRManageOrdersId = in.readString();
        this.AgreeMark = in.readString();
        this.BasicDataId = in.readLong();
    }
}
