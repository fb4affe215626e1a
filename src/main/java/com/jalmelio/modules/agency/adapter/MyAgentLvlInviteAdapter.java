/*
 * Feeds a sticky-header list of agent levels: each row shows a level's name with a check mark when
 * it is selected, and rows fall into two sections by the level's way, "EXPAND" or any other value.
 * getView and getHeaderView both reuse inflated layouts through holders stored as view tags, and
 * getHeaderId decides which header each row sits under.
 */
package com.jalmelio.modules.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyAgentLvlInviteAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and read directly by every count, item and header lookup, so it must not
     * be null.
     */
    private List<AgentLevelDto> mDataList;

    public MyAgentLvlInviteAdapter(Context context, List<AgentLevelDto> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids follow list order rather than which level sits at
        // that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_normal_text, parent, false);
            holder.text = convertView.findViewById(R.id.cell_title);
            holder.nextImgView = convertView.findViewById(R.id.next_img);
            holder.detailText = convertView.findViewById(R.id.cell_detail);

            holder.nextImgView.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AgentLevelDto agentLevel = mDataList.get(position);
        holder.text.setText(agentLevel.getName());

        // A reused row may arrive with the icon still showing from a selected level, so both
        // branches set visibility; the else branch is what keeps check marks off unselected rows.
        if (agentLevel.isSelected()) {
            holder.nextImgView.setVisibility(View.VISIBLE);
            holder.nextImgView.setImageResource(R.mipmap.checked);
        } else {
            holder.nextImgView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.cell_section, parent, false);
            holder.text = convertView.findViewById(R.id.section_titl);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Any way other than "EXPAND" gets the second label, matching the two ids in getHeaderId.
        if (mDataList.get(position).getWay().equals("EXPAND")) {
            holder.text.setText("发展");
        } else {
            holder.text.setText("推荐");
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // For example, ways EXPAND, EXPAND, OTHER give ids 0, 0, 1. The list starts a new header
        // where the id changes between neighbouring rows, so levels of one way need to be adjacent
        // to form a single section.
        AgentLevelDto agentLevel = mDataList.get(position);
        // One section per way, so each row sits under its own way's header.
        return agentLevel.getWay().equals("EXPAND") ? 0 : 1;
    }

    class ViewHolder {
        TextView text;
        TextView detailText;
        ImageView nextImgView;
    }

    class HeaderViewHolder {
        TextView text;
    }
}
