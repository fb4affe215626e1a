/*
 * Shows the audit progress of an agent application as a read-only list. processLogic reads a JSON
 * array of audit records from the intent and parses it with Gson. It then hands the records as an
 * array to the adapter, together with the cell_agent_review_progress layout. The back button
 * closes the screen, and there are no other listeners.
 */
package com.jalmelio.modules.agency;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmelio.app.R;
import com.jalmelio.dto.agent.AuditRecordDetailDto;
import com.jalmelio.modules.agency.adapter.AgentReviewProgressAdapter;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import java.lang.reflect.Type;
import java.util.List;

public class AgentReviewProgressActivity extends MvcActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.list_view)
  ListView listView;
  @BindView(R.id.txt_title)
  TextView txtTitle;

  public final static String PROGRESS_TYPE = "progressType";
  /**
   * Intent extra key under which the caller passes the audit records as a JSON string.
   */
  public final static String AUDIT_RECORD_LIST = "AuditRecord";
  public final static String DECLARE = "declare";
  public final static String UPGRADE = "upgrade";

  @Override
  protected void initView(Bundle savedInstanceState) {
    StatusBarUtil.StatusBarLightMode(this);
    txtTitle.setText("审核进度");
    imgBack.setVisibility(View.VISIBLE);
  }

  @Override
  protected void setListener() {
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    try {
      String recordJson = this.getIntent().getStringExtra(AUDIT_RECORD_LIST);
      // The TypeToken keeps the element type List<AuditRecordDetailDto>, which erasure would drop,
      // so Gson builds DTOs rather than maps.
      Type type = new TypeToken<List<AuditRecordDetailDto>>() {
      }.getType();
      // Gson returns null for a null string, so a missing extra makes the next line throw and
      // leaves the list without an adapter.
      List<AuditRecordDetailDto> auditRecordList = new Gson().fromJson(recordJson, type);

      AuditRecordDetailDto[] auditRecords = auditRecordList.toArray(new AuditRecordDetailDto[auditRecordList.size()]);
      AgentReviewProgressAdapter adapter = new AgentReviewProgressAdapter(this, R.layout.cell_agent_review_progress, auditRecords);
      listView.setAdapter(adapter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getRootLayoutResID() {
    return R.layout.activity_agent_review_progress;
  }

  @OnClick(R.id.img_back)
  public void backAction() {
    backward();
  }
}
