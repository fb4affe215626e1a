/*
 * Shows each value of a DateModle as a single TextView row, with the chosen value in orange. A tap
 * marks that value as the only one selected in place, redraws the list, and posts a message with
 * the choice to the given handler.
 */
package com.jalmelio.modules.orders.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmelio.app.R;

/**
 * The goods sheet's list of choices: one row per value of the DateModle's type, the chosen one in
 * orange. Tapping a row chooses it and sends the handler a message (what 291, the sheet's
 * SWITCH_PAGE) with the "type", "type_name" and "type_id" chosen.
 */
public class ComListviewAdapter extends BaseAdapter {
    /**
     * Must equal the what that the receiving handler checks.
     */
    private static final int SWITCH_PAGE = 291;

    /**
     * Its selected flags are changed in place, so whoever holds this DateModle sees the new
     * choice.
     */
    private final DateModle dateModle;
    private final Context context;
    private final Handler handler;

    public ComListviewAdapter(DateModle dateModle, Context context, Handler handler) {
        this.dateModle = dateModle;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return dateModle.values.size();
    }

    @Override
    public Object getItem(int position) {
        return dateModle.values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1's root view is a TextView, so both the recycled and the new view can
        // be cast.
        TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        DateModle.Value value = dateModle.values.get(position);
        row.setText(value.type_name);
        // The colour is recomputed on every bind, so recycled rows follow the current selection.
        row.setTextColor(ContextCompat.getColor(context, value.selected ? R.color.main_orange_color : R.color.black_dark));
        row.setOnClickListener(v -> {
            for (DateModle.Value each : dateModle.values) {
                // Values are compared by identity, which leaves exactly this value selected even
                // if another has the same name.
                each.selected = each == value;
            }
            // Redraws every row so the old choice loses its orange colour.
            notifyDataSetChanged();
            Bundle data = new Bundle();
            data.putString("type", dateModle.type);
            data.putString("type_name", value.type_name);
            data.putString("type_id", value.type_id);
            // Takes a pooled Message already aimed at this handler.
            Message msg = handler.obtainMessage(SWITCH_PAGE);
            msg.setData(data);
            handler.sendMessage(msg);
        });
        return row;
    }
}
