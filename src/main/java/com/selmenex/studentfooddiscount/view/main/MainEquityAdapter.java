/*
 * Drives a list page whose first three rows are fixed header sections: an image carousel, a
 * category grid and a strip of up to three assistant entries. Every later row shows one product
 * from the equity list. Data arrives through setBannerBean and grows through addEquityBeans, and
 * both call notifyDataSetChanged so the list asks getView for rows again. Header rows are inflated
 * fresh on each bind from the current fields, while product rows reuse recycled views through a
 * holder kept as the view's tag. Taps go through RouterManager to a product detail page or a
 * common webview page.
 */
package com.selmenex.studentfooddiscount.view.main;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.model.equity.EquityAssistantBean;
import com.selmenex.studentfooddiscount.model.equity.EquityBean;
import com.selmenex.studentfooddiscount.presenter.equity.EquityPagePresenter;
import com.selmenex.studentfooddiscount.utils.DataUtils;
import com.selmenex.studentfooddiscount.widget.ClassifyGridView;
import com.selmenex.studentfooddiscount.widget.banner.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MainEquityAdapter extends BaseAdapter {
    /**
     * The three header types match fixed positions 0, 1 and 2, and TYPE_EQUITY covers every later
     * row; the values must stay within 0 to getViewTypeCount() minus one because ListView uses
     * them to sort recycled views.
     */
    private final int TYPE_BANNER = 0;
    private final int TYPE_CATEGORY = 1;
    private final int TYPE_ASSISTANCE = 2;
    private final int TYPE_EQUITY = 3;
    private Context context;
    /**
     * Built once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Header data stays null until setBannerBean receives a non-null value, so the init methods
     * check for null before reading it.
     */
    private MainPageBannerBean mainPageBannerBean;
    /**
     * Starts empty rather than null, so getCount returns 3 before any data arrives and only the
     * header rows are shown.
     */
    private ArrayList<EquityBean.ResultListBean> equityBeans = new ArrayList<>();
    private MainPageBannerBean equityCategoryBean;
    private ArrayList<EquityAssistantBean.ResultListBean> equityAssistantBeans = new ArrayList<>();

    public MainEquityAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the four
        // TYPE constants.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past 2 falls through to TYPE_EQUITY; for example position 0 gives
        // TYPE_BANNER and position 7 gives TYPE_EQUITY.
        int resultType = TYPE_EQUITY;
        if (position == 0) {
            resultType = TYPE_BANNER;
        } else if (position == 1) {
            resultType = TYPE_CATEGORY;
        } else if (position == 2) {
            resultType = TYPE_ASSISTANCE;
        }

        return resultType;
    }

    /**
     * Each argument replaces the stored value only when it is non-null, so a caller can refresh
     * some sections and pass null for the rest. Non-null lists are kept by reference, so a later
     * addEquityBeans call appends into the same list object the caller passed here.
     */
    public void setBannerBean(MainPageBannerBean mainPageBannerBean, ArrayList<EquityBean.ResultListBean> equityBeans, MainPageBannerBean equityCategoryBean, ArrayList<EquityAssistantBean.ResultListBean> equityAssistantBeans) {
        if (mainPageBannerBean != null) {
            this.mainPageBannerBean = mainPageBannerBean;
        }
        if (equityBeans != null) {
            this.equityBeans = equityBeans;
        }
        if (equityCategoryBean != null) {
            this.equityCategoryBean = equityCategoryBean;
        }
        if (equityAssistantBeans != null) {
            this.equityAssistantBeans = equityAssistantBeans;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a further batch of products after the current ones; a null batch is ignored and
     * triggers no refresh.
     */
    public void addEquityBeans(List<EquityBean.ResultListBean> equityBeans) {
        if (equityBeans != null) {
            this.equityBeans.addAll(equityBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Three header rows come before the products, so 10 products give 13 rows.
        return equityBeans.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // The returned object's type depends on the position: a banner bean, the category bean,
        // the whole assistant list, or one product bean.
        Object result = null;

        if (position == 0) {
            //banner
            result = mainPageBannerBean;
        } else if (position == 1) {
            result = equityCategoryBean;
        } else if (position == 2) {
            result = equityAssistantBeans;
        } else {
            // Product rows are offset by the three header rows, so position 3 maps to product 0
            // and position 5 to product 2.
            int realPosition = position - 3;
            result = equityBeans.get(realPosition);
        }


        return result;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or replaced.
        return position;
    }

    /**
     * Holds the child views of one product row so a recycled row skips the findViewById lookups;
     * one holder is created per inflated row and stored as that row's tag.
     */
    class EquityEntityHolder {
        ImageView item_equity_icon;
        TextView item_equity_name;
        ImageView item_equity_vip_price_icon;
        TextView item_equity_vip_price;
        TextView item_equity_vip_normal_price;
        TextView item_equity_sales_amount;
        LinearLayout item_equity_body_layout;
        RelativeLayout item_equity_title_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The three header branches ignore convertView and inflate a new view on every call, so
        // their content always reflects the current fields.
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            convertView = layoutInflater.inflate(R.layout.item_equity_banner, null);
            initBanner(mainPageBannerBean, convertView);
        } else if (type == TYPE_CATEGORY) {
            convertView = layoutInflater.inflate(R.layout.item_equity_category, null);
            initEquityCategoryLayout(convertView);
        } else if (type == TYPE_ASSISTANCE) {
            convertView = layoutInflater.inflate(R.layout.item_equity_assistant, null);
            initAssistantLayout(convertView);
        } else {
            EquityEntityHolder entityHolder;
            // ListView only passes back a convertView of the same view type, so a non-null view
            // here was built by this branch and carries an EquityEntityHolder tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_equity_item, null);
                entityHolder = new EquityEntityHolder();

                entityHolder.item_equity_title_layout = (RelativeLayout) convertView.findViewById(R.id.item_equity_title_layout);
                entityHolder.item_equity_icon = (ImageView) convertView.findViewById(R.id.item_equity_icon);
                entityHolder.item_equity_name = (TextView) convertView.findViewById(R.id.item_equity_name);
                entityHolder.item_equity_vip_price_icon = (ImageView) convertView.findViewById(R.id.item_equity_vip_price_icon);
                entityHolder.item_equity_vip_price = (TextView) convertView.findViewById(R.id.item_equity_vip_price);
                entityHolder.item_equity_vip_normal_price = (TextView) convertView.findViewById(R.id.item_equity_vip_normal_price);
                entityHolder.item_equity_sales_amount = (TextView) convertView.findViewById(R.id.item_equity_sales_amount);
                entityHolder.item_equity_body_layout = (LinearLayout) convertView.findViewById(R.id.item_equity_body_layout);

                convertView.setTag(entityHolder);
            } else {
                entityHolder = (EquityEntityHolder) convertView.getTag();
            }

            int realPosition = position - 3;
            // Only the first product row shows the section title; the other rows hide it with GONE
            // so it takes no space. Both branches are needed because a recycled row may have shown
            // the title before.
            if (realPosition == 0) {
                entityHolder.item_equity_title_layout.setVisibility(View.VISIBLE);
            } else {
                entityHolder.item_equity_title_layout.setVisibility(View.GONE);
            }
            final EquityBean.ResultListBean equityItem = equityBeans.get(realPosition);
            // The same default drawable shows while the logo loads and stays if loading fails.
            Glide
                    .with(context)
                    .load(equityItem.getGoodsLogoUrl())
                    .error(R.drawable.equity_rectangle_default)
                    .placeholder(R.drawable.equity_rectangle_default)
                    .into(entityHolder.item_equity_icon);
            entityHolder.item_equity_name.setText(equityItem.getGoodsName());
            entityHolder.item_equity_vip_price.setText("¥" + DataUtils.getTwoDecimal(equityItem.getSalePrice()));
            entityHolder.item_equity_vip_normal_price.setText("¥" + DataUtils.getTwoDecimal(equityItem.getOffPrice()));
            // Draws the second price with a line through it, beside the sale price set just above.
            entityHolder.item_equity_vip_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The sale count is filled into the string resource's format placeholder.
            entityHolder.item_equity_sales_amount.setText(context.getString(R.string.equity_item_sales_amount, equityItem.getSaleCount()));

            // The listener is set again on every bind, so a recycled row opens the product it
            // currently shows, held in the final equityItem.
            entityHolder.item_equity_body_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterManager.jumpToMemberProductDetailPage(equityItem.getId(), true);
                }
            });
        }


        return convertView;
    }

    /**
     * 初始化联盟商城的助手（assistant）区域
     *
     * @param convertView 该区域的item视图
     */
    private void initAssistantLayout(final View convertView) {
        final LinearLayout equity_assistant_layout = (LinearLayout) convertView.findViewById(R.id.equity_assistant_layout);
        final RelativeLayout equity_assistant_layout_top = (RelativeLayout) convertView.findViewById(R.id.equity_assistant_layout_top);
        final View equity_assistant_layout_divider = convertView.findViewById(R.id.equity_assistant_layout_divider);
        final LinearLayout equity_assistant_layout_a = (LinearLayout) convertView.findViewById(R.id.equity_assistant_layout_a);
        final LinearLayout equity_assistant_layout_b = (LinearLayout) convertView.findViewById(R.id.equity_assistant_layout_b);
        final LinearLayout equity_assistant_layout_c = (LinearLayout) convertView.findViewById(R.id.equity_assistant_layout_c);

        // With no assistant entries the whole section, its top bar and its divider are hidden.
        if (equityAssistantBeans != null && !equityAssistantBeans.isEmpty()) {
            equity_assistant_layout_top.setVisibility(View.VISIBLE);
            equity_assistant_layout_divider.setVisibility(View.VISIBLE);
            equity_assistant_layout.setVisibility(View.VISIBLE);

            ImageView equity_zero_icon_a = (ImageView) convertView.findViewById(R.id.equity_zero_icon_a);
            TextView equity_zero_name_a = (TextView) convertView.findViewById(R.id.equity_zero_name_a);
            ImageView equity_zero_icon_b = (ImageView) convertView.findViewById(R.id.equity_zero_icon_b);
            TextView equity_zero_name_b = (TextView) convertView.findViewById(R.id.equity_zero_name_b);
            ImageView equity_zero_icon_c = (ImageView) convertView.findViewById(R.id.equity_zero_icon_c);
            TextView equity_zero_name_c = (TextView) convertView.findViewById(R.id.equity_zero_name_c);

            // Slots are filled by count: slot c needs three entries, slot b two and slot a one.
            // For example, a count of 2 fills a and b from entries 0 and 1 and leaves c empty;
            // entries past the third are not shown.
            int count = equityAssistantBeans.size();

            if (count >= 3) {
                final EquityAssistantBean.ResultListBean bean = equityAssistantBeans.get(2);
                equity_assistant_layout_c.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getNactLogoUrl()).error(R.drawable.equity_rectangle_default).placeholder(
                        R.drawable.equity_rectangle_default).into(equity_zero_icon_c);
                equity_zero_name_c.setText(bean.getActName());

                equity_assistant_layout_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is built from the entry's id and opened in the common webview
                        // page.
                        RouterManager.jumpToCommonWebviewPage(EquityPagePresenter.generateAssistantUrl(bean.getId()), false);
                    }
                });
            } else {
                // An empty listener means a tap on the unused slot starts no navigation.
                equity_assistant_layout_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // INVISIBLE rather than GONE keeps the slot's space, so the filled slots stay
                // where they would be with all three shown.
                equity_assistant_layout_c.setVisibility(View.INVISIBLE);
            }

            if (count >= 2) {
                final EquityAssistantBean.ResultListBean bean = equityAssistantBeans.get(1);
                equity_assistant_layout_b.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getNactLogoUrl()).error(R.drawable.equity_rectangle_default).placeholder(
                        R.drawable.equity_rectangle_default).into(equity_zero_icon_b);
                equity_zero_name_b.setText(bean.getActName());

                equity_assistant_layout_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterManager.jumpToCommonWebviewPage(EquityPagePresenter.generateAssistantUrl(bean.getId()), false);
                    }
                });
            } else {
                equity_assistant_layout_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                equity_assistant_layout_b.setVisibility(View.INVISIBLE);
            }

            // No else branch here, since the non-empty check above means count is at least 1.
            if (count >= 1) {
                final EquityAssistantBean.ResultListBean bean = equityAssistantBeans.get(0);
                equity_assistant_layout_a.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getNactLogoUrl()).error(R.drawable.equity_rectangle_default).placeholder(
                        R.drawable.equity_rectangle_default).into(equity_zero_icon_a);
                equity_zero_name_a.setText(bean.getActName());
                equity_assistant_layout_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterManager.jumpToCommonWebviewPage(EquityPagePresenter.generateAssistantUrl(bean.getId()), false);
                    }
                });
            }
        } else {
            equity_assistant_layout_a.setVisibility(View.GONE);
            equity_assistant_layout_b.setVisibility(View.GONE);
            equity_assistant_layout_c.setVisibility(View.GONE);
            equity_assistant_layout_top.setVisibility(View.GONE);
            equity_assistant_layout_divider.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化联盟商城的分类网格
     *
     * @param convertView 该区域的item视图
     */
    private void initEquityCategoryLayout(View convertView) {
        // If the category bean or its list is null, the grid is left without an adapter.
        if (equityCategoryBean != null && equityCategoryBean.getResultList() != null) {
            ClassifyGridView classifyGridView = (ClassifyGridView) convertView.findViewById(R.id.classifygridview_equity_category);
            // A new grid adapter is built on every bind, because getView inflates this row fresh
            // each time.
            EquityCategoryGridViewAdapter equityCategoryGridViewAdapter = new EquityCategoryGridViewAdapter(context, equityCategoryBean.getResultList());
            classifyGridView.setAdapter(equityCategoryGridViewAdapter);

        }
    }


    /**
     * Receives the bean as a parameter; getView passes the mainPageBannerBean field.
     */
    private void initBanner(MainPageBannerBean mainPageBannerBean, View convertView) {
        // Runs only with at least one banner entry; otherwise the inflated layout is left as it
        // is.
        if (mainPageBannerBean != null && mainPageBannerBean.getResultList() != null && mainPageBannerBean.getResultList().size() > 0) {
            Banner main_page_scroll_banner = (Banner) convertView.findViewById(R.id.main_page_scroll_banner);
            View main_page_scroll_banner_default = convertView.findViewById(R.id.main_page_scroll_banner_default);
            List<MainPageBannerBean.ResultListBean> resultListBeans = mainPageBannerBean.getResultList();
            ArrayList<String> images = new ArrayList<>();

            // Image URLs keep the entries' order, so the carousel's click position indexes the
            // same entry in resultListBeans.
            for (MainPageBannerBean.ResultListBean resultListBean : resultListBeans) {
                images.add(resultListBean.getImgUrl());
            }
            //设置banner样式
            main_page_scroll_banner.setBannerStyle(1);
            //设置图片加载器
            main_page_scroll_banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            main_page_scroll_banner.setImages(images);
            main_page_scroll_banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播，默认为true
            if (images.size() > 1) {
                main_page_scroll_banner.isAutoPlay(true);
            } else {
                main_page_scroll_banner.isAutoPlay(false);
            }
            //设置轮播时间
            main_page_scroll_banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            main_page_scroll_banner.setIndicatorGravity(6);
            main_page_scroll_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    int size = resultListBeans.size();
                    // Only positions below the entry count are handled: with 3 entries, position 2
                    // opens the third link and position 3 is ignored.
                    if (size >= position + 1) {
                        final MainPageBannerBean.ResultListBean resultListBean = resultListBeans.get(position);
                        RouterManager.jumpToCommonWebviewPage(resultListBean.getLinkedUrl());
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            main_page_scroll_banner.start();
            // With entries present the carousel is shown and the default placeholder view is
            // hidden.
            if (resultListBeans != null && resultListBeans.size() > 0) {
                main_page_scroll_banner_default.setVisibility(View.GONE);
                main_page_scroll_banner.setVisibility(View.VISIBLE);
            } else {
                main_page_scroll_banner_default.setVisibility(View.VISIBLE);
                main_page_scroll_banner.setVisibility(View.GONE);
            }
        }
    }
}
