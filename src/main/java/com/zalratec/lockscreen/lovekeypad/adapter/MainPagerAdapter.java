/*
 * Pager adapter for two tabs, fonts then colours. Position 0 creates a FontListFragment and any
 * other position a ColorListFragment. MaterialTabs draws each tab as an ImageView inflated from
 * image_tab, showing the icon at the same index.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalratec.lockscreen.lovekeypad.fragment.ColorListFragment;
import com.zalratec.lockscreen.lovekeypad.fragment.FontListFragment;
import com.redlucky.lockscreen.keypad.R;

import io.karim.MaterialTabs;

public class MainPagerAdapter extends FragmentPagerAdapter implements MaterialTabs.CustomTabProvider {
    /**
     * Only the array length is used, making the page count two; TAB_ICONS is indexed by the same
     * positions, so it must keep the same size and order.
     */
    private final int TAB_TITLES[] = new int[]{
        R.string.tab_fonts,
        R.string.tab_colors
    };
    private final int TAB_ICONS [] = new int [] {
        R.drawable.ic_text_format_white_24px,
        R.drawable.ic_color_picker_white_24px
    };

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new FontListFragment();
        else
            return new ColorListFragment();
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public View getCustomTabView(ViewGroup container, int position) {
        // The cast relies on the root view of image_tab being an ImageView.
        View iv = View.inflate(container.getContext(), R.layout.image_tab, null);
        ((ImageView)iv).setImageResource(TAB_ICONS [position]);
        return iv;
    }
}
