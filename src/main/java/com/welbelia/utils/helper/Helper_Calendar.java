/*
 * Phone-calendar access through the CalendarContract provider. deleteEvent removes the events that
 * match one key by id or title. insertEvents returns an Observable that writes each event and its
 * alert reminder into the first calendar row found. It then emits the new event ids in the same
 * order as the input list.
 */
package com.welbelia.utils.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.welbelia.Module.bean.calendar.CalendarEventInter;

import java.util.ArrayList;
import java.util.TimeZone;

import rx.Observable;

/**
 * Phone-calendar helper.
 */
public class Helper_Calendar {
    /** Deletes the calendar events whose id or title is the given key. */
    public static void deleteEvent(Context context, String eventIdOrTitle) {
        // A null key is ignored, so no delete query is run.
        if (eventIdOrTitle == null) return;
        try {
            // The key is matched against both columns, so one call can remove several events that
            // share a title.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events._ID + "=? OR " + CalendarContract.Events.TITLE + "=?",
                    new String[]{eventIdOrTitle, eventIdOrTitle});
        } catch (SecurityException e) {
            // A SecurityException, as thrown by the provider without calendar permission, is
            // printed instead of being passed on.
            e.printStackTrace();
        }
    }

    /** Writes the events into the phone's first calendar, with their reminders; emits the ids of the new events. */
    public static Observable<ArrayList<Long>> insertEvents(Context context, final ArrayList<CalendarEventInter> events) {
        // Taken from the context now; the callable below only uses the resolver.
        final ContentResolver resolver = context.getContentResolver();
        // Nothing is written until the Observable is subscribed, and the work then runs on the
        // thread the subscriber chooses.
        return Observable.fromCallable(() -> {
            // Falls back to calendar id 1 when the query finds no calendar row.
            long calendarId = 1;
            // Try-with-resources closes the cursor, and a null cursor is allowed there.
            try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (c != null && c.moveToFirst()) calendarId = c.getLong(0);
            }
            ArrayList<Long> ids = new ArrayList<>();
            for (CalendarEventInter event : events) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, event.getTitle());
                values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
                values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
                values.put(CalendarContract.Events.DTSTART, event.getStartTime().getMillis());
                values.put(CalendarContract.Events.DTEND, event.getEndTime().getMillis());
                values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
                // The device's default time-zone id is stored with each event.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                // The id is the last path segment of the returned uri. An exception here ends the
                // Observable with an error, and events inserted before it stay written.
                long id = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, id);
                reminder.put(CalendarContract.Reminders.MINUTES, event.getRemindMinutes());
                // Each event gets one alert reminder, set that many minutes before its start.
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                // Ids are added in the same order as the events list, one for each inserted event.
                ids.add(id);
            }
            return ids;
        });
    }
}
