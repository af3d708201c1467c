package com.welbelia.MerchantModule.fragment.base;

import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.view.base.MerchantBaseFragment;

/**
 * Base of the merchant pages that take the host's back, re-attach and share events.
 */
public class BaseModuleFragment extends MerchantBaseFragment implements OnMerchantModuleShellListener {

    @Override
    public void popBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /** Reloads the data, then rebuilds the view (e.g. after a language change). */
    @Override
    public void reAttach() {
        updateDatasBeforeReAttach();
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void onShare() {
    }

    protected void updateDatasBeforeReAttach() {
    }
}
