/*
 * Inflates the shared list layout, shows it as a vertical linear list and binds a FontAdapter
 * whose selections go to the hosting activity.
 */
package com.zalratec.lockscreen.lovekeypad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.lockscreen.lovekeypad.adapter.FontAdapter;
import com.redlucky.lockscreen.keypad.R;

/**
 * List of the bundled fonts. The host activity receives the chosen font.
 */
public class FontListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The host is cast to OnFontSelectedListener; a host without it fails with
        // ClassCastException when the view is created.
        recyclerView.setAdapter(new FontAdapter(getActivity())
                .setListener((FontAdapter.OnFontSelectedListener) getActivity()));
        return view;
    }
}
