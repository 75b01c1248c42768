package com.galleno.android.commonlib.retrofitrxcache;

/**
 * One answer of a cached request: first the stored copy of the last answer (isCache true), then
 * the answer from the network (isCache false).
 */
public class RxCacheResult<T> {

    private final boolean isCache;
    private final T resultModel;

    public RxCacheResult(boolean isCache, T resultModel) {
        this.isCache = isCache;
        this.resultModel = resultModel;
    }

    public boolean isCache() {
        return isCache;
    }

    public T getResultModel() {
        return resultModel;
    }
}
