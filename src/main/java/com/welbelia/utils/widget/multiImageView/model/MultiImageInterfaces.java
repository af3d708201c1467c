package com.welbelia.utils.widget.multiImageView.model;

import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * Request types of the multi-image upload.
 */
public class MultiImageInterfaces {
    /** Upload of one image; subclasses put the file name and bytes into their request arguments. */
    public abstract static class UploadImageRequestable implements HttpRequestable {
        private final String mImageFileName;
        private final byte[] mImageFileBytes;

        public UploadImageRequestable(String imageFileName, byte[] imageFileBytes) {
            mImageFileName = imageFileName;
            mImageFileBytes = imageFileBytes;
        }

        public String getImageFileName() {
            return mImageFileName;
        }

        public byte[] getImageFileBytes() {
            return mImageFileBytes;
        }
    }
}
