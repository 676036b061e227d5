/*
 * Feeds store rows to an AdapterView, for the main page or, after setForStoreSearchPage(true), for
 * store search. The adapter keeps its own list of ListBean items. setData replaces that list,
 * addData appends to it and clearData empties it, and each then calls notifyDataSetChanged. When
 * the list is empty the adapter still reports one row, and getView turns that row into a no-data
 * view instead of a store. Each store row is bound from its bean: a picture through Glide, name,
 * category, discount, address, a distance formatted by StoreDetailPresenter.convertDistance, an
 * optional horn message, and a click that opens the store detail page through RouterManager.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.content.Context;
import android.text.TextUtils;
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
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.store.StoreDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商户列表Adapter
 */
public class StoreListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Created here and never reassigned, so it is the adapter's own list rather than one handed in
     * by a caller.
     */
    private ArrayList<StoreListBean.ListBean> storeBeans = new ArrayList<>();
    private Context context;
    /**
     * Unit text that generateDiscountStr appends, read once from resources in the constructor.
     */
    private String discountUnitStr;

    private boolean isForStoreSearchPage = false;//是否是给商户搜索页面用
    /**
     * Top padding in pixels for the no-data row on the search page; the float from getDimension is
     * truncated by the cast.
     */
    private int searchStoreNoDataPaddingTop = 0;
    private int mainPageNoDataPaddingTop = 0;
    /**
     * Text colours for the horn message: the highlight colour when the bean's highLight is 1, and
     * the default colour otherwise.
     */
    private int messageHighLightColor;
    private int messageDefaultColor;

    /**
     * Starts with an empty list, so the first binding shows the no-data row until setData or
     * addData supplies stores.
     */
    public StoreListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        discountUnitStr = context.getString(R.string.store_detail_discount_unit);
        searchStoreNoDataPaddingTop = (int)context.getResources().getDimension(R.dimen.store_search_no_data_margin_top);
        mainPageNoDataPaddingTop = (int)context.getResources().getDimension(R.dimen.main_page_no_data_margin_top);
        messageHighLightColor = context.getResources().getColor(R.color.icon_horn_highlight_text);
        messageDefaultColor = context.getResources().getColor(R.color.icon_horn_default_text);
    }
    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter. A null list leaves it empty. The remaining lines repeat the first
     * constructor's resource lookups.
     */
    public StoreListAdapter(Context context, ArrayList<StoreListBean.ListBean> storeBeans) {
        if (storeBeans!=null){
            this.storeBeans.addAll(storeBeans);
        }
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        discountUnitStr = context.getString(R.string.store_detail_discount_unit);
        searchStoreNoDataPaddingTop = (int)context.getResources().getDimension(R.dimen.store_search_no_data_margin_top);
        mainPageNoDataPaddingTop = (int)context.getResources().getDimension(R.dimen.main_page_no_data_margin_top);
        messageHighLightColor = context.getResources().getColor(R.color.icon_horn_highlight_text);
        messageDefaultColor = context.getResources().getColor(R.color.icon_horn_default_text);
    }
    @Override
    public int getCount() {
        // Reports one row when there are no stores so that getView can show the no-data row;
        // otherwise it reports one row per store.
        return storeBeans != null && storeBeans.size() > 0 ? storeBeans.size() : 1;
    }

    @Override
    public StoreListBean.ListBean getItem(int position) {
        // With no stores this returns a fresh empty bean rather than indexing the empty list,
        // which would throw IndexOutOfBoundsException.
        return storeBeans != null && storeBeans.size() > 0 ? storeBeans.get(position) : new StoreListBean.ListBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new row inflates item_main_page_store_item and caches its child
        // views in a MainPageStoreHolder stored as the view's tag, while a reused row takes the
        // holder back from the tag. Because a reused row may last have shown another store or the
        // no-data state, the binding below sets the visibilities and the click listener for
        // whichever state the row now shows.
        MainPageStoreHolder mainPageStoreHolder = null;
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.item_main_page_store_item,null);
            mainPageStoreHolder = new MainPageStoreHolder();
            mainPageStoreHolder.layout_main_page_store_item = (LinearLayout)convertView.findViewById(R.id.layout_main_page_store_item);
            mainPageStoreHolder.layout_no_data = (LinearLayout)convertView.findViewById(R.id.layout_no_data);
            //主体内容
            mainPageStoreHolder.main_page_store_item_layout_detail = (LinearLayout)convertView.findViewById(R.id.main_page_store_item_layout_detail);
            //购物提示消息
            mainPageStoreHolder.main_page_store_layout_horn_message = (LinearLayout)convertView.findViewById(R.id.main_page_store_layout_horn_message);

            mainPageStoreHolder.main_page_stores_item_icon = (ImageView)convertView.findViewById(R.id.main_page_stores_item_icon);
            mainPageStoreHolder.main_page_stores_item_name = (TextView)convertView.findViewById(R.id.main_page_stores_item_name);
            mainPageStoreHolder.main_page_stores_item_category = (TextView)convertView.findViewById(R.id.main_page_stores_item_category);
            mainPageStoreHolder.main_page_stores_item_discount = (TextView)convertView.findViewById(R.id.main_page_stores_item_discount);
            mainPageStoreHolder.main_page_stores_item_selected = (TextView)convertView.findViewById(R.id.main_page_stores_item_selected);
            mainPageStoreHolder.main_page_stores_item_location = (TextView)convertView.findViewById(R.id.main_page_stores_item_location);
            mainPageStoreHolder.main_page_stores_item_distance = (TextView)convertView.findViewById(R.id.main_page_stores_item_distance);
            mainPageStoreHolder.main_page_store_horn_message = (TextView)convertView.findViewById(R.id.main_page_store_horn_message);
            mainPageStoreHolder.main_page_open_gps_wifi_location = (TextView)convertView.findViewById(R.id.main_page_open_gps_wifi_location);
            mainPageStoreHolder.main_page_stores_item_limited = (TextView)convertView.findViewById(R.id.main_page_stores_item_limited);
            mainPageStoreHolder.main_page_store_horn_icon = (ImageView)convertView.findViewById(R.id.main_page_store_horn_icon);
            convertView.setTag(mainPageStoreHolder);
        }else{
            mainPageStoreHolder = (MainPageStoreHolder)convertView.getTag();
        }
        // Chooses between store rows and the single no-data row, using the same test as getCount.
        if (storeBeans!=null && storeBeans.size() > 0){
            // Declared final so the anonymous listener can capture it. The listener is replaced on
            // every bind, so a reused row opens the store it now shows.
            final StoreListBean.ListBean bean = getItem(position);
            mainPageStoreHolder.layout_main_page_store_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterManager.jumpToStoreDetailPage(bean.getMerId(),bean.getMerName(),bean.getMerAddress(),bean.getMerIndusOne(),bean.getDistance(),bean.getDiscount(),bean.getMsgText(),bean.getPicUrl(),bean.getHighLight());
                }
            });
            mainPageStoreHolder.layout_no_data.setVisibility(View.GONE);
            mainPageStoreHolder.main_page_store_item_layout_detail.setVisibility(View.VISIBLE);
            // Made visible here, then hidden again below if the bean has no horn message.
            mainPageStoreHolder.main_page_store_layout_horn_message.setVisibility(View.VISIBLE);
            //加载图片
            Glide.with(context).load(bean.getPicUrl()).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(mainPageStoreHolder.main_page_stores_item_icon);
            mainPageStoreHolder.main_page_stores_item_name.setText(bean.getMerName());//商家名称
            mainPageStoreHolder.main_page_stores_item_category.setText(bean.getMerIndusOne());//所属品类
            //折扣处理
            if (bean.getDiscount() <= 0 || bean.getDiscount() >= 100){
                mainPageStoreHolder.main_page_stores_item_discount.setVisibility(View.GONE);
                mainPageStoreHolder.main_page_stores_item_discount.setText("");
            }else{
                mainPageStoreHolder.main_page_stores_item_discount.setVisibility(View.VISIBLE);
                mainPageStoreHolder.main_page_stores_item_discount.setText(generateDiscountStr(bean.getDiscount()));
            }
            //精选商户处理
            if(bean.getMerType()==2){
                mainPageStoreHolder.main_page_stores_item_selected.setVisibility(View.VISIBLE);
            }else{
                mainPageStoreHolder.main_page_stores_item_selected.setVisibility(View.GONE);
            }
            mainPageStoreHolder.main_page_stores_item_location.setText(bean.getMerAddress());//地址
            //距离处理
            mainPageStoreHolder.main_page_stores_item_distance.setText(StoreDetailPresenter.convertDistance(bean.getDistance()));
            //喇叭消息处理
            String hornMessage = bean.getMsgText();
            // A null or empty message hides the whole horn layout that was just made visible.
            // Otherwise a highLight of 1 picks the highlight colour and icon, and any other value
            // picks the default gray ones. Both are set on every bind, so a reused row doesn't
            // keep the previous row's colour.
            if (TextUtils.isEmpty(hornMessage)){
                mainPageStoreHolder.main_page_store_layout_horn_message.setVisibility(View.GONE);
            }else{
                mainPageStoreHolder.main_page_store_horn_message.setText(hornMessage);
                mainPageStoreHolder.main_page_store_layout_horn_message.setVisibility(View.VISIBLE);
                if (bean.getHighLight() == 1){//高亮
                    mainPageStoreHolder.main_page_store_horn_message.setTextColor(messageHighLightColor);
                    mainPageStoreHolder.main_page_store_horn_icon.setImageResource(R.drawable.icon_horn_highlight);
                }else{
                    mainPageStoreHolder.main_page_store_horn_message.setTextColor(messageDefaultColor);
                    mainPageStoreHolder.main_page_store_horn_icon.setImageResource(R.drawable.icon_horn_default_gray);
                }
            }
            //限
            if (0 == bean.getActTips()){
                mainPageStoreHolder.main_page_stores_item_limited.setVisibility(View.VISIBLE);
            }else{
                mainPageStoreHolder.main_page_stores_item_limited.setVisibility(View.GONE);
            }
        }else{
            // A recycled row must not open the store it showed before.
            mainPageStoreHolder.layout_main_page_store_item.setOnClickListener(null);
            // The no-data row hides the store detail and horn layouts.
            mainPageStoreHolder.layout_no_data.setVisibility(View.VISIBLE);
            mainPageStoreHolder.main_page_store_item_layout_detail.setVisibility(View.GONE);
            mainPageStoreHolder.main_page_store_layout_horn_message.setVisibility(View.GONE);
            // On the search page the location hint is hidden and the no-data layout is pushed down
            // by searchStoreNoDataPaddingTop. On the main page the hint is shown and the padding
            // is not touched.
            if(isForStoreSearchPage){//给商户搜索使用
                mainPageStoreHolder.main_page_open_gps_wifi_location.setVisibility(View.GONE);
                mainPageStoreHolder.layout_no_data.setPadding(0, searchStoreNoDataPaddingTop, 0, 0);
            }else{
                mainPageStoreHolder.main_page_open_gps_wifi_location.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Replaces the rows and redraws. A null list is ignored and keeps the current rows, while an
     * empty list empties the adapter and brings back the no-data row.
     */
    public void setData(List<StoreListBean.ListBean> lists){
        if (lists!=null){
            this.storeBeans.clear();
            this.storeBeans.addAll(lists);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Appends to the current rows, for example a further page of results, and redraws; null is
     * ignored.
     */
    public void addData(List<StoreListBean.ListBean> lists){
        if (lists!=null){
            this.storeBeans.addAll(lists);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Only stores the flag. It takes effect the next time a no-data row is bound, because nothing
     * here calls notifyDataSetChanged.
     */
    public void setForStoreSearchPage(boolean isForStoreSearchPage){
        this.isForStoreSearchPage = isForStoreSearchPage;
    }
    /**
     * Empties the rows and redraws, after which getCount reports the single no-data row.
     */
    public void clearData(){
        if (storeBeans!=null){
            storeBeans.clear();
            this.notifyDataSetChanged();
        }
    }
/////////////////////private method/////////////////##########################
    /**
     * 解析折扣
     */
    private String generateDiscountStr(int discount){
        // Whole tens lose the decimal through integer division, and other values divide by 10.0.
        // For 80, 80 % 10 is 0 and 80 / 10 gives 8, so the result is "8" plus the unit. For 85, 85
        // / 10.0 gives 8.5, so the result is "8.5" plus the unit.
        return discount % 10 != 0?(discount/10.0)+discountUnitStr:discount/10+discountUnitStr;
    }
////////////////////innner class///////////////////////////
    class MainPageStoreHolder{
        /**
         * Child views are looked up once when a row is inflated, then reused through the row's
         * tag, so recycled rows skip findViewById.
         */
        LinearLayout layout_main_page_store_item;
        LinearLayout layout_no_data;
        LinearLayout main_page_store_item_layout_detail;
        LinearLayout main_page_store_layout_horn_message;
        ImageView main_page_stores_item_icon;
        TextView main_page_stores_item_name;
        TextView main_page_store_horn_message;
        ImageView main_page_store_horn_icon;
        TextView main_page_stores_item_category;
        TextView main_page_stores_item_discount;
        TextView main_page_stores_item_selected;
        TextView main_page_stores_item_location;
        TextView main_page_stores_item_distance;
        TextView main_page_open_gps_wifi_location;
        TextView main_page_stores_item_limited;
    }
}
