/*
 * Feeds a ListView with discovery items in two row layouts, chosen from each item's display type.
 * setDataSource replaces the rows when given page 1 and appends them for any later page. getView
 * inflates a row or reuses the recycled one, keeps its child views in a ViewHolder stored as the
 * row's tag, fills the texts and loads the logo with Glide. getItemViewType and getViewTypeCount
 * keep a recycled row of one layout from being handed to an item of the other.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.ArraysUtils;
import com.basic.framework.base.App;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.discovery.DiscoveryManageBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryManageAdapter extends BaseAdapter {
    /**
     * Null until the first setDataSource; getCount reports 0 until then.
     */
    private List<DiscoveryManageBean.DiscoveryManageItemBean> mDataList;
    public DiscoveryManageAdapter() {
        super();
    }

    /**
     * Example: page 1 with 10 items gives 10 rows, then page 2 with 10 gives 20. A null list on
     * page 1 empties the rows, and on a later page adds nothing.
     */
    public void setDataSource(List<DiscoveryManageBean.DiscoveryManageItemBean> argDataList, int currentPageIndex){
        if(null == mDataList){
            mDataList = new ArrayList<DiscoveryManageBean.DiscoveryManageItemBean>();
        }
        if(1 == currentPageIndex) {
            mDataList.clear();
        }

        if(null != argDataList) {
            mDataList.addAll(argDataList);
        }

        // Makes the ListView ask again for the count and the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Display type "1" maps to 0 and "2" to 1; any other value, or a null item, falls back to
        // 0 and so to the first layout.
        DiscoveryManageBean.DiscoveryManageItemBean bean = (DiscoveryManageBean.DiscoveryManageItemBean) getItem(position);
        if(bean != null && bean.getArtDisplayType().equals("1")) {
            return 0;
        }else if(bean != null && bean.getArtDisplayType().equals("2")) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns; ListView keeps a separate recycle pool
        // for each type.
        return 2;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for an empty list or an out-of-range position.
        return (ArraysUtils.isNotEmpty(mDataList) && position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        DiscoveryManageBean.DiscoveryManageItemBean itemBean = mDataList.get(position);
        if(null != itemBean) {
            ViewHolder currentHolder = null;
            // Because convertView comes from the pool of the same type, a reused row's tag holds
            // the fields this branch reads.
            final int type = getItemViewType(position);
            if (0 == type) {
                if (null == convertView) {
                    currentHolder = new ViewHolder();
                    convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_discovery_type1, null);
                    currentHolder.tv_discovery_title = (TextView) convertView.findViewById(R.id.tv_discovery_title);
                    currentHolder.image_top_logo = (ImageView) convertView.findViewById(R.id.image_top_logo);
                    currentHolder.tv_discovery_readedNo = (TextView) convertView.findViewById(R.id.tv_discovery_readedNo);
                    convertView.setTag(currentHolder);
                } else {
                    currentHolder = (ViewHolder) convertView.getTag();
                }
                currentHolder.tv_discovery_title.setText(itemBean.artTitle);
                currentHolder.tv_discovery_readedNo.setText(itemBean.readNum);
                // The default logo shows while loading and stays if loading fails.
                Glide.with(App.getInstance())
                        .load(itemBean.artLogo)
                        .error(R.drawable.discovery_default_logo)
                        .placeholder(R.drawable.discovery_default_logo)
                        .into(currentHolder.image_top_logo);
            } else if (1 == type) {
                if (null == convertView) {
                    currentHolder = new ViewHolder();
                    convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_discovery_type2, null);

                    currentHolder.tv_discovery_content = (TextView) convertView.findViewById(R.id.tv_discovery_content);
                    currentHolder.tv_discovery_type2_readedNo = (TextView) convertView.findViewById(R.id.tv_discovery_type2_readedNo);
                    currentHolder.tv_discovery_date = (TextView) convertView.findViewById(R.id.tv_discovery_date);
                    currentHolder.imageView_dicovery_type2 = (ImageView) convertView.findViewById(R.id.imageView_dicovery_type2);
                    convertView.setTag(currentHolder);
                } else {
                    currentHolder = (ViewHolder) convertView.getTag();
                }
                // Type-2 rows show the title in the content view and also show the release time.
                currentHolder.tv_discovery_content.setText(itemBean.artTitle);
                currentHolder.tv_discovery_type2_readedNo.setText(itemBean.readNum);
                currentHolder.tv_discovery_date.setText(itemBean.releaseTime);
                Glide.with(App.getInstance())
                        .load(itemBean.artLogo)
                        .error(R.drawable.store_icon_default)
                        .placeholder(R.drawable.store_icon_default)
                        .into(currentHolder.imageView_dicovery_type2);
            }
            view = convertView;
        }
        // Null when the stored item is null.
        return view;
    }

    /**
     * Each holder has only the fields of its own layout set; the other layout's fields stay null.
     */
    public class ViewHolder{
        ImageView image_top_logo;//类型为1背景图片（顶部）
        TextView tv_discovery_title;//类型为1的title标题（顶部）
        TextView tv_discovery_readedNo;//类型为1的   浏览的人的个数（顶部）
        TextView tv_discovery_content;//类型为2，文字内容
        TextView tv_discovery_date;//类型为2，文字内容 标题日期
        ImageView imageView_dicovery_type2;//类型为2 左侧图片
        TextView tv_discovery_type2_readedNo;//浏览的人的个数
    }
}
