/*
 * Shows why opening a group failed, taking the text from the intent's faileReson extra and setting
 * nothing else but the title.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;

/**
 * 开团失败：显示失败原因
 */
@Route(path = "/groupbooking/OpenGroupFaileAc")
public class OpenGroupFaileAc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_group_faile);
    }

    @Override
    protected void init() {
        // An absent extra gives null, which leaves the reason line empty.
        setTitle(R.string.group_booking_open_group_faile_title);
        ((TextView) findViewById(R.id.tv_openGroupFaile_reason)).setText(getIntent().getStringExtra("faileReson"));
    }
}
