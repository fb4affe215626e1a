/*
 * Shows a message-center list that loads from the Rx API and lets the user open each message type
 * in a web page. initView binds the header, builds a sectioned RecyclerView and fills a
 * code-to-name map from the application's msgType list, then starts a pull-to-refresh. Every
 * refresh and every onResume calls getMessage, which swaps the adapter's single MessageItemSection
 * for one wrapping the newly fetched list. The section binds each row's icon, title, preview text,
 * time and unread badge. A row tap opens WebViewActivity with a path and title chosen by the
 * message type. typeMap is filled only once, in initListView, so rows keep the names that were
 * known at that time.
 */
package com.jalmelio.modules.messages.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.message.TemplateMessagePageDto;
import com.jalmelio.dto.message.TemplateMessageTypeDto;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends MvcActivity
{

	/**
	 * Set by MessageListActivity_ViewBinding from the layout and set back to null by its unbind.
	 */
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.txt_title)
	TextView txtTitle;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	@BindView(R.id.list_view)
	EmptyRecyclerView listView;

	/**
	 * Holds one section at a time; getMessage replaces that section instead of changing the list
	 * inside it.
	 */
	SectionedRecyclerViewAdapter sectionAdapter;

	/**
	 * Null until the first successful fetch; MessageItemSection counts a null list as zero rows.
	 */
	private List<TemplateMessagePageDto> msgData;
	/**
	 * Maps a message type code to its display name; a code with no entry gives a null row title.
	 */
	Map<Integer, String> typeMap;

	@Override
	protected int getRootLayoutResID()
	{
		return R.layout.activity_message_list;
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{

		StatusBarUtil.StatusBarLightMode(this);

		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("消息");

		initListView();
		setupRefreshLayout();

		// autoRefresh fires the listener installed by setupRefreshLayout, so that call has to come
		// first or this first refresh would load nothing.
		refreshLayout.setEnableRefresh(true);
		refreshLayout.autoRefresh();
	}

	@Override
	protected void processLogic(Bundle savedInstanceState)
	{
	}

	@Override
	protected void setListener()
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Fetches again whenever the activity comes back to the foreground; on first start this
		// runs alongside the fetch started by autoRefresh.
		getMessage();
	}

	private void initListView()
	{

		sectionAdapter = new SectionedRecyclerViewAdapter();
		// msgData is still null here, so the list shows the empty view until data arrives.
		sectionAdapter.addSection(new MessageItemSection(msgData));
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setAdapter(sectionAdapter);
		listView.setEmptyView(findViewById(R.id.id_empty_view));
		listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		// When the application's msgType is null, typeMap stays empty and every row title is null.
		BaseApplication app = (BaseApplication) AppManager.getApp();

		typeMap = new HashMap<>();

		if (app.msgType != null)
		{
			for (int i = 0; i < app.msgType.size(); i++)
			{
				TemplateMessageTypeDto dto = app.msgType.get(i);
				// If a code appears twice, the later entry overwrites the earlier name.
				typeMap.put(dto.getCode(), dto.getType());
			}
		}
	}

	private void setupRefreshLayout()
	{
		// do refresh
		refreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout)
			{
				// Reached both from a user pull and from the autoRefresh call in initView.
				getMessage();
			}
		});
	}

	@OnClick(R.id.img_back)
	public void backAction()
	{
		backward();
	}

	private void getMessage()
	{
		// Results come back on the main thread because both handlers touch views; bindUntilEvent
		// drops the subscription when the activity is destroyed, so a late reply cannot update a
		// dead screen.
		Engine.getRxJavaApi().messageCenterList()
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(
						msgData -> {
							this.msgData = msgData;
							// Building a new section from the new list keeps the adapter's item
							// count in step with the data; notifyDataSetChanged then redraws every
							// row.
							sectionAdapter.removeAllSections();
							sectionAdapter.addSection(new MessageItemSection(this.msgData));
							sectionAdapter.notifyDataSetChanged();
							refreshLayout.finishRefresh();
						}, e -> {
							// On failure the earlier rows stay on screen; finishRefresh runs on
							// both paths so the refresh indicator always stops.
							HUDUtil.show(R.string.service_exception);
							refreshLayout.finishRefresh();
						});
	}

	/**
	 * A section with no header or footer that creates one cell_msg_list row per message.
	 */
	private class MessageItemSection extends StatelessSection
	{

		List<TemplateMessagePageDto> msgList;

		MessageItemSection(List<TemplateMessagePageDto> list)
		{
			super(SectionParameters.builder()
					.itemResourceId(R.layout.cell_msg_list)
					.build());
			this.msgList = list;
		}

		@Override
		public int getContentItemsTotal()
		{
			// A null or empty list both give zero rows, which lets the empty view appear.
			if (msgList != null && msgList.size() > 0)
			{
				return msgList.size();
			} else
			{
				return 0;
			}
		}

		@Override
		public RecyclerView.ViewHolder getItemViewHolder(View view)
		{
			return new MessageItemViewHolder(view);
		}

		@Override
		public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
		{
			MessageItemViewHolder itemHolder = (MessageItemViewHolder) viewHolder;

			// position is the index within this section, which is the only section, so it indexes
			// msgList directly.
			final TemplateMessagePageDto msgItem = msgList.get(position);

			// Looked up before the icon choice; the name becomes the row title below.
			String typeName = typeMap.get(msgItem.getType());

			// 根据消息类型获取相应的图片
			if (msgItem.getType() == 1)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 2)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 3)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 4)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 5)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 6)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 7)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 8)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 9)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 10)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 11)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 12)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 13)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 14)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 15)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 16)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 17)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 18)
			{
				// Types 18, 21 and 22 get their own icons; every other code, known or not, falls
				// back to normal_msg.
				itemHolder.msgIcon.setImageResource(R.mipmap.course_msg);
			} else if (msgItem.getType() == 19)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 20)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else if (msgItem.getType() == 21)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.announcement_msg);
			} else if (msgItem.getType() == 22)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.team_work_msg);
			} else if (msgItem.getType() == 23)
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			} else
			{
				itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
			}

			itemHolder.msgTitle.setText(typeName);
			itemHolder.msgContent.setText(msgItem.getFirst());
			// A new formatter is built on each bind; the pattern gives month and day, then 24-hour
			// time.
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
			itemHolder.msgTime.setText(format.format(msgItem.getTime()));

			// The else branch must hide the badge because a recycled holder may still show the
			// previous row's count.
			if (msgItem.getNewMessageNum() > 0)
			{
				itemHolder.unreadMsg.setText(Integer.toString(msgItem.getNewMessageNum()));
				itemHolder.unreadMsg.setVisibility(View.VISIBLE);
			} else
			{
				itemHolder.unreadMsg.setVisibility(View.GONE);
			}

			// Each bind installs a new listener that captures this row's msgItem, so a tap always
			// acts on the message currently shown.
			itemHolder.rootView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Types 1 to 23 each set a hash-route path carrying type and title query
					// parameters, plus the same title; for example, type 9 gives type=9 with title
					// 充值通知. Any other code leaves both strings empty.
					String url = "";
					String title = "";

					if (msgItem.getType() == 1)
					{
						url = "/#/message/inform?type=1&title=代理退出通知";
						title = "代理退出通知";
					} else if (msgItem.getType() == 2)
					{
						url = "/#/message/inform?type=2&title=代理综合升级通知";
						title = "代理综合升级通知";
					} else if (msgItem.getType() == 3)
					{
						url = "/#/message/inform?type=3&title=代理升级申请通知";
						title = "代理升级申请通知";
					} else if (msgItem.getType() == 4)
					{
						url = "/#/message/inform?type=4&title=绑定微信号通知";
						title = "绑定微信号通知";
					} else if (msgItem.getType() == 5)
					{
						url = "/#/message/inform?type=5&title=消息更变通知";
						title = "消息更变通知";
					} else if (msgItem.getType() == 6)
					{
						url = "/#/message/inform?type=6&title=信息变更提醒";
						title = "信息变更提醒";
					} else if (msgItem.getType() == 7)
					{
						url = "/#/message/inform?type=7&title=等级变通知";
						title = "等级变通知";
					} else if (msgItem.getType() == 8)
					{
						url = "/#/message/inform?type=8&title=账户资金变动提醒";
						title = "账户资金变动提醒";
					} else if (msgItem.getType() == 9)
					{
						url = "/#/message/inform?type=9&title=充值通知";
						title = "充值通知";
					} else if (msgItem.getType() == 10)
					{
						url = "/#/message/inform?type=10&title=扫码成功通知";
						title = "扫码成功通知";
					} else if (msgItem.getType() == 11)
					{
						url = "/#/message/inform?type=11&title=升级提醒消息";
						title = "升级提醒消息";
					} else if (msgItem.getType() == 12)
					{
						url = "/#/message/inform?type=12&title=授权申请通知";
						title = "授权申请通知";
					} else if (msgItem.getType() == 13)
					{
						url = "/#/message/inform?type=13&title=完善资料通知";
						title = "完善资料通知";
					} else if (msgItem.getType() == 14)
					{
						url = "/#/message/inform?type=14&title=荣誉等级变更通知";
						title = "荣誉等级变更通知";
					} else if (msgItem.getType() == 15)
					{
						url = "/#/message/inform?type=15&title=微信其他模板消息";
						title = "微信其他模板消息";
					} else if (msgItem.getType() == 16)
					{
						url = "/#/message/inform?type=16&title=意见反馈其他通知";
						title = "意见反馈其他通知";
					} else if (msgItem.getType() == 17)
					{
						url = "/#/message/inform?type=17&title=申请提现通知";
						title = "申请提现通知";
					} else if (msgItem.getType() == 18)
					{
						url = "/#/message/inform?type=18&title=课程消息";
						title = "课程消息";
					} else if (msgItem.getType() == 19)
					{
						url = "/#/message/inform?type=19&title=订单消息通知";
						title = "订单消息通知";
					} else if (msgItem.getType() == 20)
					{
						url = "/#/message/inform?type=20&title=发生返佣通知";
						title = "发生返佣通知";
					} else if (msgItem.getType() == 21)
					{
						url = "/#/message/inform?type=21&title=公告消息";
						title = "公告消息";
					} else if (msgItem.getType() == 22)
					{
						url = "/#/message/inform?type=22&title=团队活动通知";
						title = "团队活动通知";
					} else if (msgItem.getType() == 23)
					{
						url = "/#/message/inform?type=23&title=账号绑定通知";
						title = "账号绑定通知";
					} else
					{
						itemHolder.msgIcon.setImageResource(R.mipmap.normal_msg);
					}

					Intent intent = new Intent(MessageListActivity.this, WebViewActivity.class);
					// The route is added to a fixed base address and sent as the open_url extra,
					// with the page title as the title extra.
					intent.putExtra("open_url", "https://h5.example" + url);
					intent.putExtra("title", title);
					forward(intent);
				}
			});
		}

		/**
		 * Caches the row's views so binding a row needs no view lookups.
		 */
		private class MessageItemViewHolder extends RecyclerView.ViewHolder
		{
			public ImageView msgIcon;
			public TextView unreadMsg, msgTitle, msgContent, msgTime;
			/**
			 * The whole row view, used as the tap target in onBindItemViewHolder.
			 */
			private View rootView;

			MessageItemViewHolder(View view)
			{
				super(view);
				rootView = view;
				msgIcon = view.findViewById(R.id.msgIcon);
				unreadMsg = view.findViewById(R.id.unreadMsg);
				msgTitle = view.findViewById(R.id.msgTitle);
				msgContent = view.findViewById(R.id.msgContent);
				msgTime = view.findViewById(R.id.msgTime);
			}
		}
	}
}
