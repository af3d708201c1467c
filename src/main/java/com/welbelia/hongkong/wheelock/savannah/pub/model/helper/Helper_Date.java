/*
 * Turns a timestamp string into a short label for display. A time between three days and one day
 * ago gives a day count with a localized suffix, and anything later, including future times, gives
 * a localized "today" text. A time three or more days old gives a plain yyyy-MM-dd date, and a
 * string Joda cannot parse gives null.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.helper;

import android.content.Context;

import com.welbelia.mtr.shops.R;

import org.joda.time.DateTime;

public class Helper_Date {
	public static String generateTimeTip4Style_of_time_003(Context context, String time) {
		final String format_yMd = "yyyy-MM-dd";
		try {
			DateTime dt_now____ = DateTime.now();
			DateTime dt_specific = new DateTime(time);
			DateTime dt_today = dt_now____;
			DateTime dt_3day_before = dt_today.plusDays(-3);
			if (dt_3day_before.isBefore(dt_specific)) {
				DateTime dt_for_1day_before = dt_today.plusDays(-1);
				if (dt_3day_before.isBefore(dt_specific) && dt_for_1day_before.isAfter(dt_specific)) {
					DateTime dt_will = new DateTime(time);
					// Whole days are truncated, so a time 2 days 5 hours ago gives 2 with the
					// plural suffix, and 30 hours ago gives 1 with the singular one.
					long millis = dt_today.getMillis() - dt_will.getMillis();
					long day = millis / 1000L / 3600L / 24L;
					day = Math.abs(day);
					int res;
					if (day == 1) {
						res = R.string.ful_one_day_ago;
					} else {
						res = R.string.ful_more_day_ago;
					}
					String head = String.valueOf(day);
					String shibai = head + " " + context.getResources().getString(res);
					return shibai;
				}
				DateTime dt_1hour_before = dt_today.plusHours(-1);
				if (dt_for_1day_before.isBefore(dt_specific) && dt_1hour_before.isAfter(dt_specific)) {
					return context.getResources().getString(R.string.ful_my_today);
				}
				return context.getResources().getString(R.string.ful_my_today);
			} else {
				DateTime dt_will = new DateTime(time);
				String mDateString = dt_will.toString(format_yMd);
				return mDateString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
