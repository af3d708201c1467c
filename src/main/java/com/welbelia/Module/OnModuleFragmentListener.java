package com.welbelia.Module;

import android.support.v4.app.FragmentActivity;

/**
 * Lets a module fragment set up the shell (title etc.) of its host.
 */
public interface OnModuleFragmentListener {

    void setShellUi(FragmentActivity activity, String type);
}
