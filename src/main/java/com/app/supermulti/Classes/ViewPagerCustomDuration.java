/*
 * Swaps ViewPager's private scroller, by reflection, for one that ignores the requested duration
 * and always animates for one second. Both constructors install it after super has built the
 * pager. If the private fields cannot be reached, the pager keeps its own scroller and default
 * speed.
 */
package com.app.supermulti.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose animated page changes (setCurrentItem(i, true)) take a fixed, slower time, so the
 * banner carousel glides from one banner to the next.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Every scroll started through the replacement scroller lasts exactly this long, whatever the
     * distance.
     */
    private static final int SCROLL_DURATION_MS = 1000;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        useSlowScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        useSlowScroller();
    }

    private void useSlowScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // sInterpolator is static, so get(null) reads it. Reusing it keeps ViewPager's easing
            // curve and changes only the timing.
            scroller.set(this, new FixedDurationScroller(getContext(), (Interpolator) interpolator.get(null)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // keep ViewPager's own scroller
        }
    }

    private static class FixedDurationScroller extends Scroller {
        FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager computed is dropped in favour of the fixed one.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form would otherwise use Scroller's default of 250 ms, so it is
            // overridden too and no scroll escapes the fixed time.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
        }
    }
}
