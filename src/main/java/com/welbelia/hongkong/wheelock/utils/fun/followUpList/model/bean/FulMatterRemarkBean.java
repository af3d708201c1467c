/*
 * Holds one remark of a matter, read by field name: its id, text, add time and attached images,
 * each image with its own numeric id and URL.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.util.ArrayList;

/**
 * A remark of a matter (GetCSMalfunctionMatterRemarkList row).
 */
public class FulMatterRemarkBean {
    private String RemarkId;
    private String Remark;
    private String AddTime;
    private ArrayList<CSMalfunctionImageRemarkImage> CSMalfunctionImageRemarkImage;

    public static class CSMalfunctionImageRemarkImage {
        private long CSMalfunctionImageRemarkImageId;
        private String ImageUrl;

        public long getMalfunctionImageRemarkImageId() {
            return CSMalfunctionImageRemarkImageId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
