/*
 * A RecyclerView that swaps itself with an empty-state view. It watches the current adapter
 * through an observer, and whenever data changes, or the adapter or empty view is replaced, it
 * compares the adapter's item count with a threshold. When they match, the empty view is shown and
 * the list is hidden.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Counts the items that are present even when there is no real content, such as headers. With
     * setItemCount(1), an adapter holding one item shows the empty view.
     */
    private int itemCount = 0;
    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemCount(int count){
        // Setting the threshold does not refresh the views itself; it applies at the next data
        // change or setter call.
        itemCount = count;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();

        if (oldAdapter != null) {
            // Detaching from the old adapter stops its later changes from toggling visibility for
            // the new one.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        updateEmptyView();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    /**
     * Only full changes, inserts and removes trigger a refresh; range changes and moves keep the
     * count and are left alone.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    void updateEmptyView() {
        // Nothing changes until both the empty view and an adapter are set, so the order in which
        // they are set does not matter.
        if (emptyView != null && getAdapter() != null) {
            // The check is equality, so a count below the threshold, for example 0 with a
            // threshold of 1, still shows the list.
            boolean emptyViewVisible = getAdapter().getItemCount() == itemCount;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }
}
