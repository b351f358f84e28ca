/*
 * Tracks which adapter positions are on screen while a RecyclerView scrolls, and turns the moment
 * scrolling stops into end-of-list and start-of-list hooks for subclasses. onScrolled stores the
 * first and last visible positions for linear, grid or staggered managers and rejects any other
 * manager. Once the state becomes idle, onScrollStateChanged compares those positions, as left by
 * the latest onScrolled, with the item count.
 */
package net.renverix.didaclock.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class OnResultScrollListener extends RecyclerView.OnScrollListener {

    private String tag = getClass().getSimpleName();

    /**
     * Both stay 0 until the first onScrolled call.
     */
    private int firstVisible;
    private int lastVisible;

    //滚动状态 0 停止 1 手动拉动 2 自动滚动
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    /**
     * Set from the manager on every onScrolled, so subclasses can read it once scrolling has
     * begun.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    private int[] lastPositions;

    private int[] firstPositions;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
        } else if (layoutManager instanceof GridLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
        } else {
            // Any other manager throws on the first scroll, so this listener only works on lists
            // using one of the three.
            throw new RuntimeException(
                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        switch (layoutManagerType) {
            case LINEAR:
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisible = mLinearLayoutManager.findLastVisibleItemPosition();
                firstVisible = mLinearLayoutManager.findFirstVisibleItemPosition();
                break;
            case GRID:
                GridLayoutManager mGridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisible = mGridLayoutManager.findLastVisibleItemPosition();
                firstVisible = mGridLayoutManager.findFirstVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The arrays are only reallocated when their length no longer matches getSpanCount(), so they
                // are reused across scrolls.
                if (lastPositions == null || lastPositions.length != mStaggeredGridLayoutManager.getSpanCount()) {
                    lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                }

                if (firstPositions == null || firstPositions.length != mStaggeredGridLayoutManager.getSpanCount()) {
                    firstPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                }
                mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                mStaggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                // Each span reports its own edge, so the list's last visible item is the largest
                // span value and its first is the smallest; spans ending at 17 and 19 give 19.
                lastVisible = findMaxPosition(lastPositions);
                firstVisible = findMinPosition(firstPositions);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;

        //找到滚动到最底部和到最顶部的方法
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // getChildCount counts laid-out child views and getItemCount the adapter's items; with
        // zero children no hook fires.
        int visibleChildCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Bottom fires only on becoming idle with the last visible position at or past the final
        // index: with 20 items, lastVisible 19 qualifies and 18 does not. onFirstVisibleChanged is
        // called only here, right after onReachBottom.
        if (visibleChildCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && (lastVisible) >= totalItemCount - 1) {
            onReachBottom();
            onFirstVisibleChanged(firstVisible);
        }
        // Top also needs the view from getChildAt(0) to have its top at 0, so a partly scrolled first row
        // does not count.
        if (visibleChildCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisible == 0 && recyclerView.getLayoutManager().getChildAt(0).getTop() == 0) {
            onReachTop();
        }
    }

    /**
     * 到底部自动调用
     */
    public void onReachBottom() {
    }

    /**
     * 到顶部自动调用
     */
    public void onReachTop() {
    }


    /**
     * 获取第一个可见项位置数据value
     */
    public void onFirstVisibleChanged(int firstVisible) {
    }

    /**
     * Expects a non-empty array; the staggered manager fills one entry per span.
     */
    private int findMaxPosition(int[] lastPositions) {
        int maxPosition = lastPositions[0];
        for (int position : lastPositions) {
            maxPosition = position > maxPosition ? position : maxPosition;
        }
        return maxPosition;
    }

    private int findMinPosition(int[] firstPositions) {
        int minPosition = firstPositions[0];
        for (int position : firstPositions) {
            minPosition = position < minPosition ? position : minPosition;
        }
        return minPosition;
    }

}
