/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7), which is
 * not served to this machine. Written here with only the members this project calls: a vertical
 * list that creates and binds a view for every adapter item (reusing holders through the pool),
 * lays them out one under another and scrolls them, telling the OnScrollListener.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layout;
    private RecycledViewPool pool;
    private RecyclerListener recyclerListener;
    private OnScrollListener scrollListener;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;
    private int contentHeight;
    private int pendingPosition = -1;
    private int pendingOffset;
    private int scrollState = SCROLL_STATE_IDLE;
    private final OverScroller scroller;
    private VelocityTracker velocity;
    private final int touchSlop, minFling, maxFling;
    private boolean dragging;
    private float lastY;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { dataChanged = true; requestLayout(); }
        @Override public void onItemRangeChanged(int start, int count) { onChanged(); }
        @Override public void onItemRangeInserted(int start, int count) { onChanged(); }
        @Override public void onItemRangeRemoved(int start, int count) { onChanged(); }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        removeAllViewsInLayout();
        for (ViewHolder h : holders) recycle(h);
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) this.layout.recyclerView = null;
        this.layout = layout;
        if (layout != null) layout.recyclerView = this;
        dataChanged = true;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        this.pool = pool;
    }

    public RecycledViewPool getRecycledViewPool() {
        if (pool == null) pool = new RecycledViewPool();
        return pool;
    }

    public void setRecyclerListener(RecyclerListener listener) {
        this.recyclerListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public int getScrollState() {
        return scrollState;
    }

    public ViewHolder getChildViewHolder(View child) {
        int i = indexOfChild(child);
        return i < 0 ? null : holders.get(i);
    }

    public ViewHolder findViewHolderForPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (layout != null) layout.scrollToPosition(position);
    }

    /** Scrolls just enough to show the item, as the support library's smooth scroller does. */
    public void smoothScrollToPosition(int position) {
        if (dataChanged || isLayoutRequested() || position < 0 || position >= getChildCount()) {
            scrollToPosition(position);
            return;
        }
        View child = getChildAt(position);
        int target = getScrollY();
        if (child.getTop() - getPaddingTop() < target) {
            target = child.getTop() - getPaddingTop();
        } else if (child.getBottom() > target + getHeight() - getPaddingBottom()) {
            target = child.getBottom() - getHeight() + getPaddingBottom();
        }
        target = Math.max(0, Math.min(target, maxScroll()));
        if (target == getScrollY()) return;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollToY(getScrollY() + y);
    }

    /** Puts the item at offset pixels below the top padding, now or after the next layout. */
    void jumpTo(int position, int offset) {
        scroller.forceFinished(true);
        pendingPosition = position;
        pendingOffset = offset;
        if (!dataChanged && !isLayoutRequested()) applyPending();
        else requestLayout();
    }

    private void applyPending() {
        if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
            scrollToY(getChildAt(pendingPosition).getTop() - getPaddingTop() - pendingOffset);
        }
        pendingPosition = -1;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    private void scrollToY(int y) {
        y = Math.max(0, Math.min(y, maxScroll()));
        int dy = y - getScrollY();
        if (dy == 0) return;
        super.scrollTo(0, y);
        if (scrollListener != null) scrollListener.onScrolled(this, 0, dy);
    }

    private void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        if (scrollListener != null) scrollListener.onScrollStateChanged(this, state);
    }

    private void recycle(ViewHolder h) {
        if (recyclerListener != null) recyclerListener.onViewRecycled(h);
        if (adapter != null) adapter.onViewRecycled(h);
        getRecycledViewPool().putRecycledView(h);
    }

    /** Rebinds every item: current holders of the same type first, then the pool, then new ones. */
    private void populate() {
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        removeAllViewsInLayout();
        int n = adapter == null || layout == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = null;
            for (int k = 0; k < old.size() && h == null; k++) {
                if (old.get(k).itemViewType == type) h = old.remove(k);
            }
            if (h == null) h = getRecycledViewPool().getRecycledView(type);
            if (h == null) h = adapter.createViewHolder(this, type);
            adapter.bindViewHolder(h, i);
            holders.add(h);
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            addViewInLayout(h.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        for (ViewHolder h : old) recycle(h);
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dataChanged) populate();
        int hMode = MeasureSpec.getMode(heightSpec);
        int hSize = MeasureSpec.getSize(heightSpec);
        int padH = getPaddingTop() + getPaddingBottom();
        int total = padH;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cw = getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int ch;
            if (lp.height >= 0) {
                ch = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && hMode != MeasureSpec.UNSPECIFIED) {
                ch = MeasureSpec.makeMeasureSpec(Math.max(0, hSize - padH), MeasureSpec.EXACTLY);
            } else {
                ch = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            c.measure(cw, ch);
            total += c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        contentHeight = total;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            y += lp.topMargin;
            int x = getPaddingLeft() + lp.leftMargin;
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            y += c.getMeasuredHeight() + lp.bottomMargin;
        }
        if (pendingPosition >= 0) applyPending();
        else scrollToY(getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                if (dragging) setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getY() - lastY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    scrollBy(0, (int) (lastY - e.getY()));
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int vy = 0;
                if (velocity != null) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    vy = (int) -velocity.getYVelocity();
                    velocity.recycle();
                    velocity = null;
                }
                if (dragging && e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vy) > minFling) {
                    scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, maxScroll());
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                dragging = false;
                return true;
        }
        return true;
    }

    private void track(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToY(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(position, 1);
        }

        public final void notifyItemInserted(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(position, 1);
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(position, 1);
        }
    }

    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** Only vertical lists: the RecyclerView lays the items out, the manager scrolls and finds. */
    public static abstract class LayoutManager {
        RecyclerView recyclerView;

        public void scrollToPosition(int position) {
            if (recyclerView != null) recyclerView.jumpTo(position, 0);
        }

        public View findViewByPosition(int position) {
            ViewHolder h = recyclerView == null ? null : recyclerView.findViewHolderForPosition(position);
            return h == null ? null : h.itemView;
        }
    }

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface RecyclerListener {
        void onViewRecycled(ViewHolder holder);
    }

    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<>();
        private final SparseArray<Integer> max = new SparseArray<>();

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder holder) {
            ArrayList<ViewHolder> list = scrap.get(holder.itemViewType);
            if (list == null) scrap.put(holder.itemViewType, list = new ArrayList<>());
            if (list.size() < max.get(holder.itemViewType, 5) && !list.contains(holder)) {
                holder.position = -1;
                list.add(holder);
            }
        }

        public void setMaxRecycledViews(int viewType, int max) {
            this.max.put(viewType, max);
        }

        public void clear() {
            scrap.clear();
        }
    }
}
