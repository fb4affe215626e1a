/*
 * Shows the current user's agent invitation network as a tree that loads lazily and in pages.
 * initView builds an empty tree under a value-less root and requests the first page of the user's
 * direct agents. Each click either opens a node's subordinates once, or, on a "load more"
 * placeholder, requests the next page for that placeholder's parent. loadData is the only place
 * that adds nodes. It stores each reply in dataList (top level) or in the parent record's children
 * list, and those lists later supply the paging cursor.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.agent.InviteNexusDto;
import com.jalmelio.modules.agency.views.IconTreeItemHolder;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 代理树列表Activity
 */
public class AgentTreeListActivity extends MvcActivity {
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.noDataTV) TextView noDataTV;
    @BindView(R.id.container) ViewGroup containerView;
    /**
     * Top-level records in load order; its last element's userId is the cursor for the next
     * root-level page.
     */
    List<InviteNexusDto> dataList;
    /**
     * Page size sent with every request; a reply of exactly this many items is taken to mean more
     * may follow.
     */
    private int pageSize;
    private AndroidTreeView tView;

    /**
     * Has no value of its own, which is why the click handler finds a null parentItem when the
     * parent is the root.
     */
    TreeNode root;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_agent_tree_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        this.txtTitle.setText("代理树");
        this.imgBack.setVisibility(View.VISIBLE);
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        dataList = new ArrayList<>();
        // Must be set before loadData, which sends it and compares the reply size against it.
        pageSize=100;
        // Must run first because loadData attaches nodes to root through tView.
        initTree();
        loadData(root,baseApplication.getCurrentUser().getId(),null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @OnClick({R.id.img_back})
    public void backAction() {
        backward();
    }

    /**
     * Every node added later is drawn by IconTreeItemHolder and reports clicks to
     * nodeClickListener, so each value must be an IconTreeItem.
     */
    private void initTree(){
        root = TreeNode.root();
        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        tView.setDefaultViewHolder(IconTreeItemHolder.class);
        tView.setDefaultNodeClickListener(nodeClickListener);
        containerView.addView(tView.getView());
    }

    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            final IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            // A placeholder node means "fetch the next page for my parent"; any other node means
            // "show my own subordinates".
            if(item.getItemDto().isLoadMoreType()){
                TreeNode parent = node.getParent();
                IconTreeItemHolder.IconTreeItem parentItem;
                InviteNexusDto parentDto=null;
                parentItem=(IconTreeItemHolder.IconTreeItem)parent.getValue();
                if(parentItem!=null)
                    parentDto=parentItem.getItemDto();
                String parentId=null;
                // The placeholder is always appended last by loadData, so it is normally the last
                // child and is dropped before its replacement page arrives.
                if(node.isLastChild())//移除掉“载入更多”节点
                    tView.removeNode(node);
                //开始获取还未获取项目
                if(parent.isRoot()){//父节点为根节点时取已加载列表的最后一项
                    // Safe to index because a placeholder is only added after a non-empty root
                    // page.
                    parentId=dataList.get(dataList.size()-1).getUserId();
                }else{
                    // If the parent record has no children yet, parentId stays null and paging
                    // restarts from the beginning.
                    if(parentDto!=null&&parentDto.getChildren()!=null&&parentDto.getChildren().size()>0)
                        parentId=parentDto.getChildren().get(parentDto.getChildren().size()-1).getUserId();
                    if(parentDto!=null) {
                        parentDto.getLevelId();
                    }
                }
                // 根节点没有数据项，此时以当前用户为上级
                String userId = parentDto != null ? parentDto.getUserId()
                        : ((BaseApplication) AppManager.getApp()).getCurrentUser().getId();
                // Example: a node holding 100 loaded children sends its own userId plus the 100th
                // child's userId, and the reply is appended after them.
                loadData(parent,userId, parentId);
            }else{
                // Both counts being zero means there is nothing to fetch, so no request is made.
                if(item.getItemDto().getAllCount()==0&& item.getItemDto().getDirectCount()==0) {
                    HUDUtil.show("没有子分类了");
                }else {//需要加载子分类的项目
                    IconTreeItemHolder.IconTreeItem nodeItem = (IconTreeItemHolder.IconTreeItem) node.getValue();
                    // Fetch only when nothing is loaded yet, so clicking an already expanded node
                    // does not add duplicate children.
                    if (nodeItem.getItemDto().getChildren() == null || nodeItem.getItemDto().getChildren().size() == 0) {//需要获取子项目
                        item.getItemDto().getLevelId();
                        loadData(node,item.getItemDto().getUserId(),null);
                    }
                }

            }
        }
    };

    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            final IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            return true;
        }
    };

    private void loadData(TreeNode parentNode,String userId,String parentId) {
        showLoadingDialog(R.string.loading);
        // userId names whose subordinates to list; parentId, when set, is the last record already
        // shown, so the reply continues after it.
        Engine.getRxJavaApi().agentInviteNexus(pageSize, null, null,parentId,null,userId,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A null response or body adds nothing and only closes the loading dialog
                    // further down.
                    if (res != null && res.body() != null) {
                        // A non-empty error message stops processing before the tree or the lists
                        // are touched.
                        if (!StringUtils.isEmpty(res.body().getErrMsg())) {
                            // 显示提示消息
                            HUDUtil.show(res.body().getErrMsg());
                            dismissLoadingDialog();
                            return;
                        }
                        noDataTV.setVisibility(View.GONE);
                        // The empty-state text appears only for the root when both this reply and
                        // everything loaded so far are empty; an empty later root page keeps it
                        // hidden.
                        if(parentNode.isRoot()&&(res.body().getList()==null||res.body().getList().size()==0)&&(dataList==null||dataList.size()==0)){//请求数据为空
                            noDataTV.setVisibility(View.VISIBLE);
                        }
                        if (res.body().getList() != null && res.body().getList().size() > 0) {
                            // Records are kept in the model as well as in the tree so that a later
                            // "load more" can read the cursor from them.
                            if(parentNode.isRoot()){
                                dataList.addAll(res.body().getList());
                            }else {
                               IconTreeItemHolder.IconTreeItem parentItem= (IconTreeItemHolder.IconTreeItem) parentNode.getValue();
                               parentItem.getItemDto().getChildren().addAll(res.body().getList());
                            }
                            // Each record becomes a collapsed node inserted at parentNode.size(),
                            // so order follows the reply.
                            for (int i = 0; i < res.body().getList().size(); i++) {
                                InviteNexusDto eachData=res.body().getList().get(i);
                                tView.addNode(parentNode,
                                        new TreeNode(new IconTreeItemHolder.IconTreeItem(eachData, false))
                                                .setExpanded(false),
                                        parentNode.size());
                            }
                            //满页时添加"载入更多项目"节点
                            if(res.body().getList().size()==pageSize){
                                // A blank record flagged as load-more acts as the placeholder; a
                                // 100-item reply gets one, a 99-item reply does not.
                                InviteNexusDto subItemPad=new InviteNexusDto();
                                subItemPad.setLoadMoreType(true);
                                tView.addNode(parentNode,
                                        new TreeNode(new IconTreeItemHolder.IconTreeItem(subItemPad, false))
                                                .setExpanded(false),
                                        parentNode.size());
                            }
                        } else {//数据为空，没有更多项目
                            // Reached, for example, when the previous page held exactly 100 items
                            // and this one holds none.
                            HUDUtil.show("没有更多项目");
                        }
                    }
                    dismissLoadingDialog();
                }, error -> {
                    // Network or parse failures close the dialog and leave the tree unchanged.
                    dismissLoadingDialog();
                    HUDUtil.show(R.string.service_exception);
                });
    }
}
