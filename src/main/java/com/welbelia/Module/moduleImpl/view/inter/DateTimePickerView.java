package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Date/time pickers; the Observable fails with UserCancelException when the user cancels.
 */
public interface DateTimePickerView {

    Observable<DateTime> showDatePickerUiAction(DateTime date4Init);

    Observable<DateTime> showTimePickerUiAction(DateTime date4Init);

    Observable<DateTime> showDateTimePickerUiAction(DateTime date4Init);

    class UserCancelException extends Exception {
    }
}
