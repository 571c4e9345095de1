package com.mdx.framework.cache;

import java.util.List;

/**
 * One entry of a memory cache: the item, its quality (what it is good for) and its size, which
 * calcMemSize measures when init runs.
 */
public abstract class CacheItem<T, S, Q> {
    protected String tag;
    private final T item;
    private Q qualification;
    private long memSize;

    protected CacheItem(T item) {
        this.item = item;
    }

    protected void init() {
        memSize = calcMemSize();
    }

    public T getItem() {
        return item;
    }

    public Q getQualification() {
        return qualification;
    }

    public void setQualification(Q qualification) {
        this.qualification = qualification;
    }

    public long getMemSize() {
        return memSize;
    }

    public abstract boolean isDirty();

    protected abstract long calcMemSize();

    public abstract void destory();

    /** 0 when this item serves a request of that size and quality. */
    public abstract int compare(S size, Q qualification);

    public abstract void clearList(List<?> list);
}
