// Stand-in for the support library's pager: a horizontal row of the adapter's pages that follows
// the finger and settles on the nearest page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
	private final List<Object> pages = new ArrayList<>();
	private final int touchSlop;
	private am adapter;
	private by listener;
	private int current;
	private float downX, lastX;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(am adapter) {
		if (this.adapter != null) {
			for (Object page : pages) {
				this.adapter.a(this, page);
			}
		}
		pages.clear();
		this.adapter = adapter;
		for (int i = 0; i < adapter.b(); i++) {
			pages.add(adapter.a(this, i));
		}
		requestLayout();
	}

	public void setOnPageChangeListener(by listener) {
		this.listener = listener;
	}

	/** Moves to a page. */
	public void a(int item, boolean smooth) {
		current = Math.max(0, Math.min(item, pages.size() - 1));
		scrollTo(current * getWidth(), 0);
	}

	private int pageOf(View child) {
		for (int i = 0; i < pages.size(); i++) {
			if (adapter.a(child, pages.get(i))) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = pageOf(child) * width;
			child.layout(left, 0, left + width, b - t);
		}
		scrollTo(current * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int max = (pages.size() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(max, getScrollX() + Math.round(lastX - event.getX()))), 0);
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (getWidth() > 0) {
					a(Math.round(getScrollX() / (float) getWidth()), true);
				}
				break;
		}
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (listener != null && width > 0) {
			int position = l / width;
			listener.a(position, (l - position * width) / (float) width);
		}
	}
}
