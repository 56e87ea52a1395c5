package gov.va.mobilehealth.ncptsd.cptcoach;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager whose finger swiping can be turned off. With swiping off, pages change only through
 * setCurrentItem.
 */
public class OptionalSwipeViewPager extends ViewPager {
	private boolean mSwipeEnabled = true;

	public OptionalSwipeViewPager(Context context) {
		super(context);
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		mSwipeEnabled = swipeEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mSwipeEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mSwipeEnabled && super.onTouchEvent(event);
	}
}
