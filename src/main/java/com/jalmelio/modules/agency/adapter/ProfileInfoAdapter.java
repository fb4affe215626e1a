/*
 * Maps list positions onto a fixed title table and a parallel value list, dropping the upgrade row
 * by shifting later positions one place on. isCanUpgrade is read on every call, so the activity
 * must call notifyDataSetChanged after it changes, or the count and the mapping disagree. All rows
 * share one layout. The head row shows an image loaded by Glide in place of text. The three action
 * rows show an arrow and get a click listener.
 */
package com.jalmelio.modules.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.modules.agency.ProfileInfoActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The profile's fourteen rows, whose values come by position from ProfileInfoActivity: the first
 * is the head image's URL. The certificate, upgrade and period rows run the activity's actions;
 * the upgrade row is left out until the activity knows a higher level exists.
 */
public class ProfileInfoAdapter extends BaseAdapter {

    /**
     * The index in this array is the row number. The constants below index both this array and the
     * value list, so the order must match the activity's values.
     */
    private static final String[] TITLES = {"头像", "姓名", "性别", "身份证号", "手机号", "所在地区", "详细地址",
            "授权证书", "微信号", "昵称", "代理信息", "初始等级", "我要升级", "授权期限"};
    private static final int HEAD_IMG = 0;
    private static final int CERTIFICATE = 7;
    private static final int UPGRADE = 12;
    private static final int PERIOD = 13;

    private final ProfileInfoActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Indexed by row, not by position. The row reaches 13 in both modes, so the list needs at
     * least fourteen entries.
     */
    private List<String> mValueList;

    public ProfileInfoAdapter(ProfileInfoActivity activity, List<String> valueList) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mValueList = valueList;
    }

    /** The row shown at a position: past the upgrade row's place, one further while it is left out. */
    private int row(int position) {
        // With upgrading unavailable, positions 0–11 map to themselves and position 12 maps to row
        // 13, the period row.
        return !mActivity.isCanUpgrade() && position >= UPGRADE ? position + 1 : position;
    }

    @Override
    public int getCount() {
        // Fourteen rows with the upgrade row, thirteen without it.
        return mActivity.isCanUpgrade() ? TITLES.length : TITLES.length - 1;
    }

    @Override
    public Object getItem(int position) {
        return mValueList.get(row(position));
    }

    @Override
    public long getItemId(int position) {
        // Returning the row keeps the period row's id at 13 whether or not the upgrade row is
        // shown.
        return row(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_profile_info, parent, false);
            holder.text = convertView.findViewById(R.id.cell_title);
            holder.headImg = convertView.findViewById(R.id.head_img);
            holder.detailText = convertView.findViewById(R.id.cell_detail);
            holder.nextView = convertView.findViewById(R.id.next_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int row = row(position);
        String value = mValueList.get(row);
        holder.text.setText(TITLES[row]);
        // Visibility is set both ways because a recycled head row may come back as a text row.
        holder.headImg.setVisibility(row == HEAD_IMG ? View.VISIBLE : View.GONE);
        holder.detailText.setText(row == HEAD_IMG ? "" : value);
        if (row == HEAD_IMG && !StringUtils.isEmpty(value)) {
            Glide.with(mActivity).load(value).into(holder.headImg);
        }
        boolean action = row == CERTIFICATE || row == UPGRADE || row == PERIOD;
        // The arrow is hidden on other rows so a recycled action row does not keep it.
        holder.nextView.setVisibility(action ? View.VISIBLE : View.GONE);
        // Passing null clears a listener left by a recycled action row, so plain rows stay inert.
        convertView.setOnClickListener(!action ? null : v -> {
            if (row == CERTIFICATE) {
                mActivity.displayAuthorizationCertificateAction();
            } else if (row == UPGRADE) {
                mActivity.upgradeAction();
            } else {
                mActivity.renewalAction();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView headImg;
        TextView detailText;
        TextView nextView;
    }
}
