/*
 * Binds a list of AgentMultipleUpgradeInfoDto to reusable rows. Each row shows the applicant's
 * name and a "current → target" level line. A tap hands the position to
 * AgentMultipleUpgradeListActivity.approveAction. Rows reuse the plain two-text cell through a
 * ViewHolder kept in the view's tag.
 */
package com.jalmelio.modules.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentMultipleUpgradeInfoDto;
import com.jalmelio.modules.agency.AgentMultipleUpgradeListActivity;

import java.util.List;

/**
 * One row per upgrade application to review: the applicant, and the current and applied-for
 * levels. A tap opens the review. The list is kept by reference, so rows added to it appear after
 * notifyDataSetChanged().
 */
public class AgentUpgradeListAdapter extends BaseAdapter {

    private final AgentMultipleUpgradeListActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Shared with the activity, which adds to it and then calls notifyDataSetChanged.
     */
    private List<AgentMultipleUpgradeInfoDto> mDataList;

    public AgentUpgradeListAdapter(AgentMultipleUpgradeListActivity activity, List<AgentMultipleUpgradeInfoDto> dataList) {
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
        // The position is used as the id, so an id belongs to the slot, not to the application.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_normal_text, parent, false);
            holder.text = convertView.findViewById(R.id.cell_title);
            holder.detailText = convertView.findViewById(R.id.cell_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AgentMultipleUpgradeInfoDto upgradeInfo = mDataList.get(position);
        holder.text.setText(upgradeInfo.getAgent().getUser().getName());
        // The two level names are joined by an arrow, so levels named A and B read "A → B".
        holder.detailText.setText(upgradeInfo.getLevel().getName() + " → " + upgradeInfo.getTargetLevel().getName());
        // The listener is rebound on each call, so a reused row reviews the application now at
        // this position.
        convertView.setOnClickListener(v -> mActivity.approveAction(position));
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView detailText;
    }
}
