package com.welbelia.mainland.publibs.imagemodule.uploadImgs;

import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

/**
 * Builds the upload request for one image of a multi-image upload.
 */
public interface UploadMultiImageCallback {
    MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] bytes);
}
