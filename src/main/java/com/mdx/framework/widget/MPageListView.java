/*
 * Drives a paged list from the UpdateOne held by its ApiUpdate. pullLoad and scrolling to the end
 * call load, which stamps the page onto that request and sends it through ApiManager with an
 * anonymous Receiver. show then turns the reply into an adapter through DataFormat. A serial
 * number marks the newest request, so only its reply is shown.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.widget.util.DataFormat;

/**
 * A list fed page by page by an api: it sends the api's request itself, 10 rows a page, and hands
 * each reply to its DataFormat; page 1 becomes the adapter, later pages are appended. A reply to
 * a request that a newer one has replaced is dropped.
 */
public class MPageListView extends MListView {
    private DataFormat dataFormat;
    private ApiUpdate apiUpdate;
    private MpullView pullView;
    private OnDataLoaded onDataLoaded;
    private MAdapter<?> listAdapter;
    /**
     * Page of the request in flight or last sent; show reads it, so it is set before the reply
     * arrives.
     */
    private int page = 1;
    private boolean loading;
    /**
     * Incremented for each request; a reply whose captured number differs has been overtaken and
     * is dropped. For example, a page-3 request numbered 5 is ignored once pullLoad has sent
     * number 6.
     */
    private int serial;

    public MPageListView(Context context) {
        this(context, null);
    }

    public MPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Paging needs a first page already shown, no request in flight and a DataFormat
                // that reports more rows; header views count in total too.
                if (total > 0 && first + visible >= total && !loading && listAdapter != null
                        && dataFormat != null && dataFormat.hasNext()) {
                    load(page + 1);
                }
            }
        });
    }

    public void setDataFormat(DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public DataFormat getDataFormat() {
        return dataFormat;
    }

    public void setApiUpdate(ApiUpdate apiUpdate) {
        this.apiUpdate = apiUpdate;
    }

    public void setPullView(MpullView pullView) {
        this.pullView = pullView;
        addHeaderView(pullView);
    }

    public void setOnDataLoaded(OnDataLoaded onDataLoaded) {
        this.onDataLoaded = onDataLoaded;
    }

    public MAdapter<?> getListAdapter() {
        return listAdapter;
    }

    /** Reloads from the first page. */
    public void pullLoad() {
        if (dataFormat != null) {
            dataFormat.reload();
        }
        if (onDataLoaded != null) {
            onDataLoaded.onReload();
        }
        if (pullView != null) {
            pullView.setLoading(true);
        }
        load(1);
    }

    private void load(int page) {
        if (apiUpdate == null || apiUpdate.getUpdateOne() == null) {
            return;
        }
        this.page = page;
        loading = true;
        // The request object is shared and changed in place, so its page and haspage stay set
        // after the call.
        final int request = ++serial;
        UpdateOne one = apiUpdate.getUpdateOne();
        one.setHaspage(true).setPage(page);
        // Because the parent is a Receiver and not an MFragment or MActivity, no loading dialog is
        // shown; errors are still prompted through getContext().
        ApiManager.Load(getContext(), new ApiManager.Receiver() {
            @Override
            public void onReply(UpdateOne one, Son son) {
                if (request == serial) {
                    show(son);
                }
            }
        }, one);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(Son son) {
        // Cleared by every reply that reaches show, failed ones included.
        loading = false;
        if (pullView != null) {
            pullView.setLoading(false);
        }
        if (son.getError() != 0 || son.getBuild() == null || dataFormat == null) {
            return;
        }
        MAdapter adapter = dataFormat.getAdapter(getContext(), son, page);
        if (adapter == null) {
            return;
        }
        // Page 1 replaces the adapter; later pages copy the new adapter's rows into the existing
        // one and refresh it.
        if (page == 1 || listAdapter == null) {
            listAdapter = adapter;
            setAdapter(adapter);
        } else {
            ((MAdapter) listAdapter).AddAll(adapter.getList());
            listAdapter.notifyDataSetChanged();
        }
        if (onDataLoaded != null) {
            onDataLoaded.onDataLoaded(son);
        }
    }
}
