/*
 * The pager is bound through setViewPager, which registers this view as its page listener;
 * onPageSelected then records the current page and redraws, and every page event is passed on to
 * the optional listener set with setOnPageChangeListener. Size and dot positions both come from
 * radius and the adapter's page count, so notifyDataSetChanged requests a new layout when pages
 * are added or removed. setCurrentItem needs a bound pager.
 */
package vn.belritro.nextexpressshop.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound ViewPager, centred in the view; the current page's dot
 * is drawn in the fill colour, the others in the page colour.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Dot radius in dp; the constructor turns it into pixels, e.g. density 3 gives 12 px.
     */
    private static final float RADIUS_DP = 4;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // Defaults are opaque white for the current dot and half-transparent white for the others,
        // until setFillColor or setPageColor changes them.
        fillPaint.setColor(0xFFFFFFFF);
        pagePaint.setColor(0x80FFFFFF);
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The previous pager is unregistered first, so its page changes no longer move the dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Taken from the pager rather than reset to 0, so binding a pager already on page 2 marks
        // page 2.
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Stored here as well rather than waiting for onPageSelected, so the dot matches item
        // right after the call.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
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

    private int getPageCount() {
        // No pager or no adapter counts as zero pages: onMeasure then gives only the padding plus
        // one dot's height, and onDraw draws nothing.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes 2 radii plus 1 radius of gap between dots.
        int count = getPageCount();
        // With 3 pages and a radius of 8 px: 3 * 16 + 2 * 8 = 64 px plus padding; resolveSize then
        // fits it to the parent's limit.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance is one diameter plus one radius of gap, matching the width
        // onMeasure asks for.
        float step = 3 * radius;
        float rowWidth = (count - 1) * step;
        // rowWidth spans first centre to last, and left is the first dot's centre: 3 dots, radius
        // 8, content width 100 give rowWidth 48 and left = paddingLeft + 26.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
