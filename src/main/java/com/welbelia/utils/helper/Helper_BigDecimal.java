package com.welbelia.utils.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text: at most two decimals, no trailing zeros (100.0 → "100", 99.50 → "99.5").
 */
public class Helper_BigDecimal {
    public static String getDecimalString(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
