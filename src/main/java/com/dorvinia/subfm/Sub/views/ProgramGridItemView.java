package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

import lorrotix.fangfa.R;

/**
 * Description: 模板20节目列表的一行：节目名和时长，点击播放这个节目
 */
public final class ProgramGridItemView extends LinearLayout implements View.OnClickListener {
    private Program program;
    private TextView nameView;
    private TextView durationView;

    public ProgramGridItemView(Context context) {
        super(context);
        inflate(context, R.layout.check_template20_program_list_item, this);
        nameView = (TextView) findViewById(R.id.program_name);
        durationView = (TextView) findViewById(R.id.program_duration);
        setOnClickListener(this);
    }

    public void setProgram(Program program) {
        this.program = program;
        nameView.setText(StringUtils.toDisplayText(program.name));
        durationView.setText(StringUtils.formatTime(program.duration));
    }

    @Override
    public void onClick(View view) {
        PlayListManager.playRadioProgram(0, program.radioId, program.id);
    }
}
