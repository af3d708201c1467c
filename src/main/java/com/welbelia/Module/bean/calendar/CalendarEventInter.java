package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

/**
 * An event to be written into the phone's calendar (read by insertCalendarEvent).
 */
public interface CalendarEventInter {

    String getTitle();

    DateTime getStartTime();

    DateTime getEndTime();

    String getDescription();

    String getLocation();

    int getRemindMinutes();

    boolean isAllDay();
}
