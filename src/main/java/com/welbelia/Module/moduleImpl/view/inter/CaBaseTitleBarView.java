/*
 * Contract for a container's title bar. Its setters return T, the implementing type, so calls
 * chain, for example init().setTitle(id).showSave(true).clickSave(listener).
 */
package com.welbelia.Module.moduleImpl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Fluent title bar of a module container.
 */
public interface CaBaseTitleBarView<T extends CaBaseTitleBarView> {

    T init();

    void renew();

    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    T setTitle(int resId);

    T setTitle(String title);

    T clickTitle(View.OnClickListener listener);

    T showSave(boolean show);

    T clickSave(View.OnClickListener listener);
}
