package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import android.content.Intent;

/**
 * The page the container keeps as current; it gets the back key and activity results first.
 */
public interface DRManageCompleteBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
