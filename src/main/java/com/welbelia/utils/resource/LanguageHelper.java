package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Language choice with a fallback for locales that are neither Chinese nor English.
 */
public class LanguageHelper {
    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese, T traditionalChinese, T english, T other) {
        if (locale == null) return other;
        if ("zh".equals(locale.getLanguage())) {
            return SysRes.isSimplified(locale) ? simplifiedChinese : traditionalChinese;
        }
        return "en".equals(locale.getLanguage()) ? english : other;
    }
}
