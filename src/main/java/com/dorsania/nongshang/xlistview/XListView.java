/*
 * A ListView with a pull-down header that triggers IXListViewListener.onRefresh and a footer that
 * triggers onLoadMore when pulled up or tapped. Both are driven by onTouchEvent: drags change the
 * header's height or the footer's bottom margin, and releasing past a threshold starts the action.
 * pullRefreshing and pullLoading then block further starts until the owner calls stopRefresh or
 * stopLoadMore. The hint texts and spinners follow state numbers 0 to 2 set by setHeaderState and
 * setFooterState.
 */
package com.dorsania.nongshang.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsania.nongshang.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class XListView extends ListView implements View.OnClickListener {

	/**
	 * Drag damping: the pulled size grows by drag distance / 1.8, so a 90 px drag adds 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer bottom margin, in pixels, beyond which releasing starts loading more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 marks "no reference Y", so the first event of a gesture sets one even when this view
	 * never saw its DOWN.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	/**
	 * Read from the layout params, so the header layout must give its content an explicit pixel
	 * height for the refresh threshold to work.
	 */
	private int headerContentHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = View.inflate(context, R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerContentHeight = headerContent.getLayoutParams().height;
		// The header starts collapsed to zero height and opens only as the user drags.
		setHeaderHeight(0);
		// Passing false makes the header row unselectable.
		addHeaderView(headerView, null, false);

		footerView = View.inflate(context, R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图最后添加，确保位于列表末尾
		if (!footerAdded) {
			// The flag keeps repeated setAdapter calls from adding the footer more than once.
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE hides the hint, but a drag can still resize the header; only enablePullRefresh
		// blocks the pull.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			footerContent.setVisibility(View.VISIBLE);
			footerContent.setOnClickListener(this);
			setFooterState(0);
		} else {
			// Turning loading off also clears a pending load, so a later stopLoadMore does
			// nothing.
			pullLoading = false;
			footerContent.setVisibility(View.GONE);
			footerContent.setOnClickListener(null);
		}
	}

	/**
	 * Must be called after onRefresh's work ends; until then pullRefreshing blocks every new
	 * pull-down.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(0);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(0);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		// Tap, release past the threshold and any repeat all go through this guard, so onLoadMore
		// runs only once until stopLoadMore.
		if (enablePullLoad && !pullLoading) {
			pullLoading = true;
			setFooterState(2);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pull-down applies only at the list's top, and either the header is already open or
			// the finger is moving down, so pushing up on an open header shrinks it.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
				// Past the header's full height the hint switches to "release"; dropping back
				// below it switches the hint back.
				setHeaderState(headerHeight() > headerContentHeight ? 1 : 0);
				// Keeps the list pinned at the top while the header grows.
				setSelection(0);
			} else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerMargin() > 0 || deltaY < 0)) {
				setFooterMargin((int) (footerMargin() - deltaY / OFFSET_RADIO));
				setFooterState(footerMargin() > PULL_LOAD_MORE_DELTA ? 1 : 0);
			}
			break;
		default:
			// Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture and
			// settles the header and footer.
			lastY = -1;
			if (headerHeight() > 0 && !pullRefreshing) {
				if (headerHeight() > headerContentHeight) {
					pullRefreshing = true;
					setHeaderState(2);
					// The header snaps to its natural height and stays open with the spinner until
					// stopRefresh collapses it.
					setHeaderHeight(headerContentHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerMargin() > 0) {
				// The decision is taken before the margin is reset, because reading after
				// setFooterMargin(0) would always give 0.
				boolean load = footerMargin() > PULL_LOAD_MORE_DELTA;
				setFooterMargin(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Clamped at zero, so pushing up past a closed header leaves it closed and never yields a
		// negative height.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private int footerMargin() {
		// The cast needs the footer content's parent in the layout to be a LinearLayout; any other
		// parent throws ClassCastException.
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		footerContent.setLayoutParams(lp);
	}

	/** 0 下拉刷新，1 松开刷新，2 正在刷新 */
	private void setHeaderState(int state) {
		headerHint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
		headerProgress.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	/** 0 查看更多，1 松开载入更多，2 正在加载 */
	private void setFooterState(int state) {
		footerHint.setText(state == 0 ? "查看更多" : state == 1 ? "松开载入更多" : "正在加载...");
		footerProgress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
