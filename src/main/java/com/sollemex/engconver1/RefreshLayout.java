/*
 * Adds load-more to a pull-to-refresh layout that wraps a ListView. Call setFooterView first: it
 * keeps the list, inflates the footer and makes this layout the list's scroll listener.
 * dispatchTouchEvent records where each gesture starts and where it last moved. On finger up and
 * on each scroll callback, canLoad checks those points together with the list's end and the
 * loading flag, and loadData then shows the footer and calls the listener. The listener's owner
 * ends the load with setLoading(false), which hides the footer and clears the gesture.
 */
package com.sollemex.engconver1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose list also loads more: pulling up at the end of the list shows the
 * footer and calls OnLoadListener.onLoad until setLoading(false) hides the footer again.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	/**
	 * The platform's scaled touch slop in pixels: the least upward travel a gesture needs before
	 * it may start a load.
	 */
	private final int mTouchSlop;
	private ListView mListView;
	private View mListViewFooter;
	private OnLoadListener mOnLoadListener;
	/**
	 * True from loadData until setLoading(false), so a second load cannot start while one runs.
	 */
	private boolean isLoading = false;
	/**
	 * Raw screen Y of the gesture's down point and of its latest move; down minus last is the
	 * upward travel.
	 */
	private float mYDown, mLastY;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFooterView(Context context, ListView listView, int layoutId) {
		mListView = listView;
		mListViewFooter = LayoutInflater.from(context).inflate(layoutId, listView, false);
		mListView.setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	public void setLoading(boolean loading) {
		isLoading = loading;
		// Without setFooterView there is no list, so only the flag changes.
		if (mListView == null) {
			return;
		}
		if (loading) {
			// Adds the footer only when the list has no footer, so calling setLoading(true) twice
			// does not add it twice.
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mListViewFooter);
			}
		} else {
			mListView.removeFooterView(mListViewFooter);
			// With both at 0 the travel is 0, below a positive slop, so a scroll after the load
			// cannot start another load from the old gesture.
			mYDown = 0;
			mLastY = 0;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mYDown = event.getRawY();
				mLastY = mYDown;
				break;
			case MotionEvent.ACTION_MOVE:
				mLastY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				if (canLoad()) {
					loadData();
				}
				break;
			default:
				break;
		}
		// Each event still goes to the base layout after it is recorded, so pull-to-refresh keeps
		// working.
		return super.dispatchTouchEvent(event);
	}

	// the list's last row is on screen, the finger moved up far enough and nothing is loading
	private boolean canLoad() {
		// Example: down at 800 and last at 760 give 40 pixels of travel, which passes a slop of
		// 24; the same gesture pulled downward gives a negative travel and fails.
		return mOnLoadListener != null && !isLoading && !isRefreshing() && isBottom()
				&& mYDown - mLastY >= mTouchSlop;
	}

	private boolean isBottom() {
		// The last visible position must be the adapter's last index; once a footer is added, the
		// list's adapter counts the footer row too.
		return mListView != null && mListView.getAdapter() != null && mListView.getCount() > 0
				&& mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
	}

	private void loadData() {
		setLoading(true);
		mOnLoadListener.onLoad();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll callbacks can arrive after the finger lifts, so a fling that reaches the end can
		// start a load here as well.
		if (canLoad()) {
			loadData();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
