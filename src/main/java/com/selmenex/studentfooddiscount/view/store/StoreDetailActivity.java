/*
 * Shows one store. The screen first fills it from extras the list page passed in, then asks
 * StoreDetailPresenter for the details and redraws with the server's data. The fields merId,
 * merName, merAddress and picUrl are shared by the display, the share link and the map jump.
 * Coordinates arrive only with the details, so tapping the address does nothing until then. The
 * collect button sends an add or a cancel to CollectionPresenter according to isCollected, and
 * only the success callbacks flip that flag. Share opens a dialog that is built once and sends a
 * web page link to WeChat Moments or to friends.
 */
package com.selmenex.studentfooddiscount.view.store;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.model.collection.CollectionArticleBean;
import com.selmenex.studentfooddiscount.model.location.StudentCardLocationManager;
import com.selmenex.studentfooddiscount.model.store.StoreBean;
import com.selmenex.studentfooddiscount.model.store.StoreListBean;
import com.selmenex.studentfooddiscount.presenter.collection.CollectionPresenter;
import com.selmenex.studentfooddiscount.presenter.store.StoreDetailPresenter;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.selmenex.studentfooddiscount.utils.WechatShareUtils;
import com.selmenex.studentfooddiscount.view.collection.CollectionStoreFragment;
import com.selmenex.studentfooddiscount.view.collection.ICollectionView;
import com.selmenex.studentfooddiscount.widget.dialog.OnShareClickListener;
import com.selmenex.studentfooddiscount.widget.dialog.StudentCardShareDialog;

/**
 * 商家详情：列表带来的信息先显示，详情返回后刷新；收藏/取消收藏、地址查看地图、分享
 */
@Route(path = "/store/storedetail")
public class StoreDetailActivity extends BaseActivity implements IStoreDetailView, ICollectionView {
    /**
     * Extra keys for the list page. Only KEY_MER_ID is needed for the detail request; every other
     * key may be missing.
     */
    public static final String KEY_MER_ID = "KEY_MER_ID";
    public static final String KEY_MER_NAME = "KEY_MER_NAME";
    public static final String KEY_MER_ADDRESS = "KEY_MER_ADDRESS";
    public static final String KEY_MER_CATEGORY = "KEY_MER_CATEGORY";
    /**
     * A double extra. Its presence also stops onGetStoreDetailSuccess from computing the distance
     * itself.
     */
    public static final String KEY_MER_DISTANCE = "KEY_MER_DISTANCE";
    /**
     * An int extra of the form 85; a missing extra gives 0, which hides the discount label.
     */
    public static final String KEY_MER_DISCOUNT = "KEY_MER_DISCOUNT";
    public static final String KEY_MER_HORN_MESSAGE = "KEY_MER_HORN_MESSAGE";
    public static final String KEY_MER_IMG_URL = "KEY_MER_IMG_URL";
    /**
     * An int extra where 1 means the horn message is highlighted.
     */
    public static final String KEY_MER_MSG_HIGHLIGHT = "KEY_MER_MSG_HIGHLIGHT";

    private ImageView store_detail_icon;
    private TextView store_detail_name;
    private TextView store_detail_category;
    private TextView store_detail_discount;
    private TextView store_detail_distance;
    private TextView store_detail_address;
    private View store_detail_layout_horn_message;
    private ImageView store_detail_horn_icon;
    private TextView store_detail_horn_message;
    private TextView store_detail_reason;
    private TextView store_detail_phone;
    private TextView store_detail_collect;

    /**
     * Both presenters are created at the end of init, after all listeners are set.
     */
    private StoreDetailPresenter storeDetailPresenter;
    private CollectionPresenter collectionPresenter;
    /**
     * Null until the first share tap, then reused.
     */
    private StudentCardShareDialog shareDialog;

    /**
     * Taken from the intent and used for the detail request, both collection calls and the share
     * URL.
     */
    private String merId;
    private String merName;
    private String merAddress;
    private String picUrl;
    private String merLat;  // 详情返回后才有
    private String merLng;
    /**
     * Starts false, so the label reads "collect" until the details give collectionFlag.
     */
    private boolean isCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
    }

    @Override
    protected void init() {
        setTitle(R.string.store_detail_title);
        store_detail_icon = (ImageView) findViewById(R.id.store_detail_icon);
        store_detail_name = (TextView) findViewById(R.id.store_detail_name);
        store_detail_category = (TextView) findViewById(R.id.store_detail_category);
        store_detail_discount = (TextView) findViewById(R.id.store_detail_discount);
        store_detail_distance = (TextView) findViewById(R.id.store_detail_distance);
        store_detail_address = (TextView) findViewById(R.id.store_detail_address);
        store_detail_layout_horn_message = findViewById(R.id.store_detail_layout_horn_message);
        store_detail_horn_icon = (ImageView) findViewById(R.id.store_detail_horn_icon);
        store_detail_horn_message = (TextView) findViewById(R.id.store_detail_horn_message);
        store_detail_reason = (TextView) findViewById(R.id.store_detail_reason);
        store_detail_phone = (TextView) findViewById(R.id.store_detail_phone);
        store_detail_collect = (TextView) findViewById(R.id.store_detail_collect);

        // 列表页带来的信息先显示（只传mer_id时其余为空）
        merId = getIntent().getStringExtra(KEY_MER_ID);
        merName = getIntent().getStringExtra(KEY_MER_NAME);
        merAddress = getIntent().getStringExtra(KEY_MER_ADDRESS);
        picUrl = getIntent().getStringExtra(KEY_MER_IMG_URL);
        showStore(getIntent().getStringExtra(KEY_MER_CATEGORY),
                getIntent().getIntExtra(KEY_MER_DISCOUNT, 0),
                getIntent().getStringExtra(KEY_MER_HORN_MESSAGE),
                getIntent().getIntExtra(KEY_MER_MSG_HIGHLIGHT, 0));
        // hasExtra is checked because getDoubleExtra would otherwise give 0 and show a zero
        // distance.
        if (getIntent().hasExtra(KEY_MER_DISTANCE)) {
            store_detail_distance.setText(StoreDetailPresenter.convertDistance(getIntent().getDoubleExtra(KEY_MER_DISTANCE, 0)));
        }
        // Draws the not-collected label before the details arrive.
        refreshCollectView();

        findViewById(R.id.store_detail_layout_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 坐标随详情返回，未返回时不跳转
                if (TextUtils.isEmpty(merLat) || TextUtils.isEmpty(merLng)) {
                    return;
                }
                // The coordinates are parsed from strings at tap time and passed as merLng, then
                // merLat, together with the store name.
                RouterManager.jumpToTencentMapActivity(StoreDetailActivity.this, Double.parseDouble(merLng), Double.parseDouble(merLat), merName, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
            }
        });
        store_detail_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the flag as it stands now. The flag changes only in the success
                // callbacks, so taps made before an answer send the same request again.
                if (isCollected) {
                    collectionPresenter.cancelCollection(CollectionPresenter.TYPE_COLLECTION_STORE, merId);
                } else {
                    collectionPresenter.addCollection(CollectionPresenter.TYPE_COLLECTION_STORE, merId);
                }
            }
        });
        // The share action sits in the title bar's right button.
        setRightBtn(getString(R.string.store_detail_share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        storeDetailPresenter = new StoreDetailPresenter(this);
        collectionPresenter = new CollectionPresenter(this);
        // The detail request is sent last, when every view and presenter exists, so its answer can
        // redraw any of them.
        storeDetailPresenter.getStoreDetail(merId);
    }

    /**
     * 名称、图片、地址用字段中的值，其余用参数
     */
    private void showStore(String category, int discount, String hornMessage, int highLight) {
        // Name, address and picture are read from the fields, so the intent path and the detail
        // path share this method once they have set those fields.
        store_detail_name.setText(merName);
        store_detail_address.setText(merAddress);
        store_detail_category.setText(category);
        // The default store icon shows while loading and stays when loading fails.
        Glide.with(this).load(picUrl).error(R.drawable.store_icon_default).placeholder(R.drawable.store_icon_default).into(store_detail_icon);
        // 折扣1~99有效，85显示为8.5折
        if (discount <= 0 || discount >= 100) {
            // Covers 0 from a missing extra or empty string, and any value 100 or above.
            store_detail_discount.setVisibility(View.GONE);
        } else {
            store_detail_discount.setVisibility(View.VISIBLE);
            // Example: 80 gives 80 % 10 == 0, so the integer branch prints "8" rather than "8.0";
            // 85 takes the double branch and prints "8.5".
            store_detail_discount.setText((discount % 10 != 0 ? String.valueOf(discount / 10.0) : String.valueOf(discount / 10)) + getString(R.string.store_detail_discount_unit));
        }
        // 喇叭消息，1为高亮
        if (TextUtils.isEmpty(hornMessage)) {
            store_detail_layout_horn_message.setVisibility(View.GONE);
        } else {
            store_detail_layout_horn_message.setVisibility(View.VISIBLE);
            store_detail_horn_message.setText(hornMessage);
            // Any highlight value other than 1, including the default 0, gets the gray icon and
            // default text color.
            if (highLight == 1) {
                store_detail_horn_message.setTextColor(getResources().getColor(R.color.icon_horn_highlight_text));
                store_detail_horn_icon.setImageResource(R.drawable.icon_horn_highlight);
            } else {
                store_detail_horn_message.setTextColor(getResources().getColor(R.color.icon_horn_default_text));
                store_detail_horn_icon.setImageResource(R.drawable.icon_horn_default_gray);
            }
        }
    }

    private void refreshCollectView() {
        // Redrawn from isCollected alone, so call it after every change to that flag.
        store_detail_collect.setText(isCollected ? R.string.store_detail_collected : R.string.store_detail_collect);
    }

    private void showShareDialog() {
        // The dialog and its listener are made on the first tap only; later taps show the same
        // dialog again.
        if (shareDialog == null) {
            shareDialog = new StudentCardShareDialog(this);
            shareDialog.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareToWechatMoment() {
                    // The dialog is dismissed before sharing, on either share choice.
                    shareDialog.dismiss();
                    shareStore(true);
                }

                @Override
                public void onShareToWechatFriends() {
                    shareDialog.dismiss();
                    shareStore(false);
                }

                @Override
                public void onShareCancel() {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    private void shareStore(boolean toMoments) {
        // SHARE_STORE_DETAIL以"/"开头，直接接在环境地址后
        WechatShareUtils.shareWebPage(this, toMoments, merName, merAddress,
                PubConstants.CURRENT_ENVIRONMENT + PubConstants.SHARE_STORE_DETAIL + merId, picUrl, 0);
    }

    @Override
    public void onGetStoreDetailSuccess(StoreBean storeBean) {
        // A null answer, or one that arrives while the screen is closing, keeps the values taken
        // from the intent.
        if (storeBean == null || isFinishing()) {
            return;
        }
        merName = storeBean.getMerName();
        merAddress = storeBean.getMerAddress();
        picUrl = storeBean.getPicUrl();
        merLat = storeBean.getMerLat();
        merLng = storeBean.getMerLng();
        int discount = 0;
        // The server sends the discount as a string. An empty value becomes 0 and hides the
        // discount label.
        if (!TextUtils.isEmpty(storeBean.getDiscount())) {
            discount = Integer.parseInt(storeBean.getDiscount());
        }
        // The server's category, discount and horn message replace the ones from the intent.
        showStore(storeBean.getMerIndusName(), discount, storeBean.getMsgText(), storeBean.getHighligh());
        store_detail_reason.setText(storeBean.getReason());
        store_detail_phone.setText(storeBean.getContactPhone());
        // 没有列表带来的距离时，用商家坐标与当前位置计算
        if (!getIntent().hasExtra(KEY_MER_DISTANCE) && !TextUtils.isEmpty(merLat) && !TextUtils.isEmpty(merLng)) {
            StudentCardLocationManager locationManager = StudentCardLocationManager.getInstance();
            float[] distance = new float[1];
            // Parses the manager's last latitude and longitude strings, and
            // Location.distanceBetween writes the metres between the two points into distance[0].
            Location.distanceBetween(Double.parseDouble(locationManager.getLatitude()), Double.parseDouble(locationManager.getLongitude()),
                    Double.parseDouble(merLat), Double.parseDouble(merLng), distance);
            store_detail_distance.setText(StoreDetailPresenter.convertDistance(distance[0]));
        }
        // Only collectionFlag 1 counts as collected.
        isCollected = storeBean.getCollectionFlag() == 1;
        refreshCollectView();
    }

    @Override
    public void onGetStoreDetailFailed(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void onAddCollectionSuccess() {
        isCollected = true;
        refreshCollectView();
        // Sets the static reload flag on CollectionStoreFragment whenever the collection state
        // changes; cancelling does the same below.
        CollectionStoreFragment.isNeedReload = true;
    }

    @Override
    public void onAddCollectionFailed(String errorMsg) {
        // On failure the flag and the label stay as they were.
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onCancelCollectionSuccess() {
        isCollected = false;
        refreshCollectView();
        CollectionStoreFragment.isNeedReload = true;
    }

    @Override
    public void onCancelCollectionFailed(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /**
     * The collection list callbacks stay empty because this screen only adds and cancels.
     */
    @Override
    public void onGetStoreCollectionSuccess(StoreListBean storeListBean) {
    }

    @Override
    public void onGetStoreCollectionFailed(String errorMsg) {
    }

    @Override
    public void onGetArticleCollectionSuccess(CollectionArticleBean collectionArticleBean) {
    }

    @Override
    public void onGetArticleCollectionFailed(String errorMsg) {
    }
}
