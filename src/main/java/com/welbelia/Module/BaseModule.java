package com.welbelia.Module;

import java.util.Locale;

/**
 * A feature module that can be shown as its own activity or inside a host's container.
 */
public interface BaseModule {

    void destroy();

    void displayAsActivity();

    void displayInFragment(int containerResId, OnModuleFragmentListener listener);

    void displayInFragment(int containerResId);

    void changeLanguageMode(Locale locale);

    void popBack();

    void reAttach();
}
