package com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.base;

/**
 * Staff saved-visitor pages share the owner's base (same host interface).
 */
public class VisitorManagementBaseFragment extends com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment {
}
