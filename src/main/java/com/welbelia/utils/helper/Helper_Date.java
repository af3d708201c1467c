package com.welbelia.utils.helper;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Re-formats ISO date-time text ("2019-05-01T10:00:00", with or without millis and offset) for
 * display; the wall-clock time of the text is kept, any offset is ignored.
 */
public class Helper_Date {
    private static final DateTimeFormatter ISO = ISODateTimeFormat.dateTimeParser();

    private static String transform(String isoText, String pattern) {
        if (isoText == null || isoText.isEmpty()) return isoText;
        return ISO.parseLocalDateTime(isoText).toString(pattern);
    }

    public static String Date_Transform_SlashDate(String isoText) {
        return transform(isoText, "yyyy/MM/dd");
    }

    public static String Date_Transform_ToDateTime(String isoText) {
        return transform(isoText, "yyyy-MM-dd HH:mm");
    }

    public static String Date_Transform_ToSlashDateTime(String isoText) {
        return transform(isoText, "yyyy/MM/dd HH:mm");
    }

    public static String Date_Transform_ToTime(String isoText) {
        return transform(isoText, "HH:mm");
    }
}
