/*
 * Pages through in-site messages. reload fetches page 1, scrolling to the bottom fetches
 * pageIndex, and each answer either replaces or extends the adapter's rows. pageIndex and
 * isLoadAllItems decide what the next request asks for and whether one is sent at all, while the
 * layout's refreshing and loading flags block overlapping requests. A tap opens the detail page
 * with the tapped row's fields.
 */
package com.selmenex.studentfooddiscount.view.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;
import com.selmenex.studentfooddiscount.presenter.message.MessagePresenter;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

/**
 * 站内消息列表：下拉刷新，滑到底部加载下一页，点击进入详情
 */
@Route(path = "/message/messagelist")
public class MessageListActivity extends BaseActivity implements IMessageView {
    private VerticalSwipeRefreshLayout swiperefreshlayout_message_list;
    private ListView listview_message_list;
    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;

    /**
     * Next page to request, from 1; it advances only when a page comes back with rows.
     */
    private int pageIndex = 1;
    /**
     * Set once a page returns no rows, until the list is reloaded.
     */
    private boolean isLoadAllItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
    }

    @Override
    protected void init() {
        setTitle(R.string.message_list_title);
        messagePresenter = new MessagePresenter(this);
        swiperefreshlayout_message_list = (VerticalSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_message_list);
        listview_message_list = (ListView) findViewById(R.id.listview_message_list);
        messageListAdapter = new MessageListAdapter(this);
        listview_message_list.setAdapter(messageListAdapter);

        swiperefreshlayout_message_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list before page 1 is requested again.
                messageListAdapter.clearData();
                reload();
            }
        });

        listview_message_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 到底部时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !swiperefreshlayout_message_list.isRefreshing()
                        && !swiperefreshlayout_message_list.isLoading()
                        && !isLoadAllItems) {
                    swiperefreshlayout_message_list.setLoading(true);
                    // The loading flag is cleared in refreshSwiperLayout on either answer, which
                    // lets the next scroll to the bottom load again.
                    messagePresenter.getInternalMessageList(pageIndex);
                }
            }
        });

        listview_message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InternalMessageBean.ResultListBean messageBean = messageListAdapter.getItem(position);
                // Passes the row's id, title, time and content; the detail page shows them as they
                // are.
                RouterManager.jumpToMessageDetailActivity(messageBean.getMsgId(), messageBean.getMsgTitle(),
                        messageBean.getCreateTime(), messageBean.getMsgContent());
            }
        });
    }

    /**
     * Back from a message: page 1 again, so the red dots follow the read flags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the page first appears, which triggers the first load.
        reload();
    }

    private void reload() {
        // Resetting both paging fields lets loading start again after the end was reached.
        pageIndex = 1;
        isLoadAllItems = false;
        swiperefreshlayout_message_list.setLoading(true);
        messagePresenter.getInternalMessageList(pageIndex);
    }

    @Override
    public void onGetInternalMessageListSuccess(InternalMessageBean internalMessageListBean) {
        if (internalMessageListBean != null) {
            // Page 1 replaces the rows and later pages append.
            if (pageIndex == 1) {
                messageListAdapter.setData(internalMessageListBean.getResultList());
            } else {
                messageListAdapter.addData(internalMessageListBean.getResultList());
            }
            // Trace: page 1 with 10 rows sets them and moves pageIndex to 2. Page 2 with no rows
            // appends nothing and sets isLoadAllItems, so scrolling sends no more requests until
            // reload. A null result changes neither field.
            if (internalMessageListBean.getResultList() != null && internalMessageListBean.getResultList().size() > 0) {
                pageIndex++;
            } else {
                isLoadAllItems = true;
            }
        }
        refreshSwiperLayout();
    }

    @Override
    public void onGetInternalMessageListFailed(String failureMessage) {
        // pageIndex is left as it is, so the next scroll to the bottom asks for the same page
        // again.
        refreshSwiperLayout();
    }

    /**
     * Clears both indicators after every answer; the scroll listener checks them before sending.
     */
    private void refreshSwiperLayout() {
        swiperefreshlayout_message_list.setRefreshing(false);
        swiperefreshlayout_message_list.setLoading(false);
    }

    @Override
    public void onGetInternalMessageAmountSuccess(UnreadInternalMessageBean internalMessageAmountBean) {
    }

    @Override
    public void onGetInternalMessageAmountFailed(String failureMessage) {
    }

    @Override
    public void onReadTargetInternalMessageSuccess(ReadInternalMessageBean readMessageBean) {
    }

    @Override
    public void onReadTargetInternalMessageFailed(String failureMessage) {
    }
}
