// Stand-in for zhy changeskin (not served): the app ships one skin, so its own resources are the skin and
// there is nothing to switch; init/changeSkin are accepted.
package com.zhy.changeskin;

import android.content.Context;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void changeSkin(String suffix) {
    }
}
