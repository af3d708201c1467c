package com.welbelia.utils.helper;

import android.content.Context;
import android.provider.CalendarContract;

/**
 * Phone-calendar helper.
 */
public class Helper_Calendar {
    /** Deletes the calendar events whose id or title is the given key. */
    public static void deleteEvent(Context context, String eventIdOrTitle) {
        if (eventIdOrTitle == null) return;
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events._ID + "=? OR " + CalendarContract.Events.TITLE + "=?",
                    new String[]{eventIdOrTitle, eventIdOrTitle});
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
