/*
 * Tabs over a ViewPager in a horizontal strip: one title per page from the adapter's
 * getPageTitle, a tap selects that page, and the selected tab is underlined with a bar that follows
 * the pager's scrolling. The selected title and the bar take the indicator colour of the page, and
 * the tabs are split by thin dividers. Colours cycle by page position when several are given.
 */
package com.obmebex.app.internal.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Single child of the scroll view, holding one TextView per page; after drawing its children
     * it draws the dividers and the underline.
     */
    private final LinearLayout strip;
    private final Paint paint = new Paint();
    /**
     * Pixels per dp; scales the padding, the 1dp dividers and the 3dp bar.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int[] indicatorColors = {Color.WHITE};
    private int[] dividerColors = {0x33000000};
    /**
     * Page and scroll fraction last passed to select; drawMarks reads them, and a colour change
     * reapplies them.
     */
    private int selected;
    private float offset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs are narrower, so the weighted tabs
        // share all of it.
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawMarks(canvas);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        // Reapplies the current selection so the titles take the new colours at once.
        select(selected, offset);
    }

    public void setDividerColors(int... colors) {
        dividerColors = colors;
        strip.invalidate();
    }

    public void setViewPager(final ViewPager pager) {
        // Clears any earlier tabs, so a second call rebuilds the strip for the new adapter.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            tab.setTypeface(tab.getTypeface(), Typeface.BOLD);
            tab.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip's width.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while dragging from position toward position +
                // 1.
                select(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position, 0);
            }
        });
        select(pager.getCurrentItem(), 0);
    }

    private void select(int position, float positionOffset) {
        selected = position;
        offset = positionOffset;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Colours cycle by index, e.g. with two colours tab 2 takes the first. Unselected
            // titles keep that colour at alpha 0xB3, so white 0xFFFFFFFF becomes 0xB3FFFFFF.
            int color = indicatorColors[i % indicatorColors.length];
            ((TextView) strip.getChildAt(i)).setTextColor(i == position ? color : (color & 0x00FFFFFF) | 0xB3000000);
        }
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Centres the selected tab, shifted by the drag fraction; e.g. a 200px tab at left 400
            // with offset 0.5 in a 600px view scrolls to 400 + 100 - 200 = 300.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        strip.invalidate();
    }

    private void drawMarks(Canvas canvas) {
        int height = strip.getHeight();
        // Stops one short, so the last tab has no divider after it. Each divider is 1dp wide at
        // the tab's right edge and covers the middle half of the height.
        for (int i = 0; i < strip.getChildCount() - 1; i++) {
            paint.setColor(dividerColors[i % dividerColors.length]);
            float x = strip.getChildAt(i).getRight();
            canvas.drawRect(x, height / 4f, x + density, height * 3 / 4f, paint);
        }
        View tab = strip.getChildAt(selected);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(selected + 1);
        // While dragging, both edges slide toward the next tab in proportion to offset; e.g. from
        // 0..200 toward 200..400 at 0.25 the bar spans 50..250.
        if (offset > 0 && next != null) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        paint.setColor(indicatorColors[selected % indicatorColors.length]);
        // The bar is 3dp tall, along the strip's bottom edge.
        canvas.drawRect(left, height - 3 * density, right, height, paint);
    }
}
