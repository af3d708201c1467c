/*
 * Lets a host forward activity results and back presses to the current course class page.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import android.content.Intent;

public interface CourseClassBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
