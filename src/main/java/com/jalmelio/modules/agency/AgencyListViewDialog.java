package com.jalmelio.modules.agency;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalmelio.app.R;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one agent level: the levels' names as a single-choice list with the given index checked
 * at first; a tap on a row moves mSelectIdx there. The caller decides what cancelBtn and
 * confirmBtn do.
 */
public class AgencyListViewDialog extends Dialog {

    public Button cancelBtn;
    public Button confirmBtn;
    public int mSelectIdx;

    public AgencyListViewDialog(Context context, List<AgentLevelDto> levelList, int selectIdx) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_agency_list);
        mSelectIdx = selectIdx;

        List<String> names = new ArrayList<>();
        for (AgentLevelDto level : levelList) {
            names.add(level.getName());
        }
        ListView listView = findViewById(R.id.level_list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(selectIdx, true);
        listView.setOnItemClickListener((parent, view, position, id) -> mSelectIdx = position);

        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
    }
}
