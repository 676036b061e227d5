/*
 * Binds a list of main-page banner result beans to grid cells, each showing a name and a
 * Glide-loaded icon and opening a page when tapped. The constructor copies the given list into the
 * adapter's own ArrayList, and the count, item and view lookups all read that copy. getView reuses
 * cells through a holder stored as the view tag, then binds the text, image and click handler for
 * the bean at that position.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;

import java.util.ArrayList;
import java.util.List;

public class EquityCategoryGridViewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The adapter owns this list, which starts empty, so a null constructor argument gives a grid
     * with zero items instead of a null reference.
     */
    private ArrayList<MainPageBannerBean.ResultListBean> equityCategoryBeans = new ArrayList<>();
    private Context context;//上下文对象

    public EquityCategoryGridViewAdapter(Context context, List<MainPageBannerBean.ResultListBean> equityCategoryBeans) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        if (equityCategoryBeans != null) {
            // Only the element references are copied, so later adds or removes on the caller's
            // list do not change this adapter.
            this.equityCategoryBeans.addAll(equityCategoryBeans);
        }
    }

    @Override
    public int getCount() {
        return equityCategoryBeans.size();
    }

    @Override
    public MainPageBannerBean.ResultListBean getItem(int position) {
        return equityCategoryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, because the items carry no key of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EquityCategoryGridItemHolder equityCategoryGridItemHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_classifygridview_equity_category, null);
            equityCategoryGridItemHolder = new EquityCategoryGridItemHolder();

            equityCategoryGridItemHolder.equity_category_item_icon = (ImageView) convertView.findViewById(R.id.equity_category_item_icon);
            equityCategoryGridItemHolder.equity_category_item_name = (TextView) convertView.findViewById(R.id.equity_category_item_name);
            equityCategoryGridItemHolder.equity_category_item_layout = (LinearLayout) convertView.findViewById(R.id.equity_category_item_layout);

            // The holder is kept as the tag so that a reused view skips the three findViewById
            // lookups on later binds.
            convertView.setTag(equityCategoryGridItemHolder);
        } else {
            equityCategoryGridItemHolder = (EquityCategoryGridItemHolder) convertView.getTag();
        }
        final MainPageBannerBean.ResultListBean bean = getItem(position);

        // A new listener is set on every bind because reused cells move between positions, and
        // each listener must capture the bean for its current position.
        equityCategoryGridItemHolder.equity_category_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the menu type selects the page to open
                int type = bean.getAppMenuType();
                // A menu type other than 1, 2 or 3 matches no branch, so tapping that cell does
                // nothing.
                if(type == 1){
                    RouterManager.jumpToGroupBookingActivity(false);

                }else if(type == 2){
                    RouterManager.jumpToHelpPowerActivity();

                }else if(type == 3){
                    RouterManager.jumpToMemberFreeProductListPage();

                }
            }
        });
        equityCategoryGridItemHolder.equity_category_item_name.setText(bean.getAdvertContent());
        // The same rounded default drawable is shown while the image loads and also when the URL
        // fails to load.
        Glide.with(context).load(bean.getImgUrl()).placeholder(R.drawable.equity_rounded_default)

                .error(R.drawable.equity_rounded_default).into(equityCategoryGridItemHolder.equity_category_item_icon);


        return convertView;
    }

    class EquityCategoryGridItemHolder {
        ImageView equity_category_item_icon;
        TextView equity_category_item_name;
        LinearLayout equity_category_item_layout;

    }
}
