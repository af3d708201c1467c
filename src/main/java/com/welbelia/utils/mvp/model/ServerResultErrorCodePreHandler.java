/*
 * Builds the function that turns a raw server reply into either its ResultData text or an error,
 * for use as the pre-handle step of a reactive chain. The reply is parsed once with
 * ServerResultParser and checked in a fixed order: envelope validity first, then a success status,
 * then the first failing status.
 */
package com.welbelia.utils.mvp.model;

import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.ServerResultParser;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the reply envelope: the ResultData text on success, otherwise an
 * {@link ErrorCodeException} (first failing status) or a {@link ServerResultFormatException}.
 */
public class ServerResultErrorCodePreHandler {
    public static <T> Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String result) {
                ServerResultParser parser = new ServerResultParser(result);
                if (!parser.isResultValid())
                    return Observable.error(new ServerResultFormatException("Unreadable reply: " + result));
                // A success status wins even when failing statuses are also listed.
                if (parser.getSuccRequestStatus() != null) return Observable.just(parser.getResultData());
                // Relies on the parser listing at least one failing status whenever there is no
                // success status.
                return Observable.error(new ErrorCodeException(parser.getFailRequestStatuses().get(0)));
            }
        };
    }
}
