package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;

/**
 * The HK name of the common code-to-view mapping (dealErrorCodeNeedView).
 */
public class HkBadAuthorityErrorCodeViewUtil extends CommonBadAuthorityErrorCodeViewUtils {
}
