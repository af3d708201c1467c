// Stand-in for LitePal 1.x (not served): its R class; app_name is the app's own string.
package org.litepal;

public final class R {
    public static final class string {
        public static final int app_name = com.welbelia.mtr.shops.R.string.app_name;
    }
}
