/*
 * Draws a row of circles, one per page of the attached ViewPager, with the current page filled and
 * the rest outlined. setViewPager adds the indicator as the pager's page listener. From then on
 * onPageSelected updates the current page and redraws. All three page callbacks are passed on to
 * the listener given to setOnPageChangeListener. The page count is read from the adapter on each
 * draw.
 */
package ir.ac.jz.newsapp.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of its ViewPager, the current page filled, and forwards the pager's
 * page events to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * In pixels, not dp; the default draws circles 3 px across the radius.
     */
    private float radius = 3;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pager or no adapter gives a count of 0, so nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Circles are three radii apart, centred as a row.
        float spacing = radius * 3;
        // The row is centred on the width, e.g. width 100, radius 3 and three pages give spacing 9
        // and x = (100 − 18) / 2 = 41, so circles sit at 41, 50 and 59.
        float x = (getWidth() - (count - 1) * spacing) / 2;
        for (int i = 0; i < count; i++, x += spacing) {
            canvas.drawCircle(x, getHeight() / 2f, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Registers this view, so pager events reach onPageSelected and are forwarded from there.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager first; with no pager this throws NullPointerException.
        viewPager.setCurrentItem(item);
        // Set here as well as in onPageSelected, so the right circle fills even if the pager
        // reports no change.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Kept as the forward target only; it is not registered with the pager itself.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Redrawing is enough because onDraw re-reads the adapter's count.
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage changes before the listener is told, so a redraw the listener triggers
        // already shows the new page.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
