/*
 * Shows one in-site message from the title, time and content that the list passes in the intent,
 * without fetching anything. It then asks MessagePresenter to mark that message id as read. The
 * class implements the whole IMessageView interface, but only the read request is made here, and
 * its callbacks do nothing, so the page looks the same however the request ends.
 */
package com.selmenex.studentfooddiscount.view.message;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;
import com.selmenex.studentfooddiscount.presenter.message.MessagePresenter;

/**
 * 消息详情：原样显示列表传来的标题、时间和内容，并标记为已读
 */
@Route(path = "/message/messagedetail")
public class MessageDetailActivity extends BaseActivity implements IMessageView {
    /**
     * All four values are read with getStringExtra, so a value put under another type reads as
     * null.
     */
    public static final String KEY_INTERNAL_MESSAGE_ID = "key_internal_message_id";
    public static final String KEY_INTERNAL_MESSAGE_TITLE = "key_internal_message_title";
    public static final String KEY_INTERNAL_MESSAGE_DATE = "key_internal_message_date";
    public static final String KEY_INTERNAL_MESSAGE_CONTENT = "key_internal_message_content";

    private TextView tv_message_detail_title, tv_message_detail_date, tv_message_detail_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void init() {
        setTitle(R.string.message_detail_title);
        tv_message_detail_title = (TextView) findViewById(R.id.tv_message_detail_title);
        tv_message_detail_date = (TextView) findViewById(R.id.tv_message_detail_date);
        tv_message_detail_content = (TextView) findViewById(R.id.tv_message_detail_content);

        // A missing extra gives null, which TextView shows as empty text.
        tv_message_detail_title.setText(getIntent().getStringExtra(KEY_INTERNAL_MESSAGE_TITLE));
        tv_message_detail_date.setText(getIntent().getStringExtra(KEY_INTERNAL_MESSAGE_DATE));
        tv_message_detail_content.setText(getIntent().getStringExtra(KEY_INTERNAL_MESSAGE_CONTENT));

        // The read flag is set on the server side; the list reloads page 1 when it returns to the
        // front, and that is where the change shows.
        new MessagePresenter(this).readTargetInternalMessage(getIntent().getStringExtra(KEY_INTERNAL_MESSAGE_ID));
    }

    /**
     * This page never requests counts or lists, so these callbacks stay empty.
     */
    @Override
    public void onGetInternalMessageAmountSuccess(UnreadInternalMessageBean internalMessageAmountBean) {
    }

    @Override
    public void onGetInternalMessageAmountFailed(String failureMessage) {
    }

    @Override
    public void onGetInternalMessageListSuccess(InternalMessageBean internalMessageListBean) {
    }

    @Override
    public void onGetInternalMessageListFailed(String failureMessage) {
    }

    @Override
    public void onReadTargetInternalMessageSuccess(ReadInternalMessageBean readMessageBean) {
    }

    @Override
    public void onReadTargetInternalMessageFailed(String failureMessage) {
    }
}
