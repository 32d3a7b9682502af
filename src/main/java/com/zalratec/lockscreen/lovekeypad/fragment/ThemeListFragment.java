/*
 * Inflates the shared list layout as a two-column grid with ThemeSpaceDecoration spacing. It binds
 * a ThemeAdapter whose taps go to the hosting activity, cast to OnThemeSelectedListener. The
 * adapter is kept in a field so onResume can rebind it.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.adapter.ThemeAdapter;
import com.redlucky.lockscreen.keypad.R;

/**
 * Two-column grid of keypad themes. The host activity receives the taps.
 */
public class ThemeListFragment extends Fragment {
    private static final int COLUMNS = 2;

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onResume, so it is not null
     * there.
     */
    private ThemeAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        recyclerView.addItemDecoration(new ThemeAdapter.ThemeSpaceDecoration(
                getResources().getDimensionPixelSize(R.dimen.list_item_spacing)));
        // ThemeActivity implements this listener; a host that doesn't fails here with
        // ClassCastException.
        adapter = new ThemeAdapter(getActivity())
                .setListener((ThemeAdapter.OnThemeSelectedListener) getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds so the check follows a theme stored while another screen was on top.
        adapter.notifyDataSetChanged();
    }
}
