/*
 * Callbacks a fragment exposes when it registers with the container through setCurrentFragment.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import android.content.Intent;

public interface CourseUserBaseView {

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
