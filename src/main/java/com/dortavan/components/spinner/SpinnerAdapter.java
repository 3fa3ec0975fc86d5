/*
 * Adapts a list of strings for a spinner: setItems copies them into the adapter's own list and
 * notifies observers, and the spinner then asks for count, items and views by position. Both view
 * methods reuse a recycled view when one is passed in.
 */
package com.dortavan.components.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dortavan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text items for a spinner placed on the theme-coloured bar: the selected item is drawn in white,
 * the drop-down rows use the platform look.
 */
public class SpinnerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds a copy, so later changes to the caller's list don't change what is shown until
     * setItems runs again.
     */
    private final List<String> items = new ArrayList<>();

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflate(android.R.layout.simple_spinner_item, convertView, parent);
        view.setText(getItem(position));
        view.setTextColor(ContextCompat.getColor(context, R.color.white));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflate(android.R.layout.simple_spinner_dropdown_item, convertView, parent);
        view.setText(getItem(position));
        return view;
    }

    private View inflate(int layout, View convertView, ViewGroup parent) {
        // A recycled view is reused as is and cast to TextView by the callers; otherwise a new
        // view is inflated without attaching it, as the parent adds it itself.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
