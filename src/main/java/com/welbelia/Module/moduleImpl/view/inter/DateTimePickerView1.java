/*
 * The same three pickers as DateTimePickerView, plus minDate and maxDate limits. Each call returns
 * an Observable<DateTime> for the picked value.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Date/time pickers with optional (null) lower and upper bounds.
 */
public interface DateTimePickerView1 {

    Observable<DateTime> showDatePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate);

    Observable<DateTime> showTimePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate);

    Observable<DateTime> showDateTimePickerUiAction(DateTime date4Init, DateTime minDate, DateTime maxDate);
}
