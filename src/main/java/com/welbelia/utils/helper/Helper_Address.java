package com.welbelia.utils.helper;

import android.content.Context;

import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Building / floor / unit as a display address in the context's language
 * ("1座10樓A室" or "Flat A, 10/F, Tower 1"); missing ("N/A") parts are left out.
 */
public class Helper_Address {
    public static String getAddressFormatString(Context context, String building, String floor, String unit) {
        Locale locale = context.getResources().getConfiguration().locale;
        boolean chinese = locale != null && "zh".equals(locale.getLanguage());
        String b = part(building, chinese ? "%s座" : "Tower %s");
        String f = part(floor, chinese ? "%s樓" : "%s/F");
        String u = part(unit, chinese ? "%s室" : "Flat %s");
        if (chinese) {
            return b + f + u;
        }
        List<String> parts = new ArrayList<>();
        for (String p : new String[]{u, f, b}) if (!p.isEmpty()) parts.add(p);
        return android.text.TextUtils.join(", ", parts);
    }

    private static String part(String value, String format) {
        return SysRes.isNotNAstring(value) ? String.format(format, value.trim()) : "";
    }
}
