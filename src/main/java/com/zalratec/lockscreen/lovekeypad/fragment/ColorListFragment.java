/*
 * Inflates the shared list layout and lays its RecyclerView out as a five-column grid spaced by
 * list_item_spacing. It binds a CircleAdapter with one circle per colour int in text_colors. The
 * hosting activity is cast to OnColorSelectedListener, so any host that doesn't implement it makes
 * view creation throw ClassCastException.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.adapter.CircleAdapter;
import com.redlucky.lockscreen.keypad.R;

/**
 * Grid of colour circles from the text_colors array. The host activity receives the chosen colour.
 */
public class ColorListFragment extends Fragment {
    private static final int COLUMNS = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        recyclerView.addItemDecoration(new CircleAdapter.CircleSpaceDecoration(
                getResources().getDimensionPixelSize(R.dimen.list_item_spacing)));
        // Read with getIntArray, so the array's entries must be colour values.
        int[] colors = getResources().getIntArray(R.array.text_colors);
        recyclerView.setAdapter(new CircleAdapter(getActivity(), colors)
                .setListener((CircleAdapter.OnColorSelectedListener) getActivity()));
        return view;
    }
}
