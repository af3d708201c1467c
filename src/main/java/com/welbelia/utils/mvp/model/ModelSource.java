package com.welbelia.utils.mvp.model;

import android.content.Context;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerResultParser;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Turns one web-service request into an Observable of its parsed result. The request runs on
 * Schedulers.io(), results arrive on the main thread. The reply goes through the pre-handle func
 * (without one, an envelope is unwrapped as by {@link ServerResultErrorCodePreHandler} and any other
 * reply is passed as it is), then the parse func. A result the valid func rejects is not emitted,
 * so the subscriber gets a NoSuchElementException. A transport failure is a {@link NetworkException}.
 * <p>
 * Modes: 1 memory, else server; 2 server; 4 server, memory when the server cannot be reached;
 * 5 as 4, then the default creator; 7 default creator, else as 5. Every valid server result is
 * written to memory.
 */
public class ModelSource<T> {
    private final ServerOption mServerOption;
    private final HttpRequestable mRequestable;
    private final Func1<String, T> mParseFun;
    private Func1<T, Boolean> mIsDataValidFun;
    private Func1<String, Observable<String>> mPreHandleFunc;
    private boolean mLogRequest;
    private boolean mLogResult;
    private int mMode = 2;
    private Func1<HttpRequestable, T> mMemoryReadFun;
    private Action1<T> mMemoryWriteFun;
    private Func1<HttpRequestable, Observable<T>> mDefaultCreator;
    private Func1<T, String> mSerializer;
    private int mTimeout = ServerRequest.DEFAULT_TIMEOUT;
    private boolean mThrowNetworkException = true;

    public ModelSource(Context context, ServerOption serverOption, HttpRequestable requestable, Func1<String, T> parseFun) {
        mServerOption = serverOption;
        mRequestable = requestable;
        mParseFun = parseFun;
    }

    public ModelSource<T> setIsDataValidFun(Func1<T, Boolean> isDataValidFun) {
        mIsDataValidFun = isDataValidFun;
        return this;
    }

    public ModelSource<T> setPreHandleErrorcodeFunc(Func1<String, Observable<String>> preHandleFunc) {
        mPreHandleFunc = preHandleFunc;
        return this;
    }

    public ModelSource<T> setLogMode(boolean logRequest, boolean logResult) {
        mLogRequest = logRequest;
        mLogResult = logResult;
        return this;
    }

    public ModelSource<T> setMode(int mode) {
        mMode = mode;
        return this;
    }

    /**
     * @param timeout connect and read timeout in milliseconds
     */
    public ModelSource<T> setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    /**
     * With false, a transport failure ends the stream without a value instead of a NetworkException.
     */
    public ModelSource<T> setIfThrowOutNetworkException(boolean ifThrow) {
        mThrowNetworkException = ifThrow;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setMemoryFun(Func1<R, T> readFun, Action1<T> writeFun) {
        mMemoryReadFun = (Func1<HttpRequestable, T>) (Func1<?, T>) readFun;
        mMemoryWriteFun = writeFun;
        return this;
    }

    /**
     * @param creator    makes the data without the server
     * @param serializer turns it into text for the log
     */
    @SuppressWarnings("unchecked")
    public <R extends HttpRequestable> ModelSource<T> setDefaultCreator(Func1<R, Observable<T>> creator, Func1<T, String> serializer) {
        mDefaultCreator = (Func1<HttpRequestable, Observable<T>>) (Func1<?, Observable<T>>) creator;
        mSerializer = serializer;
        return this;
    }

    public Observable<T> Observable() {
        return Observable.defer(this::load)
                .single()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<T> load() {
        if (mMode == 1) {
            T memory = readMemory();
            if (memory != null) return Observable.just(memory);
        }
        Observable<T> server = fromServer();
        if (mMode == 4 || mMode == 5 || mMode == 7) {
            server = server.onErrorResumeNext(e -> {
                if (!(e instanceof NetworkException)) return Observable.error(e);
                T memory = readMemory();
                if (memory != null) return Observable.just(memory);
                return mMode != 4 && mDefaultCreator != null ? fromDefaultCreator() : Observable.error(e);
            });
        }
        if (mMode == 7 && mDefaultCreator != null) return fromDefaultCreator().switchIfEmpty(server);
        return server;
    }

    private Observable<T> fromServer() {
        return Observable.fromCallable(() -> {
            if (mLogRequest) L.d(requestText());
            String result = ServerRequest.post(mServerOption, mRequestable, mTimeout);
            if (mLogResult) L.d(mRequestable.getMethodName() + " <- " + result);
            return result;
        }).onErrorResumeNext(e -> {
            if (!(e instanceof IOException)) return Observable.error(e);
            if (mLogResult) L.d(mRequestable.getMethodName() + " failed: " + e);
            return mThrowNetworkException ? Observable.error(new NetworkException(e)) : Observable.empty();
        }).flatMap(this::preHandle)
                .map(mParseFun)
                .filter(this::isValid)
                .doOnNext(t -> {
                    if (mMemoryWriteFun != null) mMemoryWriteFun.call(t);
                });
    }

    private Observable<String> preHandle(String result) {
        if (mPreHandleFunc != null) return mPreHandleFunc.call(result);
        if (new ServerResultParser(result).isResultValid())
            return ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc().call(result);
        return Observable.just(result);
    }

    private Observable<T> fromDefaultCreator() {
        return mDefaultCreator.call(mRequestable).filter(this::isValid).doOnNext(t -> {
            if (mLogResult && mSerializer != null) L.d("default data <- " + mSerializer.call(t));
        });
    }

    private T readMemory() {
        if (mMemoryReadFun == null) return null;
        T memory = mMemoryReadFun.call(mRequestable);
        return memory != null && isValid(memory) ? memory : null;
    }

    private boolean isValid(T t) {
        return mIsDataValidFun == null ? t != null : Boolean.TRUE.equals(mIsDataValidFun.call(t));
    }

    private String requestText() {
        StringBuilder s = new StringBuilder(mServerOption.getUrl()).append(' ').append(mRequestable.getMethodName()).append(" ->");
        RequestArg[] args = mRequestable.getHttpRequestArgs();
        if (args != null) for (RequestArg arg : args) {
            Object v = arg.getValue();
            s.append(' ').append(arg.getName()).append('=').append(v instanceof byte[] ? ((byte[]) v).length + " bytes" : v);
        }
        return s.toString();
    }

    /**
     * The server could not be reached or did not answer properly.
     */
    public static class NetworkException extends Exception {
        public NetworkException(Throwable cause) {
            super(cause);
        }
    }
}
