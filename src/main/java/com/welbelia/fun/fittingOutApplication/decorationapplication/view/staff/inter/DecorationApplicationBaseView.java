/*
 * Contract for decoration application fragments: handle back presses and receive activity results.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import android.content.Intent;

/**装修申请的基本View*/

public interface DecorationApplicationBaseView {

    /**对后退事件的处理*/
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
