/*
 * Binds server-sent notices into rows of a sectioned RecyclerView list, with one static nested
 * section class for each kind of notice. Each section extends BaseMsgItemSection, which hands its
 * row layout to the section library and reports the size of msgList as its item count. The library
 * inflates that layout, passes it to getItemViewHolder to be wrapped in the section's private
 * holder, then calls onBindItemViewHolder with a position into msgList. Binding takes one typed
 * payload out of the TemplateMessageAllRecordDto at that position, copies its fields into the
 * holder's views and formats times with SimpleDateFormat. Most sections also install a row click
 * that starts another screen through the activity's forward method, in most cases a web view
 * opened at a fixed base with the notice's redirect path after a hash.
 */
package com.jalmelio.modules.messages.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.dto.brandbusiness.AuthorizationNotice;
import com.jalmelio.dto.consumer.PerfectDataNotice;
import com.jalmelio.dto.message.MessageContentDto;
import com.jalmelio.dto.templatemessage.AgentExitTemplateMessage;
import com.jalmelio.dto.templatemessage.AgentMultipleUpgradeTemplateMessage;
import com.jalmelio.dto.templatemessage.AgentScoreApplyTakecashTemplateMessageDto;
import com.jalmelio.dto.templatemessage.AgentUpgradeTemplateMessage;
import com.jalmelio.dto.templatemessage.BindingWechatNoticeTemplateMessage;
import com.jalmelio.dto.templatemessage.CourserTemplateMessage;
import com.jalmelio.dto.templatemessage.InfoChangeNoticeTemplateMessage;
import com.jalmelio.dto.templatemessage.LevelChangeTemplateMessage;
import com.jalmelio.dto.templatemessage.MoneyChangeNoticeTemplateMessage;
import com.jalmelio.dto.templatemessage.OrderTemplateMessage;
import com.jalmelio.dto.templatemessage.RebateTemplateMessage;
import com.jalmelio.dto.templatemessage.RechargeNoticeTemplateMessage;
import com.jalmelio.dto.templatemessage.ScanSuccessNoticeTemplateMessage;
import com.jalmelio.dto.templatemessage.TemplateMessageAllRecordDto;
import com.jalmelio.modules.WebContentActivity;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.messages.ui.MessageTypeListActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields or methods of its own. It only groups the seventeen section types and their
 * shared base, so the activity can build whichever section matches a kind of notice.
 */
public class MessageTypeSection {

    /**
     * Shows agent upgrade notices. One class serves three upgrade kinds, and the kind is chosen
     * once at construction, not per row, so every row of a section reads the payload through the
     * same getter.
     */
    public static class AgentUpgradeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        /**
         * Chooses the payload. A value of 1 reads the multiple-upgrade DTO, while 2 and 3 both
         * read the single-upgrade DTO and bind it the same way. Any other value binds no fields
         * and leaves the click URL null. The value is fixed for the life of the section.
         */
        private int upgradeType;

        public AgentUpgradeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList, int upgradeType) {
            // The cell layout passed here becomes the item resource that the library inflates once
            // for each row of this section.
            super(ctx, msgList, R.layout.cell_agent_upgrade_msg);
            this.upgradeType = upgradeType;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            // The library calls this with a freshly inflated cell. The holder finds its views once
            // here, so later binds do not search the view tree again.
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because every holder passed back here was created by
            // getItemViewHolder of this same section.
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            // position counts from 0 within this section alone, so it indexes msgList directly. It
            // stays below the count that getContentItemsTotal reports.
            TemplateMessageAllRecordDto dto = msgList.get(position);
            // A new formatter is built for each bind. The pattern gives a four-digit year, month
            // and day joined by dashes, and a 24-hour clock, so a time of 2:07 in the afternoon
            // shows as 14:07.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Stays null unless one of the upgradeType branches below matches and fills it.
            String url = null;
            if (upgradeType == 1) {
                // For type 1 rows this getter must return a payload, because its fields are read
                // with no null check.
                AgentMultipleUpgradeTemplateMessage notice = dto.getAgentMultipleUpgradeTemplateMessageDto();
                url = notice.getRedirectPageUri();
                itemHolder.name.setText(notice.getName());
                itemHolder.currentLvl.setText(notice.getLevel());
                itemHolder.declareLvl.setText(notice.getNewLevel());
                // The application time and the declaration time both show the same apply time.
                // When the apply time is null, neither view is written.
                if (notice.getApplyTime() != null) {
                    itemHolder.applicationTime.setText(format.format(notice.getApplyTime()));
                    itemHolder.declareTime.setText(format.format(notice.getApplyTime()));
                }
            } else if (upgradeType == 2) {
                // Type 2 reads the single-upgrade payload, and the type 3 branch below repeats
                // this binding exactly.
                AgentUpgradeTemplateMessage notice = dto.getAgentUpgradeTemplateMessageDto();
                url = notice.getRedirectPageUri();
                itemHolder.name.setText(notice.getName());
                itemHolder.currentLvl.setText(notice.getLevel());
                itemHolder.declareLvl.setText(notice.getNewLevel());
                if (notice.getApplyTime() != null) {
                    itemHolder.applicationTime.setText(format.format(notice.getApplyTime()));
                    itemHolder.declareTime.setText(format.format(notice.getApplyTime()));
                }
            } else if (upgradeType == 3) {
                AgentUpgradeTemplateMessage notice = dto.getAgentUpgradeTemplateMessageDto();
                url = notice.getRedirectPageUri();
                itemHolder.name.setText(notice.getName());
                itemHolder.currentLvl.setText(notice.getLevel());
                itemHolder.declareLvl.setText(notice.getNewLevel());
                if (notice.getApplyTime() != null) {
                    itemHolder.applicationTime.setText(format.format(notice.getApplyTime()));
                    itemHolder.declareTime.setText(format.format(notice.getApplyTime()));
                }
            }
            // Copied into a final local because the anonymous listener below can capture only
            // final or effectively final locals, and url is reassigned in the branches above.
            final String finalUrl = url;
            // A new listener replaces the old one on every bind, so a reused row opens the URL of
            // the notice it now shows, not that of an earlier one.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    // The redirect path goes after a hash in the fixed base, so the web page
                    // receives it as a fragment route. An empty title extra is sent with it.
                    intent.putExtra("open_url", "https://h5.shop.example/#" + finalUrl);
                    intent.putExtra("title", "");
                    // The screen is started through the activity's forward method, and every
                    // section in this class starts its screens the same way.
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the views of the upgrade cell. rootView is the whole cell and is the view that
         * receives the click listener.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView name;

            public TextView currentLvl;

            public TextView declareLvl;

            public TextView applicationTime;

            public TextView declareTime;

            /**
             * Each findViewById looks for an id inside this cell only. An id missing from the
             * layout would leave its field null until the first bind touches it.
             */
            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                name = view.findViewById(R.id.name);
                currentLvl = view.findViewById(R.id.currentLvl);
                declareLvl = view.findViewById(R.id.declareLvl);
                applicationTime = view.findViewById(R.id.applicationTime);
                declareTime = view.findViewById(R.id.declareTime);
            }
        }
    }

    /**
     * Shows scan-success notices. Every text field is bound in a null-safe way, and tapping a row
     * opens the notice's redirect page.
     */
    public static class ScanSuccessMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public ScanSuccessMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each scan-success row.
            super(ctx, msgList, R.layout.cell_scan_success_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast is safe because this section's getItemViewHolder built the holder.
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            // Declared final so that the click listener can still reach the notice when the row is
            // tapped, long after this method has returned.
            final ScanSuccessNoticeTemplateMessage notice = dto.getScanSuccessNoticeTemplateMessageDto();
            // A null text field becomes an empty string. Every view is therefore written on each
            // bind, and a reused row never keeps text from the notice it showed before.
            itemHolder.msgTitle.setText(notice.getFirst() == null ? "" : notice.getFirst());
            itemHolder.scanName.setText(notice.getUser() == null ? "" : notice.getUser());
            itemHolder.scanType.setText(notice.getType() == null ? "" : notice.getType());
            // This pattern puts month and day before literal marker characters, then a 24-hour
            // clock, and has no year. Most other sections use the dashed pattern with a year
            // instead.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
            // The scan time and the declaration time show the notice's time, or are blank without one.
            if (notice.getTime() != null) {
                String time = format.format(notice.getTime());
                itemHolder.scanTime.setText(time == null ? "" : time);
                itemHolder.declareTime.setText(time);
            } else {
                itemHolder.scanTime.setText("");
                itemHolder.declareTime.setText("");
            }

            // The redirect path is read from the captured notice when the row is tapped, not when
            // it is bound.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the five text views of the scan-success cell and the root view that receives the
         * click.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView scanName;

            public TextView scanType;

            public TextView scanTime;

            public TextView msgTitle;

            public TextView declareTime;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                msgTitle = view.findViewById(R.id.msgTitle);
                declareTime = view.findViewById(R.id.declareTime);
                scanName = view.findViewById(R.id.scanName);
                scanType = view.findViewById(R.id.scanType);
                scanTime = view.findViewById(R.id.scanTime);
            }
        }
    }

    /**
     * Shows recharge notices. It binds text only and sets no click listener, so tapping one of its
     * rows starts nothing from here.
     */
    public static class ChargeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public ChargeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each recharge row.
            super(ctx, msgList, R.layout.cell_charge_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            // Every text field bound below falls back to an empty string when it is null.
            final RechargeNoticeTemplateMessage notice = dto.getRechargeNoticeTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst() == null ? "" : notice.getFirst());
            itemHolder.nameLbl.setText(notice.getAccount() == null ? "" : notice.getAccount());
            itemHolder.chargeStatus.setText(notice.getResult() == null ? "" : notice.getResult());
            itemHolder.chargeMoneyLbl.setText(notice.getAmount() == null ? "" : notice.getAmount());
            itemHolder.goodsBalance.setText(notice.getRemark() == null ? "" : notice.getRemark());
            // A non-null account type is shown with a colon added, so a type of Balance appears as
            // Balance:. When the type is null the label is empty and has no colon.
            itemHolder.accountTypeLbl.setText(notice.getAccountType() == null ? "" : notice.getAccountType() + ":");
            // Uses the same short pattern as the scan-success section, with no year.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
            // Only the declaration time is filled. When there is no create time, the view keeps
            // whatever text it already has.
            if (notice.getCreateTime() != null) {
                String time = format.format(notice.getCreateTime());
                itemHolder.declareTime.setText(time);
            }
        }

        /**
         * Caches the recharge cell's views. rootView is kept as well, although this section
         * attaches no listener to it.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView nameLbl;

            public TextView chargeMoneyLbl;

            public TextView chargeStatus;

            public TextView goodsBalance;

            public TextView msgTitle;

            public TextView declareTime;

            public TextView accountTypeLbl;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                accountTypeLbl = view.findViewById(R.id.accountTypeLbl);
                msgTitle = view.findViewById(R.id.msgTitle);
                nameLbl = view.findViewById(R.id.nameLbl);
                chargeMoneyLbl = view.findViewById(R.id.chargeMoneyLbl);
                chargeStatus = view.findViewById(R.id.chargeStatus);
                chargeStatus = view.findViewById(R.id.chargeStatus);
                goodsBalance = view.findViewById(R.id.goodsBalance);
                declareTime = view.findViewById(R.id.declareTime);
            }
        }
    }

    /**
     * Shows announcements from the general message content payload: a title, a synopsis, a cover
     * image and a time. Tapping a row opens the full content in a separate content screen instead
     * of the web view.
     */
    public static class AnnouncementMessageItemSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public AnnouncementMessageItemSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each announcement row.
            super(ctx, msgList, R.layout.cell_announcement_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Declared final because the click listener reads the content body when the row is
            // tapped.
            final MessageContentDto notice = dto.getMessageContentDto();

            // The title and synopsis are passed to the views as they are, with no fallback.
            itemHolder.msgTitle.setText(notice.getTop());
            itemHolder.desc.setText(notice.getSynopsis());

            // Glide loads the photo in the background and puts it into the cover view once it is
            // ready. Passing the activity ties the request to that activity's lifecycle.
            Glide.with(mCtx)
                    .load(notice.getPhoto())
                    .into(itemHolder.coverImgView);

            // The create time is formatted with no null check, so every announcement must carry
            // one.
            itemHolder.declareTime.setText(format.format(notice.getCreateTime()));
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebContentActivity.class);
                    // The content text itself travels in the intent as an extra, with an empty
                    // goodsName beside it, instead of a URL to load.
                    intent.putExtra("content", notice.getContent());
                    intent.putExtra("goodsName", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the title, cover image, synopsis and time views of the announcement cell.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView msgTitle;

            public ImageView coverImgView;

            public TextView desc;

            public TextView declareTime;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                coverImgView = view.findViewById(R.id.coverImgView);
                desc = view.findViewById(R.id.desc);
            }
        }
    }

    /**
     * Shows rebate notices: a title, an amount and a date. Tapping a row opens the redirect page.
     */
    public static class BrokerageMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public BrokerageMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each rebate row.
            super(ctx, msgList, R.layout.cell_rebate_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        /**
         * A single formatter is kept by each section and reused on every bind, where the other
         * sections build a new one per call. Binding runs on the main thread, so two calls never
         * use it at the same time.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            final RebateTemplateMessage notice = dto.getRebateTemplateMessageDto();
            // The title and amount are passed as they are. A null value leaves the TextView empty.
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.moneyLbl.setText(notice.getAmount());
            // A missing date clears the time view, so a reused row does not keep the date of the
            // notice it showed before.
            if (notice.getDate() != null) {
                itemHolder.timeLbl.setText(dateFormat.format(notice.getDate()));
            } else {
                itemHolder.timeLbl.setText("");
            }

            // The row always opens the web view with whatever redirect path the notice has.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the rebate cell's views, which the constructor finds by id.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView moneyLbl;

            public TextView timeLbl;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                moneyLbl = view.findViewById(R.id.moneyLbl);
                timeLbl = view.findViewById(R.id.timeLbl);
            }
        }
    }

    /**
     * Shows order status notices: a title, an order number, an order time and optional remarks.
     * Tapping opens a page only when the notice has a redirect path.
     */
    public static class OrderChangeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public OrderChangeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each order-change row.
            super(ctx, msgList, R.layout.cell_order_change_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            final OrderTemplateMessage notice = dto.getOrderTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.orderNo.setText(notice.getOrderNo());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // When there is no order time, the header time is set to an empty string.
            if (notice.getOrderTime() != null) {
                itemHolder.declareTime.setText(format.format(notice.getOrderTime()));
            } else {
                itemHolder.declareTime.setText("");
            }

            // StringUtils.isEmpty is true for both null and an empty string, so the remarks view
            // is written only when there is text to show. Otherwise it is left as it is.
            if (!StringUtils.isEmpty(notice.getRemark())) {
                itemHolder.remarks.setText(notice.getRemark());
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only null is tested here. An empty path still starts the web view, with
                    // nothing after the hash.
                    if (notice.getRedirectPageUri() != null) {
                        Intent intent = new Intent(mCtx, WebViewActivity.class);
                        intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                        intent.putExtra("title", "");
                        mCtx.forward(intent);
                    }
                }
            });
        }

        /**
         * Caches the order-change cell's views.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView orderNo;

            public TextView remarks;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                orderNo = view.findViewById(R.id.orderNo);
                remarks = view.findViewById(R.id.remarks);
            }
        }
    }

    /**
     * Shows cancelled-order notices: a title, an order number and the order content. Tapping a row
     * opens the redirect page.
     */
    public static class CancelOrderMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public CancelOrderMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each cancelled-order row.
            super(ctx, msgList, R.layout.cell_cancel_order_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            // Reads the same order payload as the order-change and take-order sections, but shows
            // the content field in place of a time or remarks.
            final OrderTemplateMessage notice = dto.getOrderTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.orderNo.setText(notice.getOrderNo());
            itemHolder.orderContent.setText(notice.getOrderContent());

            // Tapping always starts the web view with this notice's redirect path.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the cancelled-order cell's views.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView orderNo;

            public TextView orderContent;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                orderNo = view.findViewById(R.id.orderNo);
                orderContent = view.findViewById(R.id.orderContent);
            }
        }
    }

    /**
     * Shows new-order notices: a title, an order number, the order type, the agent's name and the
     * order time. Tapping a row opens the redirect page.
     */
    public static class TakeOrderMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public TakeOrderMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each take-order row.
            super(ctx, msgList, R.layout.cell_take_order_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            final OrderTemplateMessage notice = dto.getOrderTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.orderNo.setText(notice.getOrderNo());
            // A null or empty order type is shown as a blank field.
            if (!StringUtils.isEmpty(notice.getOrderType())) {
                itemHolder.orderType.setText(notice.getOrderType());
            } else {
                itemHolder.orderType.setText("");
            }
            // The agent's name comes from the payload's name field and is shown with no fallback.
            itemHolder.agentName.setText(notice.getName());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A single order time fills both the order-time line and the header time. When it is
            // missing, only the order-time line is cleared.
            if (notice.getOrderTime() != null) {
                itemHolder.orderTime.setText(format.format(notice.getOrderTime()));
                itemHolder.declareTime.setText(format.format(notice.getOrderTime()));
            } else {
                itemHolder.orderTime.setText("");
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the take-order cell's views, including a separate order-time line alongside the
         * header time.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView orderNo;

            public TextView orderType;

            public TextView agentName;

            public TextView orderTime;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                orderNo = view.findViewById(R.id.orderNo);
                orderType = view.findViewById(R.id.orderType);
                agentName = view.findViewById(R.id.agentName);
                orderTime = view.findViewById(R.id.orderTime);
            }
        }
    }

    /**
     * Shows course notices: a title, a teacher, a course URL and a date. Tapping a row opens the
     * redirect page.
     */
    public static class CourseMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public CourseMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each course row.
            super(ctx, msgList, R.layout.cell_course_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            final CourserTemplateMessage notice = dto.getCourserTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.techer.setText(notice.getTeacher());
            // The course URL appears only as plain text. Tapping the row opens the redirect path,
            // not this URL.
            itemHolder.courseURL.setText(notice.getCourseUrl());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The date fills both the time line and the header time. When there is no date, only
            // the header is cleared.
            if (notice.getDate() != null) {
                itemHolder.timeLbl.setText(format.format(notice.getDate()));
                itemHolder.declareTime.setText(format.format(notice.getDate()));
            } else {
                itemHolder.declareTime.setText("");
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the course cell's views, which the constructor finds by id.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView techer;

            public TextView courseURL;

            public TextView timeLbl;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                techer = view.findViewById(R.id.techer);
                timeLbl = view.findViewById(R.id.timeLbl);
                courseURL = view.findViewById(R.id.courseURL);
            }
        }
    }

    /**
     * Shows score withdrawal applications. It binds text only and sets no click listener.
     */
    public static class WithdrawDeclareMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public WithdrawDeclareMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each withdrawal row.
            super(ctx, msgList, R.layout.cell_withdraw_declare_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            // The payload is used only inside this method, so unlike the sections with listeners
            // it is not declared final.
            AgentScoreApplyTakecashTemplateMessageDto notice = dto.getAgentScoreApplyTakecashTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // getTime fills the time shown inside the card and getCreateTime fills the header
            // time. Only the header is cleared when its time is missing.
            if (notice.getTime() != null) {
                itemHolder.declareTimeLbl.setText(format.format(notice.getTime()));
            }
            if (notice.getCreateTime() != null) {
                itemHolder.declareTime.setText(format.format(notice.getCreateTime()));
            } else {
                itemHolder.declareTime.setText("");
            }
            // The score is rounded to two decimals in the default locale, and the unit follows
            // with no space, so a score of 12.5 with unit X shows as 12.50X. getScore must not be
            // null.
            itemHolder.declareMoney.setText(String.format("%.2f", notice.getScore().doubleValue())+ notice.getScoreUnit());
        }

        /**
         * Caches the withdrawal cell's views.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView declareTimeLbl;

            public TextView declareMoney;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                declareTimeLbl = view.findViewById(R.id.declareTimeLbl);
                declareMoney = view.findViewById(R.id.declareMoney);
            }
        }
    }

    /**
     * Shows profile completion notices. Only the title and the applicant's name are bound,
     * although the holder finds the same set of views as the agent declaration cell.
     */
    public static class PerfectDataMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public PerfectDataMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each profile-completion row.
            super(ctx, msgList, R.layout.cell_perfect_data_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            // Declared final so that the click listener can read the redirect path when the row is
            // tapped.
            final PerfectDataNotice notice = dto.getPerfectDataNoticeDto();
            itemHolder.msgTitle.setText(notice.getTitle());
            itemHolder.proposer.setText(notice.getApplyUserName());

            // Tapping always starts the web view with this notice's redirect path.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Finds six views by id, of which binding fills only the title and the applicant's name.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView proposer;

            public TextView lastDeclareTime;

            public TextView declareLevel;

            public TextView brand;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                proposer = view.findViewById(R.id.proposer);
                lastDeclareTime = view.findViewById(R.id.lastDeclareTime);
                declareLevel = view.findViewById(R.id.declareLevel);
                brand = view.findViewById(R.id.brand);
            }
        }
    }

    /**
     * Shows authorization applications: the applicant, the brand, the level, the apply time and
     * the notice's create time. Tapping a row opens the redirect page.
     */
    public static class DeclareAgentMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public DeclareAgentMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each declaration row.
            super(ctx, msgList, R.layout.cell_declare_agent_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            final AuthorizationNotice notice = dto.getAuthorizationNoticeDto();
            itemHolder.msgTitle.setText(notice.getTitle());
            itemHolder.proposer.setText(notice.getApplyUserName());
            itemHolder.brand.setText(notice.getBrandBusinessName());
            itemHolder.declareLevel.setText(notice.getLevel());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The apply time fills the time shown inside the card, and the create time fills the
            // header. Each is written only when it is present.
            if (notice.getApplyTime() != null) {
                itemHolder.lastDeclareTime.setText(format.format(notice.getApplyTime()));
            }
            if (notice.getCreateTime() != null) {
                itemHolder.declareTime.setText(format.format(notice.getCreateTime()));
            }

            // Tapping always starts the web view with this notice's redirect path.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                    intent.putExtra("title", "");
                    mCtx.forward(intent);
                }
            });
        }

        /**
         * Caches the declaration cell's views, which the constructor finds by id.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView declareTime;

            public TextView msgTitle;

            public TextView proposer;

            public TextView lastDeclareTime;

            public TextView declareLevel;

            public TextView brand;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                declareTime = view.findViewById(R.id.declareTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                proposer = view.findViewById(R.id.proposer);
                lastDeclareTime = view.findViewById(R.id.lastDeclareTime);
                declareLevel = view.findViewById(R.id.declareLevel);
                brand = view.findViewById(R.id.brand);
            }
        }
    }

    /**
     * Shows balance change notices with a title, a change time, an amount, a balance and a remark.
     * It sets no click listener.
     */
    public static class MoneyChangeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public MoneyChangeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each money-change row.
            super(ctx, msgList, R.layout.cell_money_change_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            MoneyChangeNoticeTemplateMessage notice = dto.getMoneyChangeNoticeTemplateDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            // The change time is formatted with no null check, so every notice of this kind must
            // carry one.
            itemHolder.changeTime.setText(format.format(notice.getChangeTime()));
            // The amount, balance and remark are shown exactly as the payload gives them.
            itemHolder.changeMoney.setText(notice.getChangeMoney());
            itemHolder.balance.setText(notice.getBalance());
            itemHolder.remarks.setText(notice.getRemark());
        }

        /**
         * Caches the money-change cell's views, including a header time that this section leaves
         * unwritten.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView msgTitle;

            public TextView declareTime;

            public TextView changeTime;

            public TextView changeMoney;

            public TextView balance;

            public TextView remarks;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                msgTitle = view.findViewById(R.id.msgTitle);
                declareTime = view.findViewById(R.id.declareTime);
                changeTime = view.findViewById(R.id.changeTime);
                changeMoney = view.findViewById(R.id.changeMoney);
                balance = view.findViewById(R.id.balance);
                remarks = view.findViewById(R.id.remarks);
            }
        }
    }

    /**
     * Shows level change notices: a title, a name and a change type. A detail strip and the row
     * click depend on whether a redirect path exists.
     */
    public static class LvlChangeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public LvlChangeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each level-change row.
            super(ctx, msgList, R.layout.cell_lvl_change_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            final LevelChangeTemplateMessage notice = dto.getLevelChangeTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.name.setText(notice.getName());
            itemHolder.changeType.setText(notice.getType());
            // The header time is always cleared, because this section shows no time from the
            // payload.
            itemHolder.declareTime.setText("");

            // The detail strip is shown only when the notice has a redirect path. Setting the
            // visibility on every bind keeps a reused row from carrying over the previous notice's
            // state.
            if (StringUtils.isEmpty(notice.getRedirectPageUri())) {
                itemHolder.detailLayout.setVisibility(View.GONE);
            } else {
                itemHolder.detailLayout.setVisibility(View.VISIBLE);
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is checked again at tap time, because the listener is installed on
                    // every row, including rows with no path, where a tap then does nothing.
                    if (!StringUtils.isEmpty(notice.getRedirectPageUri())) {
                        Intent intent = new Intent(mCtx, WebViewActivity.class);
                        intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                        intent.putExtra("title", "");
                        mCtx.forward(intent);
                    }
                }
            });
        }

        /**
         * Caches the level-change cell's views, including the LinearLayout whose visibility tracks
         * the redirect path.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView msgTitle;

            public TextView declareTime;

            public TextView name;

            public TextView changeType;

            public LinearLayout detailLayout;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                msgTitle = view.findViewById(R.id.msgTitle);
                declareTime = view.findViewById(R.id.declareTime);
                name = view.findViewById(R.id.name);
                changeType = view.findViewById(R.id.changeType);
                detailLayout = view.findViewById(R.id.detailLayout);
            }
        }
    }

    /**
     * Shows information change notices: a title, a business type, a result and a time. It uses the
     * same rule for the detail strip and click as the level-change section.
     */
    public static class InfoChangeMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public InfoChangeMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each info-change row.
            super(ctx, msgList, R.layout.cell_info_change_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            final InfoChangeNoticeTemplateMessage notice = dto.getInfoChangeNoticeTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getFirst());
            itemHolder.businessType.setText(notice.getBusinessType());
            itemHolder.changeResult.setText(notice.getResult());
            // The time fills both the data-time line and the header. When the time is missing,
            // both views are left as they are.
            if (notice.getTime() != null) {
                itemHolder.dataTime.setText(format.format(notice.getTime()));
                itemHolder.declareTime.setText(format.format(notice.getTime()));
            }

            // The detail strip is visible only when a redirect path exists, matching the tap check
            // below.
            if (StringUtils.isEmpty(notice.getRedirectPageUri())) {
                itemHolder.detailLayout.setVisibility(View.GONE);
            } else {
                itemHolder.detailLayout.setVisibility(View.VISIBLE);
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty path makes the tap do nothing.
                    if (!StringUtils.isEmpty(notice.getRedirectPageUri())) {
                        Intent intent = new Intent(mCtx, WebViewActivity.class);
                        intent.putExtra("open_url", "https://h5.shop.example/#" + notice.getRedirectPageUri());
                        intent.putExtra("title", "");
                        mCtx.forward(intent);
                    }
                }
            });
        }

        /**
         * Caches the info-change cell's views, including the conditional detail strip.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView msgTitle;

            public TextView businessType;

            public TextView changeResult;

            public TextView dataTime;

            public TextView declareTime;

            public LinearLayout detailLayout;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                msgTitle = view.findViewById(R.id.msgTitle);
                businessType = view.findViewById(R.id.businessType);
                changeResult = view.findViewById(R.id.changeResult);
                dataTime = view.findViewById(R.id.dataTime);
                declareTime = view.findViewById(R.id.declareTime);
                detailLayout = view.findViewById(R.id.detailLayout);
            }
        }
    }

    /**
     * Shows account binding notices: a title, the bound account name and the apply time. It sets
     * no click listener.
     */
    public static class BindingWechatMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public BindingWechatMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each binding row.
            super(ctx, msgList, R.layout.cell_bind_wechat_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            final BindingWechatNoticeTemplateMessage notice = dto.getBindingWechatNoticeTemplateMessageDto();
            itemHolder.msgTitle.setText(notice.getTitle());
            itemHolder.wechatNo.setText(notice.getWechatName());
            // The apply time fills both the binding-time line and the header. When it is missing,
            // neither view is written.
            if (notice.getApplyTime() != null) {
                itemHolder.bingTime.setText(format.format(notice.getApplyTime()));
                itemHolder.declareTime.setText(format.format(notice.getApplyTime()));
            }
        }

        /**
         * Caches the binding cell's views, which the constructor finds by id.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView wechatNo;

            public TextView bingTime;

            public TextView msgTitle;

            public TextView declareTime;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                wechatNo = view.findViewById(R.id.wechatNo);
                bingTime = view.findViewById(R.id.bingTime);
                msgTitle = view.findViewById(R.id.msgTitle);
                declareTime = view.findViewById(R.id.declareTime);
            }
        }
    }

    /**
     * Shows agent exit notices with a name, a reason and a statement. It binds no title and sets
     * no click listener.
     */
    public static class AgentExitMessageSection extends BaseMsgItemSection<TemplateMessageAllRecordDto> {

        public AgentExitMessageSection(MessageTypeListActivity ctx, List<TemplateMessageAllRecordDto> msgList) {
            // The cell layout passed here is inflated for each exit row.
            super(ctx, msgList, R.layout.cell_agent_exit_msg);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageItemViewHolder itemHolder = (MessageItemViewHolder)holder;
            TemplateMessageAllRecordDto dto = msgList.get(position);

            AgentExitTemplateMessage notice = dto.getAgentExitTemplateMessageDto();
            itemHolder.agentName.setText(notice.getName());
            itemHolder.reason.setText(notice.getReason());
            itemHolder.announce.setText(notice.getStatement());
            // The header time is always cleared, because no time from this payload is shown.
            itemHolder.declareTime.setText("");
        }

        /**
         * Caches the exit cell's views.
         */
        private class MessageItemViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public TextView agentName;

            public TextView reason;

            public TextView announce;

            public TextView declareTime;

            MessageItemViewHolder(View view) {
                super(view);
                rootView = view;

                agentName = view.findViewById(R.id.agentName);
                reason = view.findViewById(R.id.reason);
                announce = view.findViewById(R.id.announce);
                declareTime = view.findViewById(R.id.declareTime);
            }
        }
    }

    /**
     * Shared base for every section above. It holds the activity and the backing list and supplies
     * the item count, leaving each subclass to provide only its holder and its binding.
     */
    public static abstract class BaseMsgItemSection<T> extends StatelessSection {

        /**
         * Package-private so that the nested subclasses can use it as the Intent context, the
         * Glide context and the target of forward.
         */
        MessageTypeListActivity mCtx;

        /**
         * Stores the reference it is given. Every section here sets T to
         * TemplateMessageAllRecordDto and reads one typed payload from each element.
         */
        List<T> msgList;

        BaseMsgItemSection(MessageTypeListActivity ctx, List<T> msgList, int cellResource) {
            // The parameters name only an item layout and no header or footer layout, so the
            // library shows this section as item rows alone.
            super(SectionParameters.builder()
                    .itemResourceId(cellResource)
                    .build());
            mCtx = ctx;
            this.msgList = msgList;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as empty. Null or empty gives 0, and a list of three notices
            // gives 3, which sets the range of positions passed to onBindItemViewHolder.
            if (msgList != null && msgList.size() > 0) {
                return msgList.size();
            }
            return 0;
        }
    }

}
