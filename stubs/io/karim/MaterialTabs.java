// Stand-in for the MaterialTabs tab strip library: a small strip of tabs, one per ViewPager page.
package io.karim;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps a row of equal-width tabs in step with the pager; this stub only marks the current tab
 * selected and draws no indicator line, unlike the MaterialTabs library.
 */
public class MaterialTabs extends HorizontalScrollView {

    /** An adapter that gives its own view for each tab. */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public MaterialTabs(Context context) {
        this(context, null);
    }

    public MaterialTabs(Context context, AttributeSet attrs) {
        // Styling attributes go only to the parent view, so XML tab settings are ignored here,
        // unlike the library, which reads them.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page of the pager's adapter; a tapped tab selects its page. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);

        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter, i);
        }
        selectTab(pager.getCurrentItem());
    }

    private void addTab(PagerAdapter adapter, final int position) {
        View tab;
        if (adapter instanceof CustomTabProvider) {
            tab = ((CustomTabProvider) adapter).getCustomTabView(tabsContainer, position);
        } else {
            TextView text = new TextView(getContext());
            text.setText(adapter.getPageTitle(position));
            text.setSingleLine();
            text.setGravity(Gravity.CENTER);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            tab = text;
        }
        tab.setFocusable(true);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
        }
    }
}
