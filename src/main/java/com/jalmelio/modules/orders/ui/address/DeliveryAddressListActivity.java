/*
 * Lists the user's sender addresses and lets the user add, edit, delete, or mark one as the
 * default. loadData fetches the list, then clears addressList and the sectioned adapter.
 * setupAdapter then adds one AddressSection per address, each with a header cell and one item
 * cell. The item cell's controls do three things. Edit opens the editor screen with
 * REFRESH_ADDRESS_DATA, so a RESULT_OK return reloads the list. Delete opens a confirmation dialog
 * that deletes the address on the server. The radio calls defaultAction, which saves the address
 * with the default flag set. Each successful server change ends with loadData.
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
import com.jalmelio.dto.order.SenderAddressDto;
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

public class DeliveryAddressListActivity extends MvcActivity {
    /**
     * Request code for the editor screen; onActivityResult reloads only for this code combined
     * with RESULT_OK.
     */
    public static final int REFRESH_ADDRESS_DATA = 990;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.list_view)
    EmptyRecyclerView listView;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Holds one section per address; it is emptied and refilled on each successful load.
     */
    SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Copy of the last loaded list; its order sets the order of the sections.
     */
    List<SenderAddressDto> addressList;

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("发货地址");
        sectionAdapter = new SectionedRecyclerViewAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(sectionAdapter);
        listView.setEmptyView(findViewById(R.id.id_empty_view));
        // Created before loadData, so the response handler can clear and fill it.
        addressList = new ArrayList<>();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as shown.
        if(requestCode == REFRESH_ADDRESS_DATA && resultCode == RESULT_OK){
            loadData();
        }
    }

    @OnClick(R.id.img_back)
    public void backAction() {
        backward();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_delivery_address_list;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void loadData(){
        // observeOn runs the handlers on the main thread, where the list and adapter are touched.
        Engine.getRxJavaApi().senderAddressList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An HTTP error keeps the shown list, as other errors do.
                    if(!response.isSuccessful()){
                        HUDUtil.show(R.string.service_exception);
                        return;
                    }
                    // Both the list and the sections are cleared before refilling, so repeated
                    // loads do not duplicate rows; a null body leaves an empty list.
                    addressList.clear();
                    sectionAdapter.removeAllSections();
                    if(response.body() != null){
                        addressList.addAll(response.body().getList());
                    }
                    setupAdapter();
                }, e -> HUDUtil.show(R.string.service_exception));
    }

    private void setupAdapter(){
        // Example: three addresses give three sections, each with a header and one item, so six
        // rows in all.
        for(int i =0; i < addressList.size(); i++){
            sectionAdapter.addSection(new AddressSection(addressList.get(i)));
        }
        // Sections are added directly to the adapter, so it must be told to redraw.
        sectionAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.new_address_btn)
    public void newAddressAction(){
        forward(new Intent(this, EditDeliverAddressActivity.class), REFRESH_ADDRESS_DATA);
    }

    public void defaultAction(SenderAddressDto item){
        // Tapping the address that is already the default sends no request.
        if(item.getDefaulted()){
            return;
        }
        // Rebuilds the address as a JSON object from the item's fields, with id naming the record
        // being saved.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", item.getId());
        hashMap.put("name", item.getName());
        hashMap.put("phone", item.getPhone());
        hashMap.put("province", item.getProvince());
        hashMap.put("city", item.getCity());
        hashMap.put("address", item.getAddress());
        // Sent as the string "true", not a boolean, because Gson writes the map values as given.
        hashMap.put("defaulted", "true");
        String json = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Engine.getRxJavaApi().saveSenderAddress(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
            dismissLoadingDialog();
            // A non-empty errMsg counts as failure and is shown as is; an HTTP error shows the
            // service message. Otherwise the list reloads to show the new default.
            if(response != null && response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())){
                HUDUtil.show(response.body().getErrMsg());
                return;
            }
            if(!response.isSuccessful()){
                HUDUtil.show(R.string.service_exception);
                return;
            }
            // The list reloads on success, so both the new default's and the old default's radio
            // icons are redrawn from server data.
            HUDUtil.show("设置成功");
            loadData();
        }, e -> HUDUtil.show(R.string.service_exception));
    }// end of defaultAction()

    /**
     * Section wrapping one address. Its header cell binds no data. Its item cell shows name,
     * phone, address and default state, and routes its controls back to the activity.
     */
    private class AddressSection extends StatelessSection {
        SenderAddressDto mAddressInfo;

        AddressSection(SenderAddressDto addressInfo) {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_section)
                    .itemResourceId(R.layout.cell_address_item)
                    .build());
            this.mAddressInfo = addressInfo;
        }

        @Override
        public int getContentItemsTotal() {
            return 1; // one cell
        }

        @Override
        public AddressHeaderViewHolder getHeaderViewHolder(View view) {
            return new AddressHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final AddressHeaderViewHolder headerHolder = (AddressHeaderViewHolder) holder;
        }

        @Override
        public AddressInfoViewHolder getItemViewHolder(View view) {
            return new AddressInfoViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final AddressInfoViewHolder itemHolder = (AddressInfoViewHolder) holder;
            // Name and phone are joined by a space, but province, city and address are joined with
            // nothing between; for example "A", "B", "C" show as "ABC".
            itemHolder.namePhone.setText(mAddressInfo.getName() + " " + mAddressInfo.getPhone());
            itemHolder.address.setText(mAddressInfo.getProvince() + mAddressInfo.getCity() + mAddressInfo.getAddress());
            // The radio icon reflects the default flag as last loaded, not a local toggle.
            if (mAddressInfo.getDefaulted()){
                itemHolder.defaultRadio.setImageResource(R.mipmap.radio_checked);
            } else {
                itemHolder.defaultRadio.setImageResource(R.mipmap.radio_normal);
            }
            // Listeners are set on every bind and each replaces the previous one, so a reused
            // holder acts on the address of the section now bound to it.
            itemHolder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAddressAction(mAddressInfo);
                }
            });
            // The edit icon and edit text lead to the same action, and so do the two delete
            // controls.
            itemHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAddressAction(mAddressInfo);
                }
            });
            itemHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAddressAction(mAddressInfo);
                }
            });
            itemHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAddressAction(mAddressInfo);
                }
            });
            itemHolder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultAction(mAddressInfo);
                }
            });
        }

        private void editAddressAction(SenderAddressDto address){
            Intent intent = new Intent(DeliveryAddressListActivity.this, EditDeliverAddressActivity.class);
            // The address extra carries the record to edit; newAddressAction starts the same
            // screen without it.
            intent.putExtra("address", address);
            // Uses the same request code as adding, so a RESULT_OK return reloads the list.
            forward(intent, REFRESH_ADDRESS_DATA);
        }

        private void deleteAddressAction(SenderAddressDto address){
            AlertDialog.Builder builder = new AlertDialog.Builder(DeliveryAddressListActivity.this);
            builder.setMessage("是否确认删除该地址?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletion runs only after the user confirms, and the server call uses
                            // only the address id.
                            Engine.getRxJavaApi().deleteSenderAddress(address.getId()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        // Order of checks: an HTTP failure shows the service
                                        // message, then a non-empty errMsg is shown as is, and
                                        // only otherwise does the list reload.
                                        if(!response.isSuccessful()){
                                            HUDUtil.show(R.string.service_exception);
                                        } else if(response.body() != null && !StringUtils.isEmpty(response.body().getErrMsg())){
                                            HUDUtil.show(response.body().getErrMsg());
                                        } else {
                                            loadData();
                                            HUDUtil.show("删除成功");
                                        }
                                    }, e -> HUDUtil.show(R.string.service_exception));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog.
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Holder for the header cell, which binds no data.
         */
        private class AddressHeaderViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;

            AddressHeaderViewHolder(View view) {
                super(view);
                this.rootView = view;
            }
        }

        /**
         * Looks up the item's views once when the holder is created, so binding only sets text,
         * icons and listeners.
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

            AddressInfoViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                namePhone = itemView.findViewById(R.id.name_phone);
                address = itemView.findViewById(R.id.address);
                defaultRadio = itemView.findViewById(R.id.default_radio);
                editImg = itemView.findViewById(R.id.edit_img);
                deleteImg = itemView.findViewById(R.id.delete_img);
                editText = itemView.findViewById(R.id.edit_text);
                deleteText = itemView.findViewById(R.id.delete_text);
            }
        }

    }

}
