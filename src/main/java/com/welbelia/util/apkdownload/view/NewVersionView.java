package com.welbelia.util.apkdownload.view;

/** Offers a new version to the user. */
public interface NewVersionView {
}
