/*
 * A ListView whose rows can be dragged left to reveal a right_container view, with one row open at
 * a time. onInterceptTouchEvent records where a gesture starts and which row it hit, and takes
 * over once the drag proves horizontal. onTouchEvent follows the finger, then snaps the row open
 * or closed on release. Snap scrolls are sent as messages to ScrollHandler.
 */
package com.dorsania.nongshang.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.dorsania.nongshang.R;

/**
 * 横向滑动显示右侧删除区域(right_container)的ListView
 */
public class SwipeListView extends ListView {
	private ScrollHandler scrollHandler = new ScrollHandler(this);
	private int touchSlop;
	private float firstX, firstY;
	/**
	 * null means the drag direction has not been decided yet for the current gesture.
	 */
	private Boolean horizontal;
	private View currentItemView, shownItemView;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			firstX = ev.getX();
			firstY = ev.getY();
			horizontal = null;
			int position = pointToPosition((int) firstX, (int) firstY);
			// A list position becomes a child index by subtracting the first visible position. A
			// touch outside any row leaves no current row.
			currentItemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// A new touch on any other row closes the row that was open.
			if (shownItemView != null && shownItemView != currentItemView) {
				scrollItem(shownItemView, 0);
				shownItemView = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a horizontal drag is detected on a row, the list keeps the gesture so that it
			// does not scroll vertically.
			if (currentItemView != null && isHorizontal(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every row this touches must contain a view with id right_container.
		if (currentItemView != null && ev.getAction() != MotionEvent.ACTION_DOWN && isHorizontal(ev)) {
			int rightWidth = currentItemView.findViewById(R.id.right_container).getWidth();
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// The offset starts from the open width when this row is already open. With
				// rightWidth 200 and the finger moved 50 px right on an open row, x = -50 + 200 =
				// 150.
				int x = (int) (firstX - ev.getX()) + (currentItemView == shownItemView ? rightWidth : 0);
				currentItemView.scrollTo(Math.max(0, Math.min(rightWidth, x)), 0);
				return true;
			}
			// On release the row snaps open if it was dragged past half of the right container's
			// width, and closed otherwise.
			boolean show = currentItemView.getScrollX() > rightWidth / 2;
			scrollItem(currentItemView, show ? rightWidth : 0);
			shownItemView = show ? currentItemView : null;
			horizontal = null;
			// The event is turned into a cancel, so the ListView does not treat the release as a
			// row click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(ev);
	}

	private boolean isHorizontal(MotionEvent ev) {
		if (horizontal == null) {
			float dx = Math.abs(ev.getX() - firstX);
			float dy = Math.abs(ev.getY() - firstY);
			// Movement inside the touch slop leaves the direction undecided, so a small jitter
			// never counts as a swipe.
			if (dx < touchSlop && dy < touchSlop) {
				return false;
			}
			// The direction is decided once per gesture, by whichever axis moved further.
			horizontal = dx > dy;
		}
		return horizontal;
	}

	private void scrollItem(View itemView, int toX) {
		// The message carries the row, its current scroll position and the target scroll position
		// for ScrollHandler.
		Message msg = scrollHandler.obtainMessage();
		msg.obj = itemView;
		msg.arg1 = itemView.getScrollX();
		msg.arg2 = toX;
		msg.sendToTarget();
	}
}
