/*
 * Lists the agent levels the current agent may invite and produces an invite code for the chosen
 * level. loadData fires two requests at once, one for every level and one for the permitted
 * levels; each reply stores its list and calls processData, which keeps the permitted levels and
 * rebuilds the adapter. Tapping a row marks that level as selected and reveals the invite button.
 * The button fetches a code and its expiry and shows them in a bottom dialog that can copy the
 * share link or send it through a chooser. onNewIntent handles the chooser's extra
 * copy-to-clipboard entry.
 */
package com.jalmelio.modules.agency;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;
import com.jalmelio.modules.agency.adapter.MyAgentLvlInviteAdapter;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InviteAgentActivity extends MvcActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.list_view)
    StickyListHeadersListView listView;
    @BindView(R.id.inv_btn)
    Button invBtn;

    /**
     * dataList holds all levels from myAgentLvlInviteList, and permittedList holds the permitted
     * levels from myAgentInvitePermission. Both are filled asynchronously.
     */
    List<AgentLevelDto> dataList;
    List<AgentLevelDto> permittedList;
    // levels shown in the list, in adapter order
    List<AgentLevelDto> displayList;
    /**
     * Replaced by a new adapter each time processData builds the list.
     */
    MyAgentLvlInviteAdapter mAdapter;
    /**
     * Stays null until a row is tapped; invBtn becomes visible only after that happens.
     */
    AgentLevelDto selectItem;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("邀请代理");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_invite_agent;
    }

    @OnClick(R.id.img_back)
    public void backAction(){
        backward();
    }

    private void loadData(){
        // One loading dialog serves both requests, so the first reply or error to arrive dismisses
        // it.
        showLoadingDialog(R.string.loading);
        // The two replies may arrive in either order, which is why each handler calls processData
        // instead of assuming the other list is present.
        Engine.getRxJavaApi().myAgentInvitePermission().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();
            if (response != null && response.body() != null) {
                if(!StringUtils.isEmpty(response.body().getErrMsg())){
                    HUDUtil.show(response.body().getErrMsg());
                }else {
                    permittedList = response.body().getList();
                    processData();
                }
            }
        }, throwable -> {
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });

        Engine.getRxJavaApi().myAgentLvlInviteList().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();
            if (response != null && response.body() != null) {
                if(!StringUtils.isEmpty(response.body().getErrMsg())){
                    HUDUtil.show(response.body().getErrMsg());
                }else {
                    dataList = response.body().getAgentLevels();
                    processData();
                }
            }
        }, throwable -> {
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);

        });
    }





    private void processData(){
        // Nothing is built until dataList has entries. If permittedList has not arrived yet, the list
        // is built empty and rebuilt when it does.
        if(dataList!=null && dataList.size()>0){


            // keep only the levels the current agent is allowed to invite
            List<AgentLevelDto> retList = new ArrayList<>();
            // This matches ids in a nested loop over both lists. Levels keep dataList's order, and
            // a level appears once even if its id repeats in permittedList.
            for(int i=0;i<dataList.size();i++){
                AgentLevelDto level = dataList.get(i);
                boolean isPermitted = false;
                if(permittedList!=null && permittedList.size()>0){
                    for(int j=0;j<permittedList.size();j++){
                        AgentLevelDto permitted = permittedList.get(j);
                        // Ids are compared with equals, so a permitted level's id must be
                        // non-null. For example, dataList ids [1, 2, 3] with permitted ids [3, 1]
                        // yield [1, 3].
                        if(permitted.getId().equals(level.getId())){
                            isPermitted = true;
                            break;
                        }
                    }
                }
                if(isPermitted){
                    retList.add(level);
                }
            }

            displayList = retList;
            mAdapter = new MyAgentLvlInviteAdapter(this,retList);
            // The click listener is set here rather than in setListener, so rows respond only
            // after a list has been built.
            listView.setOnItemClickListener(this);

            listView.setDrawingListUnderStickyHeader(true);
            // With sticky headers turned off, headers scroll away with their rows.
            listView.setAreHeadersSticky(false);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the flag on every level in dataList, including hidden ones; displayList holds
        // these same objects, so this resets what the adapter shows.
        for(AgentLevelDto level : dataList){
            level.setSelected(false);
        }

        // position indexes displayList because that is the list the adapter was built from.
        this.selectItem = displayList.get(position);
        selectItem.setSelected(true);
        // Redraws the rows so that the old selection disappears and the new one shows.
        mAdapter.notifyDataSetChanged();
        invBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.inv_btn)
    public void invAction(){
        // The chosen level's id is sent as the inviteId.
        loadInvCode(selectItem.getId());
    }

    private void loadInvCode(String inviteId){
        showLoadingDialog(R.string.processing);
        Engine.getRxJavaApi().getInviteCode(inviteId).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            dismissLoadingDialog();
            if(response!= null && response.body()!=null){
                if(!StringUtils.isEmpty(response.body().getErrMsg())){
                    HUDUtil.show(response.body().getErrMsg());
                }else{
                    // The expiry is formatted to the minute in the device's default time zone;
                    // format throws IllegalArgumentException unless the value is a Date or a
                    // Number.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String expireDate = format.format(response.body().getExpiresDate());
                    showDialog(response.body().getInviteCode(),expireDate);
                }
            }
        }, throwable -> {
            dismissLoadingDialog();
            HUDUtil.show(R.string.service_exception);
        });
    }

    private void showDialog(String inviteCode,String expireDate){
        // The invite code is appended as the inviteCode query value, and isInvite=1 is added after
        // it.
        String shareContent = "https://h5.shop.example/#/auth/apply/h5?inviteCode=" + inviteCode +"&isInvite=1";
        // The dialog is given the BottomDialog style, and later settings pin it to the bottom edge
        // at full screen width.
        Dialog codeDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.inv_code_popup, null);
        // Copying leaves the dialog open, while sending a link closes it.
        root.findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //将拷贝的内容放入剪切板
                clipboard.setPrimaryClip(ClipData.newPlainText("simple text", shareContent));
                HUDUtil.show("复制成功");
            }
        });
        root.findViewById(R.id.send_link_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "代理邀请");
                sendIntent.putExtra(Intent.EXTRA_TEXT,shareContent);

                // Offered as an extra chooser entry next to the share apps; onNewIntent copies its
                // title and body extras when this intent reaches the activity.
                Intent saveIntent = new Intent("ACTION_COPY_TO_CLIPBOARD");
                saveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                saveIntent.putExtra("KEY_SHARE_TITLE", "代理邀请");
                saveIntent.putExtra("KEY_SHARE_BODY", shareContent);


                try {
                    Intent chooserIntent = Intent.createChooser(sendIntent, "代理邀请");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { saveIntent });
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(InviteAgentActivity.this, "There are no share clients installed.", Toast.LENGTH_SHORT).show();
                }
                codeDialog.dismiss();
            }
        });


        TextView invCodeTV = root.findViewById(R.id.inv_code);
        invCodeTV.setText(inviteCode);

        TextView tipDescTV = root.findViewById(R.id.tipDescTV);
        tipDescTV.setText("该邀请码在(" +expireDate +"前)使用有效");

        codeDialog.setContentView(root);
        Window dialogWindow = codeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is set to the full screen width in pixels so that the bottom sheet spans the
        // display.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        dialogWindow.setAttributes(lp); // 将属性设置给窗体
        codeDialog.show(); // 显示对话框

    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // The action is matched ignoring case. Any other intent only goes to super.
        if(intent != null && "ACTION_COPY_TO_CLIPBOARD".equalsIgnoreCase(intent.getAction())){
            String shareTitle = intent.getStringExtra("KEY_SHARE_TITLE");
            String shareBody  = intent.getStringExtra("KEY_SHARE_BODY");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //将拷贝的内容放入剪切板
            clipboard.setPrimaryClip(ClipData.newPlainText(shareTitle, shareBody));
            HUDUtil.showSuccessMessage("复制成功");
        }
    }
}
