package com.selmenex.studentfooddiscount.view.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;

// Route only; the mine-and-messages issue completes this screen.
@Route(path = "/message/messagelist")
public class MessageListActivity extends BaseActivity {
    @Override
    protected void init() {
    }
}
