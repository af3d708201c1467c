/*
 * Callbacks a course page fragment offers its container: activity results and back presses.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Intent;

public interface CourseBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
