/*
 * Builds ModelSource objects for one kind of business object. The subclass supplies request
 * factories, parsers, the server option and the locale; this class adds the shared error-code
 * pre-handler, logging and mode 2. Lists share one in-memory list, details go in a map keyed by
 * id, and pages go in a MultiPageBuzObjDataSet that is marked ended on an empty page or the
 * no-more-data code. The language is read when each source is built.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Func1;

/**
 * Requests of one kind of business object (list, pages, detail, upload, modify), built from the
 * subclass's request factories and parsers. Lists are kept in {@link #sBaseCache}, details by id,
 * pages in the subclass's {@link MultiPageBuzObjDataSet}.
 */
public abstract class BaseBuzObjDataManager<T extends PageBuzObj, R extends BaseBuzObjDataManager.ResultType,
        UA extends BaseBuzObjDataManager.UploadBuzObjArg, DA extends BaseBuzObjDataManager.DeleteBuzObjArg,
        GDA extends BaseBuzObjDataManager.GetBuzObjDetailArg, GEA extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        GLA extends BaseBuzObjDataManager.GetBuzObjListArg, GMA extends BaseBuzObjDataManager.GetBuzObjMultiListArg,
        MA extends BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * Server state code for no more pages. Seeing it marks the page set as ended.
     */
    private static final int NO_MORE_DATA = 2003;

    /**
     * destroyAllCache replaces this object rather than clearing it, so lists handed out earlier
     * keep their contents.
     */
    protected BuzObjBaseCache<T> sBaseCache = new BuzObjBaseCache<>();
    /**
     * Detail objects keyed by id string. A detail request with a null id neither reads nor writes
     * it.
     */
    private final Map<String, T> mEditingBuzObjs = new HashMap<>();

    protected abstract Context getContext();

    protected abstract ServerOption getServerOption();

    protected abstract Locale getLanguageMode();

    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale locale, GLA arg);

    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, GMA arg);

    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GDA arg);

    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale locale, UA arg);

    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale locale, DA arg);

    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale locale, MA arg);

    protected abstract List<T> parseBuzObjListFromResult(String result);

    protected abstract T parseSingleBuzObjFromResult(String result);

    protected abstract R parseResultTypeFromResult(String result);

    protected abstract String serializationBuzObj(T buzObj);

    protected abstract T createDefaultBuzObjObservable(GEA arg);

    protected abstract MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(GMA arg);

    public void destroyAllCache() {
        sBaseCache = new BuzObjBaseCache<>();
        mEditingBuzObjs.clear();
    }

    public void destroyEditingBuzObjCache8Id(String id) {
        mEditingBuzObjs.remove(id);
    }

    public ModelSource<List<T>> getBuzObjListObservable(GLA arg) {
        // The validity check fails for null or empty lists. The memory functions ignore their
        // argument, so every list request reads and writes the one cached list.
        return source(createGetBuzObjListRequestable(getLanguageMode(), arg), this::parseBuzObjListFromResult)
                .setIsDataValidFun(list -> list != null && !list.isEmpty())
                .setMemoryFun(r -> sBaseCache.getBuzObjBeanList(), list -> sBaseCache.setBuzObjBeanList(list));
    }

    public ModelSource<T> getBuzObjDetailObservable(GDA arg) {
        // The id is read once here, so the memory functions use this request's id.
        final String id = arg.getIdStr();
        return source(createGetBuzObjDetailRequestable(getLanguageMode(), arg), this::parseSingleBuzObjFromResult)
                .setMemoryFun(r -> id == null ? null : mEditingBuzObjs.get(id), t -> {
                    if (id != null) mEditingBuzObjs.put(id, t);
                });
    }

    public ModelSource<R> uploadBuzObjResultObservable(UA arg) {
        // Writes set no memory functions.
        return source(createUploadBuzObjRequestable(getLanguageMode(), arg), this::parseResultTypeFromResult);
    }

    public ModelSource<R> modifyBuzObjResultObservable(MA arg) {
        return source(createModifyBuzObjRequestable(getLanguageMode(), arg), this::parseResultTypeFromResult);
    }

    /**
     * Loads one page into the page cache (page 1 starts it anew).
     */
    public ModelSource<List<T>> getBuzObjMultiListObservable(int page, GMA arg) {
        return pageSource(page, arg, false);
    }

    /**
     * Loads the list as one page, with no pages after it.
     */
    public ModelSource<List<T>> getBuzObjSingleListObservable(GMA arg) {
        return pageSource(1, arg, true);
    }

    /**
     * putPage drops the stored page and every later page before adding the new rows. For example,
     * with a page size of 10, storing 7 rows on page 3 removes old pages 3 and up and sets the end
     * flag because 7 < 10; single sets it whatever the size.
     */
    private ModelSource<List<T>> pageSource(final int page, GMA arg, final boolean single) {
        final MultiPageBuzObjDataSet<T> cache = getBuzObjMultiPageCache(arg);
        // Page 1 uses the first-page start tag, and later pages use the start tag of the first
        // cached row, so all pages ask for the same server time.
        return new ModelSource<>(getContext(), getServerOption(), cache.createPageRequester(page), this::parseBuzObjListFromResult)
                .setIsDataValidFun(list -> {
                    // A null or empty page marks the list as ended as well as failing the validity
                    // check.
                    if (list != null && !list.isEmpty()) return true;
                    cache.setReachEnd();
                    return false;
                })
                .setPreHandleErrorcodeFunc(result -> ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc().call(result)
                        .doOnError(e -> {
                            // The shared pre-handler still decides the outcome; this only marks
                            // the end when its error carries the no-more-data code.
                            if (e instanceof ErrorCodeException
                                    && ((ErrorCodeException) e).getRequestStatus().getStateCode() == NO_MORE_DATA)
                                cache.setReachEnd();
                        }))
                .setLogMode(true, true)
                .setMemoryFun(r -> cache.getPage(page), list -> cache.putPage(page, list, single))
                .setMode(2);
    }

    private <X> ModelSource<X> source(HttpRequestable requestable, Func1<String, X> parseFun) {
        return new ModelSource<>(getContext(), getServerOption(), requestable, parseFun)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }

    public static class BuzObjBaseCache<T> {
        private List<T> mBuzObjBeanList;

        public List<T> getBuzObjBeanList() {
            return mBuzObjBeanList;
        }

        public void setBuzObjBeanList(List<T> buzObjBeanList) {
            mBuzObjBeanList = buzObjBeanList;
        }
    }

    /**
     * The reply of a write: its ResultType (1 success) and ResultMessage.
     */
    public interface ResultType {
        default int getResultType() {
            // Defaults to 0, so an implementation that does not override it never reports success
            // (1).
            return 0;
        }

        default String getResultMessage() {
            return null;
        }
    }

    public interface UploadBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }

    public interface ModifyBuzObjArg {
        /**
         * Does nothing by default, so only arguments that override it receive the user.
         */
        default void setUser(UserInterface user) {
        }
    }

    public interface GetBuzObjDetailArg {
        String getIdStr();
    }

    public interface GetBuzObjDetail4EditingArg {
        boolean isLocalAdditionBuzObj();

        boolean isSaveLocalInDisk();
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }
}
