/*
 * Minimal contract for a decoration document page: it receives activity results, and onBackPressed
 * reports whether the page consumed the back press.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import android.content.Intent;

public interface DecorationDocumentBaseView {

    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public boolean onBackPressed();
}
