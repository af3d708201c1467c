/*
 * NewVersionView built from a Context; it holds no fields.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.content.Context;

import com.welbelia.util.apkdownload.view.NewVersionView;

public class DefaultNewVersionDialog implements NewVersionView {

    public DefaultNewVersionDialog(Context context) {
    }

    /**
     * Returns the same dialog, so calls can be chained after construction.
     */
    public DefaultNewVersionDialog setMainColor(int colorRes) {
        return this;
    }
}
