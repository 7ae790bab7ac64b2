/*
 * Adds drag-to-reorder to a ListView. A caller starts a drag with startDrag. While dragPosition is
 * at least 0, onTouchEvent takes over the touch stream. Moves report row changes to DragListener
 * as an exit from the old row and an enter into the new one. Lifting ends the drag and calls
 * DropListener with the start and end positions. Both listeners are optional. dragPosition and
 * overPosition hold the whole drag state, and setDragPosition(-1) resets it.
 */
package com.wellatro.beauty.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import unnamed.DragListener;

/**
 * A list whose rows can be dragged to a new place: startDrag picks a row, moving the finger tells
 * the drag listener which row it is over, and lifting it hands both positions to the drop
 * listener.
 */
public class DragSortListView extends ListView {

    /**
     * Gets adapter positions. from and to are never equal when it is called.
     */
    public interface DropListener {
        void onDrop(int from, int to);
    }

    private DragListener dragListener;
    private DropListener dropListener;
    /**
     * -1 when no drag is running. Any value of 0 or more makes onTouchEvent handle touches itself.
     */
    private int dragPosition = -1;
    /**
     * The row last under the finger, kept when the finger leaves all rows, so a lift outside the
     * list still has a target.
     */
    private int overPosition = -1;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    /**
     * No exit is sent when no row was hovered before, so starting a fresh drag reports nothing to
     * the drag listener.
     */
    public void startDrag(int position) {
        setDragPosition(position);
    }

    /** -1 ends any drag. */
    public void setDragPosition(int position) {
        // The hovered row gets an exit before the state changes, so listeners can undo any
        // highlight they applied.
        if (overPosition >= 0 && dragListener != null) {
            dragListener.onDragExit(rowAt(overPosition), overPosition, getItemIdAtPosition(overPosition));
        }
        // Both start at the same row, so a drag begins hovering its own row.
        dragPosition = position;
        overPosition = position;
    }

    private View rowAt(int position) {
        // Child views cover only the visible rows. With first visible 5, position 7 is child 2,
        // and a row off screen gives null.
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag the list scrolls and handles clicks as usual.
        if (dragPosition < 0) {
            return super.onTouchEvent(ev);
        }
        // INVALID_POSITION when the finger is not over any row, such as in a gap or outside the
        // list.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Listeners hear only actual row changes: moving within the hovered row or off all
                // rows sends nothing.
                if (position != INVALID_POSITION && position != overPosition && dragListener != null) {
                    dragListener.onDragExit(rowAt(overPosition), overPosition, getItemIdAtPosition(overPosition));
                    dragListener.onDragEnter(rowAt(position), position, getItemIdAtPosition(position));
                }
                if (position != INVALID_POSITION) {
                    overPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragPosition;
                // Lifting outside the rows drops on the last row hovered. A drag from 2 last over
                // 5 but lifted below the list gives onDrop(2, 5).
                int to = position != INVALID_POSITION ? position : overPosition;
                // The state is reset, with its exit event, before the drop, so the drop listener
                // sees no drag running.
                setDragPosition(-1);
                // A cancel or a lift on the starting row ends the drag without a drop.
                if (ev.getAction() == MotionEvent.ACTION_UP && to != from && dropListener != null) {
                    dropListener.onDrop(from, to);
                }
                break;
        }
        // Every event during a drag is consumed, so the ListView neither scrolls nor clicks until
        // the drag ends.
        return true;
    }
}
