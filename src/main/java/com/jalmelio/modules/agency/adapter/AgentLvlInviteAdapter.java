/*
 * Binds a list of AgentDto to reusable rows, each showing the agent user's name above the mobile
 * number. A tap is passed back to AgentLvlInviteActivity.toAgentDetail with the row's position.
 * Each row is inflated once, and its text views are kept in a ViewHolder stored in the view's tag.
 */
package com.jalmelio.modules.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.modules.agency.AgentLvlInviteActivity;

import java.util.List;

/**
 * One row per invited agent of a level: name and mobile. A tap opens the agent's details. The list
 * is kept by reference, so rows added to it appear after notifyDataSetChanged().
 */
public class AgentLvlInviteAdapter extends BaseAdapter {

    private final AgentLvlInviteActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, so the adapter and the activity see the same rows.
     */
    private List<AgentDto> mDataList;

    public AgentLvlInviteAdapter(AgentLvlInviteActivity activity, List<AgentDto> dataList) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted above.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_normal_text, parent, false);
            holder.text = convertView.findViewById(R.id.cell_title);
            holder.detailText = convertView.findViewById(R.id.cell_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AgentDto agent = mDataList.get(position);
        holder.text.setText(agent.getUser().getName());
        holder.detailText.setText(agent.getUser().getMobile());
        // The listener is set on every bind, so a recycled row opens the agent now at this
        // position rather than the one it showed before.
        convertView.setOnClickListener(v -> mActivity.toAgentDetail(position));
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView detailText;
    }
}
