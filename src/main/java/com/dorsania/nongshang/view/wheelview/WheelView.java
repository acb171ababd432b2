/*
 * A vertical picker View that draws its adapter's labels in visibleItems rows centred on
 * currentItem, with lines framing the middle row. Row height and text size are 36 dp and 16 dp, so
 * on a density-2 screen rows are 72 px tall and text is 32 px. Touch moves turn whole rows of drag
 * into setCurrentItem calls, and every real index change goes to each registered
 * OnWheelChangedListener and redraws the view. In cyclic mode indices wrap around the adapter's
 * count instead of stopping at its ends.
 */
package com.dorsania.nongshang.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件: shows visibleItems rows of the adapter around the current item; a vertical drag of
 * one row height moves the current item by one.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	/**
	 * Kept as is when the adapter is replaced, so callers must bring it back into range
	 * themselves.
	 */
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	/**
	 * The Y of the last whole-row step, not of the last event, so drag remainders smaller than a
	 * row add up across moves.
	 */
	private float lastY;
	private final int itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Ignored when there is no adapter or it is empty; an out-of-range index is dropped silently
	 * on a non-cyclic wheel.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negative values too: index -1 with count 12 gives (-1 + 12) % 12 = 11, and
			// index 13 gives 1.
			index = (index % count + count) % count;
		}
		// Listeners fire only on a real change, so setting the current index again notifies no
		// one.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is visibleItems whole rows, for example 5 × 72 = 360 px, which the
		// parent's spec may limit or override.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// With 5 visible items, rows -2..2 are drawn; an even count such as 4 also gives half = 2,
		// so 5 rows are drawn.
		int half = visibleItems / 2;
		// Top edge of the selected row, which sits centred vertically in the view.
		float top = getHeight() / 2f - itemHeight / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, top, getWidth(), top, paint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting the average of ascent and descent moves the baseline so the glyphs are
			// centred vertically in row i.
			float y = top + (i + 0.5f) * itemHeight - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The cast truncates toward zero: dragging up 150 px with 72 px rows gives 2 steps,
			// and upward drags raise the index.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				// Moves lastY by whole rows only, so the remaining 6 px carry into the next move.
				lastY -= steps * itemHeight;
				int target = currentItem + steps;
				if (!cyclic) {
					// Clamping keeps a fast drag past an end at the first or last item, where
					// setCurrentItem would otherwise reject it.
					target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
				}
				setCurrentItem(target);
			}
			break;
		}
		// Claiming every event keeps the MOVE events coming after DOWN.
		return true;
	}
}
