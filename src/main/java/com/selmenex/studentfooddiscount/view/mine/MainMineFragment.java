/*
 * Builds the account tab: it finds the widgets, wires each row to a RouterManager destination or
 * an H5 web page, and shows figures delivered by two presenters. MinePagePresenter loads the
 * phone, card number, balance, voucher count and sharing data, and MessagePresenter loads the
 * unread-message count. Each presenter answers through the matching callback below. init() must
 * run after initView(), since it attaches listeners to the views found there. lazyLoad() needs
 * init() first because it uses minePagePresenter. Pull-to-refresh reloads both sources, and
 * onResume reloads the unread count alone.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.Util.TextUtil;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseFragment;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.message.InternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.ReadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.message.UnreadInternalMessageBean;
import com.selmenex.studentfooddiscount.model.mine.MinePageBean;
import com.selmenex.studentfooddiscount.presenter.message.MessagePresenter;
import com.selmenex.studentfooddiscount.presenter.mine.MinePagePresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.view.message.IMessageView;
import com.selmenex.studentfooddiscount.widget.VerticalSwipeRefreshLayout;

public class MainMineFragment extends BaseFragment implements MainMineView, IMessageView {
    private VerticalSwipeRefreshLayout mine_VerticalSwipeRefreshLayout;
    private LinearLayout layout_mine, layout_mine_top;
    private ImageView image_setting;
    private RelativeLayout layout_my_wallet, layout_my_discont_coupon;
    private LinearLayout layout_notification, layout_transaction_record;
    private LinearLayout layout_collection, layout_group_booking, layout_card_bag, layout_inviteFriends;
    private TextView text_phone, text_cardNo, text_money, text_discont_coupon, tv_notificationNum;

    private MessagePresenter messagePresenter;
    private MinePagePresenter minePagePresenter;

    /**
     * Sharing data for the invite row, copied from the last page-data result; they are null until
     * one arrives, and while any is empty the invite tap does nothing.
     */
    private String recommendCode;
    private String shareDesc, shareTitle;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        messagePresenter = new MessagePresenter(this);

        mine_VerticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.mine_VerticalSwipeRefreshLayout);
        layout_mine = (LinearLayout) view.findViewById(R.id.layout_mine);
        layout_mine_top = (LinearLayout) view.findViewById(R.id.layout_mine_top);
        image_setting = (ImageView) view.findViewById(R.id.image_setting);

        layout_my_wallet = (RelativeLayout) view.findViewById(R.id.layout_my_wallet);
        layout_my_discont_coupon = (RelativeLayout) view.findViewById(R.id.layout_my_discont_coupon);

        layout_notification = (LinearLayout) view.findViewById(R.id.layout_notification);
        layout_transaction_record = (LinearLayout) view.findViewById(R.id.layout_transaction_record);

        layout_collection = (LinearLayout) view.findViewById(R.id.layout_collection);
        layout_group_booking = (LinearLayout) view.findViewById(R.id.layout_group_booking);
        layout_card_bag = (LinearLayout) view.findViewById(R.id.layout_card_bag);
        layout_inviteFriends = (LinearLayout) view.findViewById(R.id.layout_inviteFriends);

        text_phone = (TextView) view.findViewById(R.id.text_phone);
        text_cardNo = (TextView) view.findViewById(R.id.text_cardNo);
        text_money = (TextView) view.findViewById(R.id.text_money);
        tv_notificationNum = (TextView) view.findViewById(R.id.tv_notificationNum);
        text_discont_coupon = (TextView) view.findViewById(R.id.text_discont_coupon);

        //api>=19时在顶部留出状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() instanceof Activity) {
            // setMargins also sets the left, right and bottom margins to zero, replacing any given
            // in the layout; the cast requires layout_mine to sit inside a LinearLayout.
            int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_mine.getLayoutParams();
            layoutParams.setMargins(0, statusHeight, 0, 0);
            layout_mine.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void lazyLoad() {
        // Loads only the page data; the unread count is loaded by onResume and by pull-to-refresh.
        minePagePresenter.getMinePageDate();
    }

    @Override
    protected void init() {
        // setWeightClick runs before minePagePresenter is assigned, which works because the
        // listeners read the field when they fire, not when they are attached.
        setWeightClick();
        minePagePresenter = new MinePagePresenter(this);
    }

    private void setWeightClick() {
        mine_VerticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both reloads start together; the spinner is stopped by the page-data callbacks,
                // not by the unread-count ones.
                minePagePresenter.getMinePageDate();
                messagePresenter.getUnreadInternalMessageAmount();
            }
        });

        image_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToSettingActivity();
            }
        });

        layout_mine_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToMineInformationActivity();
            }
        });

        //我的钱包
        layout_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToMineWalletActivity();
            }
        });

        //交易记录
        layout_transaction_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with mid 88 the string appended to H5URL is
                // ?appMenuId=1001&sourceFrom=android&typeflag=1&mid=88; the H5 rows differ only in
                // appMenuId and the extra parameters.
                String url = PubConstants.H5URL + "?appMenuId=1001" + "&sourceFrom=android" + "&typeflag=1" + "&mid=" + AccountManager.getMid();
                RouterManager.jumpToCommonWebviewPage(url);
            }
        });

        //我的代金券
        layout_my_discont_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same H5 base as the transaction record, with appMenuId=1002 and no typeflag.
                String url = PubConstants.H5URL + "?appMenuId=1002" + "&sourceFrom=android" + "&mid=" + AccountManager.getMid();
                RouterManager.jumpToCommonWebviewPage(url);
            }
        });

        layout_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToMessageListActivity();
            }
        });

        layout_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToCollectionPage();
            }
        });

        layout_group_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToGroupBookingActivity(true);
            }
        });

        layout_card_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.jumpToVipCardListPage();
            }
        });

        layout_inviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any missing value means the page data has not arrived yet or lacked it, so the
                // tap is ignored without a message.
                if (TextUtil.isNull(recommendCode) || TextUtil.isNull(shareDesc) || TextUtil.isNull(shareTitle)) {
                    return;
                }
                // The page opened carries recommendCode, and shareUrl is a separate link passed to
                // the share action together with shareTitle, shareDesc and the share icon.
                String url = PubConstants.H5URL + "?appMenuId=1007" + "&sourceFrom=android" + "&mid=" + AccountManager.getMid()
                        + "&recommendCode=" + recommendCode;

                String shareUrl = PubConstants.SHAREH5URL + "recommend/userRecommendInit?recommendCode=" + recommendCode;

                RouterManager.jumpToCommonWebviewPage(url, false, true, shareTitle, shareDesc, shareUrl, R.drawable.share);
            }
        });
    }

    @Override
    public void onGetMinepageDateSuccess(MinePageBean minePageBean) {
        // A result that comes with no bean, or after the fragment has lost its activity, is
        // ignored.
        if (minePageBean == null || getHoldingActivity() == null) return;
        // An exception while filling the views is only printed; the assignments after it, and
        // stopping the spinner, are then skipped.
        try {
            text_phone.setText(minePageBean.phone);
            // The card label string and the card number are joined into a single text.
            text_cardNo.setText(getString(R.string.main_mine_discont_card) + minePageBean.vipCard);
            text_money.setText(TextUtil.formatZeroRoundHalfUp(minePageBean.amount));
            text_discont_coupon.setText(minePageBean.voucherCount);
            // Stored for the invite row listener, which reads them on each tap.
            recommendCode = minePageBean.recommendCode;
            shareDesc = minePageBean.shareDesc;
            shareTitle = minePageBean.shareTitle;

            mine_VerticalSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMinepageDateFailed(String failureMessage) {
        // If still attached, stops the pull-to-refresh spinner and shows failureMessage as a
        // toast.
        if (getHoldingActivity() == null) return;
        mine_VerticalSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(failureMessage);
    }

    /**
     * Left empty: this fragment only requests the unread count from messagePresenter, so list and
     * read-message results have no use here.
     */
    @Override
    public void onGetInternalMessageListSuccess(InternalMessageBean messageBean) {

    }

    @Override
    public void onGetInternalMessageListFailed(String failureMessage) {

    }

    @Override
    public void onGetInternalMessageAmountSuccess(UnreadInternalMessageBean unreadInternalMessageBean) {
        if (unreadInternalMessageBean == null || getHoldingActivity() == null) return;
        // Example: a count of 3 shows "3" on the badge, while 0 or any negative count hides it.
        if (unreadInternalMessageBean.getNoReadCount() > 0) {
            tv_notificationNum.setText(String.valueOf(unreadInternalMessageBean.getNoReadCount()));
            tv_notificationNum.setVisibility(View.VISIBLE);
        } else {
            tv_notificationNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetInternalMessageAmountFailed(String failureMessage) {
        // A failed count hides the badge rather than leaving an old number shown.
        tv_notificationNum.setVisibility(View.GONE);
    }

    @Override
    public void onReadTargetInternalMessageSuccess(ReadInternalMessageBean readInternalMessageBean) {

    }

    @Override
    public void onReadTargetInternalMessageFailed(String failureMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unread count each time the fragment resumes, so the badge follows messages
        // read on other screens.
        messagePresenter.getUnreadInternalMessageAmount();
    }
}
