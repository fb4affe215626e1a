/*
 * Renders an array of AuditRecordDetailDto, one row per audit step, into the layout passed to the
 * constructor. That layout must contain the auditor, audit_result, audit_remark and audit_time
 * views. Every field is written on each bind, because recycled rows would otherwise keep the
 * previous step's text.
 */
package com.jalmelio.modules.agency.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AuditRecordDetailDto;

import java.text.SimpleDateFormat;

/**
 * One audit step per row: the auditor, the result (待审核 while the record is open), the remark and
 * the audit time.
 */
public class AgentReviewProgressAdapter extends ArrayAdapter<AuditRecordDetailDto> {

    /**
     * Kept because ArrayAdapter does not expose the layout it was given, and getView inflates it
     * directly.
     */
    private final int resource;

    public AgentReviewProgressAdapter(Context context, @LayoutRes int resource, AuditRecordDetailDto[] objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder.auditor = convertView.findViewById(R.id.auditor);
            holder.auditResult = convertView.findViewById(R.id.audit_result);
            holder.auditRemark = convertView.findViewById(R.id.audit_remark);
            holder.auditTime = convertView.findViewById(R.id.audit_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AuditRecordDetailDto detail = getItem(position);
        // An audit step with no auditor yet shows an empty name instead of failing.
        holder.auditor.setText(detail.getAuditUser() != null ? detail.getAuditUser().getName() : "");
        String result = detail.getAuditRecord().getResult();
        // A null result maps to pending, "PASS" maps to passed, and every other string, such as
        // "REJECT", maps to not passed.
        if (result == null) {
            holder.auditResult.setText("待审核");
        } else if (result.equals("PASS")) {
            holder.auditResult.setText("审核通过");
        } else {
            holder.auditResult.setText("审核未通过");
        }
        holder.auditRemark.setText(detail.getAuditRecord().getRemark());
        // The time is cleared when absent, so a recycled row does not show an older step's time.
        if (detail.getAuditRecord().getAuditTime() != null) {
            // The time is formatted to the minute in the device's default time zone and locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.auditTime.setText(format.format(detail.getAuditRecord().getAuditTime()));
        } else {
            holder.auditTime.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView auditor;
        TextView auditResult;
        TextView auditRemark;
        TextView auditTime;
    }
}
