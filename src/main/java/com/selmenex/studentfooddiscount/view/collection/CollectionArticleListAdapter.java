/*
 * Feeds a ListView with collected articles from one list. setArticles and addData append to it,
 * removeArticle trims it by index and clearData empties it, and each calls notifyDataSetChanged so
 * the list redraws. getItemViewType splits rows into two layouts by display type. getView then
 * inflates or reuses a row of that layout, caches its views in a holder stored as the view tag,
 * sets the texts and loads the logo with Glide.
 */
package com.selmenex.studentfooddiscount.view.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.base.App;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionArticleListAdapter extends BaseAdapter {
    private static final int TYPE_POSTER = 1;  // 海报
    private static final int TYPE_NORMAL = 2; // 正常文章

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Only the mutators below change this list, and the ListView reads it through getCount,
     * getItem and getItemViewType.
     */
    private ArrayList<CollectionArticleBean.ResultListBean> collectionArticleBeans = new ArrayList<>();

    public CollectionArticleListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, exactly like addData, so callers wanting a fresh list call
     * clearData first; a null argument is ignored with no redraw.
     */
    public void setArticles(ArrayList<CollectionArticleBean.ResultListBean> collectionArticleBeans) {
        if (collectionArticleBeans != null) {
            this.collectionArticleBeans.addAll(collectionArticleBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end are ignored, so a stale position after an earlier removal does
     * nothing instead of throwing.
     */
    public void removeArticle(int position) {
        if (collectionArticleBeans.size() > position) {
            collectionArticleBeans.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (collectionArticleBeans != null) {
            collectionArticleBeans.clear();
            notifyDataSetChanged();
        }
    }

    public void addData(List<CollectionArticleBean.ResultListBean> collectionArticleBeans) {
        if (collectionArticleBeans != null) {
            this.collectionArticleBeans.addAll(collectionArticleBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Must match the two values getItemViewType returns, 0 and 1, so the ListView keeps a separate
     * recycle pool per layout and never hands a poster row to a normal binding.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CollectionArticleBean.ResultListBean collectionArticleBean = collectionArticleBeans.get(position);
        // Only display type 2 maps to the normal layout (view type 1); type 1 and any other value
        // fall to the poster layout (view type 0).
        return collectionArticleBean.getArtDisplayType() == TYPE_NORMAL ? 1 : 0;
    }

    @Override
    public int getCount() {
        return collectionArticleBeans.size();
    }

    @Override
    public CollectionArticleBean.ResultListBean getItem(int position) {
        return collectionArticleBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after removeArticle every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 显示数据
        CollectionArticleBean.ResultListBean collectionArticleBean = getItem(position);

        int type = getItemViewType(position);

        // The ListView only recycles a row into the same view type, so a non-null convertView in
        // this branch was built here and its tag is a PosterHolder.
        if (type == 0) {
            PosterHolder posterHolder = null;
            if (convertView == null) {
                posterHolder = new PosterHolder();
                convertView = layoutInflater.inflate(R.layout.item_discovery_type1, null);
                posterHolder.image_top_logo = (ImageView) convertView.findViewById(R.id.image_top_logo);
                posterHolder.tv_discovery_title = (TextView) convertView.findViewById(R.id.tv_discovery_title);
                posterHolder.tv_discovery_readedNo = (TextView) convertView.findViewById(R.id.tv_discovery_readedNo);
                convertView.setTag(posterHolder);
            } else {
                posterHolder = (PosterHolder) convertView.getTag();
            }

            posterHolder.tv_discovery_title.setText(collectionArticleBean.getArtTitle());
            posterHolder.tv_discovery_readedNo.setText(collectionArticleBean.getReadNum());

            // 设置静态图片
            Glide.with(App.getInstance()).load(collectionArticleBean.getArtLogo())
                    .error(R.drawable.discovery_default_logo)
                    .placeholder(R.drawable.discovery_default_logo)
                    .into(posterHolder.image_top_logo);

        } else {
            NormalHolder normalHolder = null;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_discovery_type2, null);
                normalHolder = new NormalHolder();

                normalHolder.tv_discovery_content = (TextView) convertView.findViewById(R.id.tv_discovery_content);
                normalHolder.tv_discovery_date = (TextView) convertView.findViewById(R.id.tv_discovery_date);
                normalHolder.tv_discovery_type2_readedNo = (TextView) convertView.findViewById(R.id.tv_discovery_type2_readedNo);
                normalHolder.imageView_dicovery_type2 = (ImageView) convertView.findViewById(R.id.imageView_dicovery_type2);

                convertView.setTag(normalHolder);
            } else {
                normalHolder = (NormalHolder) convertView.getTag();
            }
            // Normal rows also show the release time. The logo then loads as for posters, with the
            // default drawable as placeholder and on failure, so a recycled row never keeps the
            // previous article's image.
            normalHolder.tv_discovery_content.setText(collectionArticleBean.getArtTitle());
            normalHolder.tv_discovery_type2_readedNo.setText(collectionArticleBean.getReadNum());
            normalHolder.tv_discovery_date.setText(collectionArticleBean.getReleaseTime());

            // 设置静态图片
            Glide.with(App.getInstance()).load(collectionArticleBean.getArtLogo())
                    .error(R.drawable.discovery_default_logo)
                    .placeholder(R.drawable.discovery_default_logo)
                    .into(normalHolder.imageView_dicovery_type2);
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding a recycled row skips
     * findViewById; NormalHolder does the same for the other layout.
     */
    class PosterHolder {
        TextView tv_discovery_readedNo;
        ImageView image_top_logo;
        TextView tv_discovery_title;
    }

    class NormalHolder {
        TextView tv_discovery_type2_readedNo;
        TextView tv_discovery_content;
        TextView tv_discovery_date;
        ImageView imageView_dicovery_type2;
    }
}
