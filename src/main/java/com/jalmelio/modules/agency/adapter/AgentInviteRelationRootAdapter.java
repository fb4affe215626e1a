package com.jalmelio.modules.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.InviteLevelNexusDto;
import com.jalmelio.modules.agency.AgentInviteRelationActivity;

import java.util.List;

/**
 * One row per agent level: the level name and how many agents of that level were invited. A tap
 * opens that level's list. The list is kept by reference, so edits to it appear after
 * notifyDataSetChanged().
 */
public class AgentInviteRelationRootAdapter extends BaseAdapter {

    private final AgentInviteRelationActivity mActivity;
    private LayoutInflater mInflater;
    private List<InviteLevelNexusDto> mDataList;

    public AgentInviteRelationRootAdapter(AgentInviteRelationActivity activity, List<InviteLevelNexusDto> dataList) {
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

        InviteLevelNexusDto levelNexus = mDataList.get(position);
        holder.text.setText(levelNexus.getLevelName());
        holder.detailText.setText(levelNexus.getCount() + "人");
        convertView.setOnClickListener(v -> mActivity.toLvlList(position));
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView detailText;
    }
}
