/*
 * Pager adapter for the theme categories. Each page is a ThemeListFragment that learns its tab
 * from the "TAB_TYPE" argument, and page titles come from string resources. Fragments are cached
 * by position, so each page is created at most once per adapter, and getCurrentFragment exposes
 * whichever fragment getItem returned last.
 */
package com.zalratec.lockscreen.lovekeypad.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalratec.lockscreen.lovekeypad.fragment.ThemeListFragment;
import com.redlucky.lockscreen.keypad.R;

import java.util.HashMap;
import java.util.Map;

public class ThemePagerAdapter extends FragmentPagerAdapter {
    private static final int TAB_COUNT = 6;
    private static final int TAB_TITLES [] = new int[] {
            R.string.tab_featured,
            R.string.tab_love,
            R.string.tab_animal,
            R.string.tab_flower,
            R.string.tab_other
    };

    private ThemeListFragment currentFragment = null;

    private Context context = null;

    FragmentManager fragmentManager = null;

    /**
     * Keyed by the position as a string, e.g. "2"; the cache lasts only as long as this adapter.
     */
    private Map<String, ThemeListFragment> fragments = new HashMap<>();

    public ThemePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES [position]);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
        // that position, so this field holds the page most recently created or fetched, which need
        // not be the visible page.
        currentFragment = fragments.get("" + position);
        if (currentFragment == null) {
            currentFragment = new ThemeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TAB_TYPE", position);
            currentFragment.setArguments(bundle);

            fragments.put("" + position, currentFragment);
        }

        return currentFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the five TAB_TITLES entries, so getPageTitle has a title for
        // every position.
        return TAB_TITLES.length;
    }

    public ThemeListFragment getCurrentFragment() {
        return currentFragment;
    }
}
