/*
 * Immutable set of flags made with its Builder: three for the notice list, four for the PDF detail
 * page, and one for the category depth. Each Builder setter replaces its array with a new one
 * rather than writing into the old one, so a configurator already created keeps its values when
 * the builder is reused.
 */
package com.welbelia.fun.universalAnnounce.model;

/**
 * What the notice list and PDF pages offer, and whether categories have two or three levels.
 */
public class AnnounceConfigurator {
    private final boolean[] mItemListConfig;
    private final boolean[] mPdfDetailConfig;
    private final boolean mTwoStageOrThree;

    private AnnounceConfigurator(Builder b) {
        mItemListConfig = b.mItemListConfig;
        mPdfDetailConfig = b.mPdfDetailConfig;
        mTwoStageOrThree = b.mTwoStageOrThree;
    }

    public static class Builder {
        /**
         * Until a setter runs, every flag is false; the lengths of 3 and 4 match what the setters
         * write.
         */
        private boolean[] mItemListConfig = new boolean[3];
        private boolean[] mPdfDetailConfig = new boolean[4];
        private boolean mTwoStageOrThree;

        public Builder setItemListConfig(boolean a, boolean b, boolean c) {
            mItemListConfig = new boolean[]{a, b, c};
            return this;
        }

        public Builder setPdfDetailConfig(boolean a, boolean b, boolean c, boolean d) {
            mPdfDetailConfig = new boolean[]{a, b, c, d};
            return this;
        }

        /**
         * The value is stored as given and copied into the configurator by create.
         */
        public Builder setTwoStageOrThree(boolean twoStage) {
            mTwoStageOrThree = twoStage;
            return this;
        }

        public AnnounceConfigurator create() {
            return new AnnounceConfigurator(this);
        }
    }
}
