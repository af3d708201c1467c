/*
 * Holds one calendar event. The constructor takes all seven properties and each getter returns the
 * stored one. With no setters, the values stay as the constructor set them.
 */
package com.welbelia.Module.bean.calendar;

import org.joda.time.DateTime;

/**
 * Calendar event: title, start and end, description, location, reminder minutes and all-day flag.
 */
public class CalendarEventImpl implements CalendarEventInter {

    private String mTitle;
    private DateTime mStart;
    private DateTime mEnd;
    private String mDescription;
    private String mLocation;
    /**
     * Minutes before the start at which to remind. It is stored as given, with no range check.
     */
    private int mRemindMinutes;
    /**
     * Marks an all-day event; start and end are still kept exactly as passed.
     */
    private boolean mAllDay;

    public CalendarEventImpl(String title, DateTime start, DateTime end, String description,
                             String location, int remindMinutes, boolean allDay) {
        mTitle = title;
        mStart = start;
        mEnd = end;
        mDescription = description;
        mLocation = location;
        mRemindMinutes = remindMinutes;
        mAllDay = allDay;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public DateTime getStartTime() {
        return mStart;
    }

    @Override
    public DateTime getEndTime() {
        return mEnd;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public int getRemindMinutes() {
        return mRemindMinutes;
    }

    @Override
    public boolean isAllDay() {
        return mAllDay;
    }
}
