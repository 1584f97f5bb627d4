/*
 * Fragment that shows the four fixed filters by name in a ListView. The host activity is captured
 * as the listener when the fragment attaches, and a tap sends it the filter at that position
 * together with the fragment's Resources. ShareActivityPresenterImp.OnFilterSelected takes the
 * same pair and applies the filter to the current background.
 */
package com.pelderio.naif.quotes.sharecontroller.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * List of the photo filters; a tap hands the filter to the activity that holds this fragment.
 */
public class FiltersListFragment extends Fragment {

    /**
     * Built once and shared by every instance of the fragment. List positions index straight into
     * this array.
     */
    private static final Filter[] FILTERS = {
            new Filter("Warm", 1.2f, 1.0f, 0.8f),
            new Filter("Cool", 0.8f, 1.0f, 1.2f),
            new Filter("Bright", 1.3f, 1.3f, 1.3f),
            new Filter("Dark", 0.6f, 0.6f, 0.6f)
    };

    public interface FiltersListFragmentListener {
        void onFilterSelected(Filter filter, Resources resources);
    }

    private FiltersListFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FiltersListFragmentListener; if it does not, this
        // cast throws ClassCastException when the fragment attaches.
        listener = (FiltersListFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Names are built in array order, so row i of the list stands for FILTERS[i].
        String[] names = new String[FILTERS.length];
        for (int i = 0; i < FILTERS.length; i++) {
            names[i] = FILTERS[i].getName();
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the fragment's Resources so the receiver can decode the background
                // resource that the filter is applied to.
                listener.onFilterSelected(FILTERS[position], getResources());
            }
        });
        return listView;
    }
}
