/*
 * Spinner adapter over a string array that uses the platform simple spinner layouts, showing the
 * selected value at 13sp and the open dropdown entries at 16sp. Both view methods reuse
 * convertView when given and write the text into the platform text1 field.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerArrayAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mStringArray;

    public SpinnerArrayAdapter(Context context, String[] strings) {
        super(context, android.R.layout.simple_spinner_item, strings);
        this.mContext = context;
        // The array is kept here as well so both view methods can index it directly by position.
        this.mStringArray = strings;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // The size is applied on every bind, so a reused row always gets the size for its own
        // path.
        textView.setText(mStringArray[position]);
        textView.setTextSize(16);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextSize(13);
        return convertView;
    }
}
