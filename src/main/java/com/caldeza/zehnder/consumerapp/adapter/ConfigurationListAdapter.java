/*
 * Shows a list of name/value pairs as list rows. Each row is inflated from the entry layout only
 * when no recycled view is given, then its name and value text views are filled.
 */
package com.caldeza.zehnder.consumerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldeza.zehnder.consumerapp.NameValuePair;
import com.caldeza.zehnder.consumerapp.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<NameValuePair> configurationList;
    private int lastPosition = -1;
    private long lastAnimateFinishTime;
    private List<Integer> hidingList = new ArrayList<Integer>();

    public ConfigurationListAdapter(Context context, List<NameValuePair> configurationList) {
        this.context = context;
        this.configurationList = configurationList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return configurationList != null ? configurationList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return configurationList != null ? configurationList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused and only relabelled below. A new row is inflated with
        // attachToRoot false, because the list view attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.product_info_list_entry, parent, false);
        }

        TextView configurationNameTextView = convertView.findViewById(R.id.name);
        TextView configurationValueTextView = convertView.findViewById(R.id.value);
        configurationNameTextView.setText(configurationList.get(position).getName());
        // A null value shows as an empty string rather than the text "null".
        configurationValueTextView.setText(configurationList.get(position).getValue() != null ? configurationList.get(position).getValue().toString() : "");

        // Backgrounds alternate, e.g. position 0 transparent, 1 light gray, 2 transparent. The
        // colour is set on every call so a recycled row drops its old background.
        convertView.setBackgroundColor(context.getResources().getColor((position % 2 == 0) ? android.R.color.transparent : R.color.zehnder_lightgray));

        lastPosition = position;
        return convertView;
    }
}
