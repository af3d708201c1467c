package com.welbelia.utils.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that its container activity asks first when back is pressed.
 */
public class BaseFragment extends Fragment {

    /**
     * @return true when the fragment has consumed the back press
     */
    public boolean onBackPressed() {
        return false;
    }
}
