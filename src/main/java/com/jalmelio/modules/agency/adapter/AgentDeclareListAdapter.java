package com.jalmelio.modules.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AgentAuthorizationDto;
import com.jalmelio.dto.agent.AgentAuthorizationPagingListDto;
import com.jalmelio.modules.agency.AgentDeclareListActivity;

import java.util.List;

/**
 * One row per application waiting for my review: the applicant's name and the level applied for,
 * the mobile and the review step (待邀请人审核 for the inviter, 逐级审核中 for the superior), and a
 * review button that opens the application. The list is kept by reference, so rows added to it
 * appear after notifyDataSetChanged().
 */
public class AgentDeclareListAdapter extends BaseAdapter {

    private final AgentDeclareListActivity mActivity;
    private LayoutInflater mInflater;
    private List<AgentAuthorizationPagingListDto> mDataList;

    public AgentDeclareListAdapter(AgentDeclareListActivity activity, List<AgentAuthorizationPagingListDto> dataList) {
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
            convertView = mInflater.inflate(R.layout.cell_agent_declare, parent, false);
            holder.name = convertView.findViewById(R.id.apply_name);
            holder.detail = convertView.findViewById(R.id.apply_detail);
            holder.reviewBtn = convertView.findViewById(R.id.review_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AgentAuthorizationDto authorization = mDataList.get(position).getAgentAuthorization();
        holder.name.setText(authorization.getName() + "  " + authorization.getAgentLevel().getName());
        holder.detail.setText(authorization.getMobile() + "  "
                + (authorization.getAuditProcess() == 6 ? "待邀请人审核" : "逐级审核中"));
        holder.reviewBtn.setOnClickListener(v -> mActivity.approveAction(position));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView detail;
        Button reviewBtn;
    }
}
