/*
 * Shows the user's receiving addresses as a list, one section per address, and lets them pick one,
 * edit or delete it, or mark it as the default. Each successful fetch empties addressList and
 * sectionAdapter together and then rebuilds both through setupAdapter. Every change that succeeds
 * reloads the list the same way: saving a new default, deleting, or coming back from the edit
 * screen with RESULT_OK under REFRESH_ADDRESS_DATA. Tapping a row puts that address into the
 * RESULT_OK result under SubmitOrderActivity.ADDRESS_KEY and calls backward.
 */
package com.jalmelio.modules.orders.ui.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.product.ReceivingAddressDto;
import com.jalmelio.modules.orders.ui.SubmitOrderActivity;
import com.jalmelio.views.EmptyRecyclerView;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ReceivingAddressListActivity extends MvcActivity {

    /**
     * Request code used by both the new-address and the edit screens; onActivityResult reloads
     * only when this code comes back together with RESULT_OK.
     */
    public static final int REFRESH_ADDRESS_DATA = 990;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_view)
    EmptyRecyclerView listView;

    /**
     * One AddressSection per entry of addressList, in the same order. Both are cleared together
     * only when a fetch succeeds, so a reload never stacks new sections on top of old ones.
     */
    SectionedRecyclerViewAdapter sectionAdapter;
    List<ReceivingAddressDto> addressList;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_receiving_address_list;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The adapter and layout manager are attached before loadData runs, and addressList is created
     * before it too. This order matters because the response handler clears and fills both.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("收货地址");
        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
        addressList = new ArrayList<>();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_ADDRESS_DATA && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    /**
     * Results are observed on the main thread because the handlers touch views and the adapter.
     */
    private void loadData() {
        Engine.getRxJavaApi().receivingAddressList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An HTTP error keeps the shown list, as other errors do.
                    if (!response.isSuccessful()) {
                        HUDUtil.show(R.string.service_exception);
                        return;
                    }
                    addressList.clear();
                    sectionAdapter.removeAllSections();
                    // A null body leaves the list empty, so no sections are shown.
                    if (response.body() != null)
                        addressList.addAll(response.body().getList());
                    setupAdapter();
                }, throwable -> {
                    HUDUtil.show(R.string.service_exception);
                });
    }

    /**
     * Appends sections in list order, so the address at index i becomes section i. Each section
     * has a header row and one item row, which makes 2 × n rows for n addresses.
     * notifyDataSetChanged then redraws the RecyclerView from the rebuilt sections.
     */
    private void setupAdapter() {
        for (int i = 0; i < addressList.size(); i++) {
            sectionAdapter.addSection(new AddressSection(addressList.get(i)));
        }
        sectionAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.new_address_btn)
    public void newAddressAction() {
        // Unlike editAddressAction, this puts no "address" extra on the Intent. The
        // REFRESH_ADDRESS_DATA request code makes a saved address appear when the user returns.
        Intent intent = new Intent(this, EditReceivingAddressActivity.class);
        forward(intent, REFRESH_ADDRESS_DATA);
    }

    /**
     * Sends the whole address back through saveReceivingAddress with every field copied and
     * defaulted set, so it becomes the default. An address that is already the default sends no
     * request. Gson turns the map into one JSON object, which is posted as application/json in
     * UTF-8.
     */
    public void defaultAction(ReceivingAddressDto addressInfo) {
        if (!addressInfo.getDefaulted()) {
            HashMap params = new HashMap<>();
            params.put("id", addressInfo.getId());
            params.put("name", addressInfo.getName());
            params.put("phone", addressInfo.getPhone());
            params.put("province", addressInfo.getProvince());
            params.put("city", addressInfo.getCity());
            params.put("address", addressInfo.getAddress());
            // Put as the string "true", not a boolean, so it is serialized as a JSON string.
            params.put("defaulted", "true");
            String json = new Gson().toJson(params);

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            Engine.getRxJavaApi().saveReceivingAddress(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        dismissLoadingDialog();
                        // A non-empty errMsg means the save was refused and is shown as is; an HTTP
                        // error shows the service message. Otherwise the list reloads so the radio
                        // mark moves to the new default.
                        if (response != null && response.body() != null
                                && !StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else if (!response.isSuccessful()) {
                            HUDUtil.show(R.string.service_exception);
                        } else {
                            HUDUtil.show("设置成功");
                            loadData();
                        }
                    }, throwable -> {
                        HUDUtil.show(R.string.service_exception);
                    });
        }
    }

    /**
     * Section showing one address: a header row from cell_section and a content row from
     * cell_address_item, bound from mAddressInfo.
     */
    private class AddressSection extends StatelessSection {
        ReceivingAddressDto mAddressInfo;

        AddressSection(ReceivingAddressDto addressInfo) {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_address_item)
                    .build());
            this.mAddressInfo = addressInfo;
        }

        @Override
        public int getContentItemsTotal() {
            // Each section wraps exactly one address, so it always has exactly one item row.
            return 1;
        }

        @Override
        public AddressHeaderViewHolder getHeaderViewHolder(View view) {
            return new AddressHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // Nothing from the address is bound to the header; it shows only what its layout
            // holds.
            AddressHeaderViewHolder headerHolder = (AddressHeaderViewHolder) holder;
        }

        @Override
        public AddressInfoViewHolder getItemViewHolder(View view) {
            return new AddressInfoViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            AddressInfoViewHolder infoHolder = (AddressInfoViewHolder) holder;
            infoHolder.namePhone.setText(mAddressInfo.getName() + " " + mAddressInfo.getPhone());
            // Province, city and street are joined with no separator; for example, "A", "B" and "C
            // 1" show as "ABC 1".
            infoHolder.address.setText(mAddressInfo.getProvince() + mAddressInfo.getCity() + mAddressInfo.getAddress());
            // The radio image marks the current default. Tapping a checked radio sends nothing,
            // because defaultAction returns early for an address that is already the default.
            if (mAddressInfo.getDefaulted()) {
                infoHolder.defaultRadio.setImageResource(R.mipmap.radio_checked);
            } else {
                infoHolder.defaultRadio.setImageResource(R.mipmap.radio_normal);
            }
            // The edit icon and the edit text share one action, and so do the two delete views.
            // The listeners are set again on every bind, so a recycled holder always acts on the
            // address of the section it is now bound to.
            infoHolder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAddressAction(mAddressInfo);
                }
            });
            infoHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAddressAction(mAddressInfo);
                }
            });

            infoHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddressAction(mAddressInfo);
                }
            });
            infoHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddressAction(mAddressInfo);
                }
            });
            infoHolder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultAction(mAddressInfo);
                }
            });
            // Tapping the row outside those controls picks this address as the screen's result.
            infoHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(SubmitOrderActivity.ADDRESS_KEY, mAddressInfo);
                    setResult(RESULT_OK, intent);
                    backward();
                }
            });
        }

        private class AddressHeaderViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;

            AddressHeaderViewHolder(View view) {
                super(view);
                rootView = view;
            }
        }

        /**
         * Looks up the row's child views once, when the holder is created, so that binding does
         * not search the view tree each time.
         */
        private class AddressInfoViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            TextView namePhone;
            TextView address;
            ImageView defaultRadio;
            ImageView editImg;
            ImageView deleteImg;
            TextView editText;
            TextView deleteText;

            AddressInfoViewHolder(View view) {
                super(view);
                rootView = view;
                namePhone = view.findViewById(R.id.name_phone);
                address = view.findViewById(R.id.address);
                defaultRadio = view.findViewById(R.id.default_radio);
                editImg = view.findViewById(R.id.edit_img);
                deleteImg = view.findViewById(R.id.delete_img);
                editText = view.findViewById(R.id.edit_text);
                deleteText = view.findViewById(R.id.delete_text);
            }
        }

        /**
         * Passes the address under the "address" extra; the list reloads only if the edit screen
         * returns RESULT_OK.
         */
        private void editAddressAction(ReceivingAddressDto addressInfo) {
            Intent intent = new Intent(ReceivingAddressListActivity.this, EditReceivingAddressActivity.class);
            intent.putExtra("address", addressInfo);
            forward(intent, REFRESH_ADDRESS_DATA);
        }

        /**
         * Asks for confirmation first: only the positive button sends deleteReceivingAddress with
         * the address id, and the negative button just closes the dialog. Unlike defaultAction,
         * this checks for an HTTP error before errMsg. A successful response whose errMsg is not
         * empty still counts as a refusal and leaves the list as it is.
         */
        private void deleteAddressAction(final ReceivingAddressDto address) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ReceivingAddressListActivity.this);
            builder.setMessage("是否确认删除该地址?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Engine.getRxJavaApi().deleteReceivingAddress(address.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (!response.isSuccessful()) {
                                            HUDUtil.show(R.string.service_exception);
                                        } else if (response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())) {
                                            HUDUtil.show(response.body().getErrMsg());
                                        } else {
                                            // Reloads from the server instead of removing the
                                            // section locally, so addressList and the sections
                                            // always match the server's data.
                                            loadData();
                                            HUDUtil.show("删除成功");
                                        }
                                    }, throwable -> {
                                        HUDUtil.show(R.string.service_exception);
                                    });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.create().show();
        }
    }
}
