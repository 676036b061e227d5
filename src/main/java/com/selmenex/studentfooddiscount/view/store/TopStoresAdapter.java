/*
 * Supplies rows that each show one top-store image. The adapter reads straight from the list given
 * to its constructor, so getCount is that list's size, and a null or empty list gives no rows.
 * getView recycles rows through a TopStoreItemHolder kept in the view's tag. It loads the bean's
 * imageUrl into the image with Glide and attaches a click listener that calls
 * RouterManager.jumpToStoreDetailPage.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.store.TopStoreBean;

import java.util.ArrayList;

/**
 * 顶部商户Adapter
 */
public class TopStoresAdapter extends BaseAdapter {
    private ArrayList<TopStoreBean> topStoreBeans = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public TopStoresAdapter (Context context, ArrayList<TopStoreBean> topStoreBeans) {
        this.context = context;
        if (topStoreBeans != null) {
            // Keeps the caller's list itself rather than a copy. If the argument is null, the
            // empty list created at the field stays in place.
            this.topStoreBeans = topStoreBeans;
        }
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no placeholder row here, so an empty list yields zero rows.
        return topStoreBeans.size();
    }

    @Override
    public TopStoreBean getItem(int position) {
        return topStoreBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates item_top_stores and caches its top_store_bg image in a holder kept as
        // the view's tag. A recycled row takes the holder back from the tag.
        TopStoreItemHolder topStoreItemHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_top_stores, null);
            topStoreItemHolder = new TopStoreItemHolder();
            topStoreItemHolder.storeBgView = (ImageView) convertView.findViewById(R.id.top_store_bg);
            convertView.setTag(topStoreItemHolder);
        } else {
            topStoreItemHolder = (TopStoreItemHolder) convertView.getTag();
        }
        TopStoreBean topStoreBean = getItem(position);
        // The image load and the click listener are both redone on every bind, replacing whatever
        // the recycled row held.
        Glide.with(context).load(topStoreBean.imageUrl).into(topStoreItemHolder.storeBgView);
        topStoreItemHolder.storeBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToStoreDetailPage("");
            }
        });
        return convertView;
    }

    class TopStoreItemHolder {
        /**
         * The only view a row binds: the image that shows the picture and receives the click.
         */
        public ImageView storeBgView;
    }
}
