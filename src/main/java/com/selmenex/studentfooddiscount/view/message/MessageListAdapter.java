/*
 * Backs a message list view with the adapter's own list of message items. setData replaces the
 * contents, addData appends, clearData empties, and each redraws through notifyDataSetChanged;
 * getView fills a new or recycled row from the item at its position.
 */
package com.selmenex.studentfooddiscount.view.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<InternalMessageBean.ResultListBean> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the current messages stay shown; otherwise the old items are
     * cleared and the new ones added.
     */
    public void setData(ArrayList<InternalMessageBean.ResultListBean> messages) {
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    public void addData(List<InternalMessageBean.ResultListBean> more) {
        if (more != null) {
            this.messages.addAll(more);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public InternalMessageBean.ResultListBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row, not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InternalMessageBean.ResultListBean messageBean = getItem(position);
        MessageHolder messageHolder;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout_ attributes; the found views
            // are kept in a MessageHolder set as the row's tag, so recycled rows skip
            // findViewById.
            convertView = layoutInflater.inflate(R.layout.item_message_detail, null);
            messageHolder = new MessageHolder();
            messageHolder.item_message_content = (TextView) convertView.findViewById(R.id.item_message_content);
            messageHolder.item_message_title = (TextView) convertView.findViewById(R.id.item_message_title);
            messageHolder.item_message_date = (TextView) convertView.findViewById(R.id.item_message_date);
            messageHolder.item_message_reddot = convertView.findViewById(R.id.item_message_reddot);
            convertView.setTag(messageHolder);
        } else {
            messageHolder = (MessageHolder) convertView.getTag();
        }
        messageHolder.item_message_content.setText(messageBean.getMsgContent());
        messageHolder.item_message_date.setText(messageBean.getCreateTime());
        messageHolder.item_message_title.setText(messageBean.getMsgTitle());
        // The red dot shows only when isRead is 0; any other value hides it, and both branches are
        // needed because a recycled row may still show the dot of its earlier message.
        if (messageBean.getIsRead() == 0) {
            messageHolder.item_message_reddot.setVisibility(View.VISIBLE);
        } else {
            messageHolder.item_message_reddot.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MessageHolder {
        TextView item_message_content;
        TextView item_message_title;
        TextView item_message_date;
        View item_message_reddot;
    }
}
