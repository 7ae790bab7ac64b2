/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7), which is
 * not served to this machine. Written here with only the members this project calls: a vertical
 * list that creates and binds a view for every adapter item (reusing holders through the pool),
 * lays them out one under another and scrolls them to an item, telling the OnScrollListener.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layout;
    private RecycledViewPool pool = new RecycledViewPool();
    private RecyclerListener recyclerListener;
    private OnScrollListener scrollListener;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;
    private int contentHeight;
    private int pendingPosition = -1;
    private int pendingOffset;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { dataChanged = true; requestLayout(); }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public void setRecyclerListener(RecyclerListener listener) {
        this.recyclerListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void scrollToPosition(int position) {
        jumpTo(position, 0);
    }

    /** Puts the item at offset pixels below the top padding, now or after the next layout. */
    void jumpTo(int position, int offset) {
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

    private void scrollToY(int y) {
        y = Math.max(0, Math.min(y, contentHeight - getHeight()));
        int dy = y - getScrollY();
        if (dy == 0) return;
        super.scrollTo(0, y);
        if (scrollListener != null) scrollListener.onScrolled(this, 0, dy);
    }

    private void recycle(ViewHolder h) {
        if (recyclerListener != null) recyclerListener.onViewRecycled(h);
        pool.putRecycledView(h);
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
            if (h == null) h = pool.getRecycledView(type);
            if (h == null) (h = adapter.onCreateViewHolder(this, type)).itemViewType = type;
            adapter.onBindViewHolder(h, i);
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
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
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
    }

    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    /** Only vertical lists: the RecyclerView lays the items out, the manager scrolls. */
    public static abstract class LayoutManager {
        RecyclerView recyclerView;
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

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder holder) {
            ArrayList<ViewHolder> list = scrap.get(holder.itemViewType);
            if (list == null) scrap.put(holder.itemViewType, list = new ArrayList<>());
            if (list.size() < 5 && !list.contains(holder)) list.add(holder);
        }
    }
}
