/*
 * A title-bar container. init inflates base_title_layout into this layout, caches the child views,
 * wires back navigation, applies the global TitleBarConfig and, from KitKat on inside an Activity,
 * makes the status bar translucent and pads the toolbar beneath it. The page body goes into a
 * ViewStub through setContentView, and assist then attaches a StatusBarFitHelp for soft-keyboard
 * tracking; resetLayoutHeight and isSoftKeybordOpen depend on that helper. Public setters switch
 * the title, left, center and right slots, a no-network panel and a no-data image.
 */
package com.basic.framework.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basic.framework.R;
import com.basic.framework.Util.LoggerUtils;
import com.basic.framework.Util.ScreenUtil;
import com.basic.framework.Util.SoftkeyboardUtil;
import com.basic.framework.Util.SoftkeyboardUtil.StatusBarFitHelp;
import com.basic.framework.Util.SoftkeyboardUtil.StatusBarFitHelp.IOnkeybordListner;
import com.basic.framework.config.FrameworkConfig;
import com.basic.framework.config.TitleBarConfig;

import java.lang.reflect.Field;

public class BaseLayout extends LinearLayout {

    LinearLayout llNoNetwork;
    AppCompatButton tvConnectedNetwork;
    Toolbar toolbar;
    /**
     * Inflating a ViewStub replaces it in its parent, so call setContentView only once for each
     * layout.
     */
    ViewStub viewStub;
    FrameLayout customLayout;  //中间
    FrameLayout leftStub; //左侧
    FrameLayout rigtStub; //右侧
    TextView rightBtn;
    AppCompatImageView ivNodata; //是否显示暂无数据
    TextView tvTitle;

    public BaseLayout(Context context) {

        super(context);
        // Both constructors run the same init, so instances built from XML and from code get the
        // same setup.
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

	public Toolbar getToolbar() {

		return toolbar;
	}

	//设置导航监听,设置后使用监听中的默认处理方法
	public void setNavigationOnClickListener(OnClickListener onClickListener) {

		// The listener is stored here and not set on the toolbar, so the handler installed in init
		// can fall back to onBackPressed while this is null.
		this.navigationOnClickListener = onClickListener;

	}

    /**
     * Read at click time, so it can be set or cleared at any point after construction.
     */
    OnClickListener navigationOnClickListener;

    private void init() {

        // Because this layout is passed as the root, base_title_layout's views are attached
        // directly into it, and the view returned is this layout itself.
        View ultimateLayout = LayoutInflater.from(getContext()).inflate(R.layout.base_title_layout, this);
        // Must run before the code below uses toolbar or tvConnectedNetwork, which stay null until
        // then.
        initView(ultimateLayout);
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A custom listener takes priority; otherwise the back arrow goes back only when
                // the context is an Activity and does nothing in any other context.
                if (navigationOnClickListener != null) {
                    navigationOnClickListener.onClick(toolbar);
                } else if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.onBackPressed();
                }
            }
        });

        // Errors while applying the title config are printed and swallowed, so a bad config leaves
        // the default toolbar and construction still completes.
        try {
            //自定义标题栏
            TitleBarConfig titleBarConfig = FrameworkConfig.getTitleBarConfig();
            readTitleBarConfig(titleBarConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The translucent flag lets content draw under the status bar, so the toolbar gets top
        // padding and extra height equal to the status bar; for example, a fixed 56px toolbar
        // under a 24px status bar becomes 80px tall with 24px of top padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
            findViewById(R.id.toolbar).setPadding(0, statusBarHeight, 0, 0);
            findViewById(R.id.toolbar).getLayoutParams().height += statusBarHeight;
        }

        tvConnectedNetwork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API 10 the button opens the general settings screen; API 10 and below open
                // the wireless settings screen.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    getContext().startActivity(new Intent(
                            android.provider.Settings.ACTION_SETTINGS));
                } else {
                    getContext().startActivity(new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });

    }

    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
    }

    /**
     * statusBarFitHelp is set only by assist or setLayoutChange; until then it is null, and the
     * exception this raises is caught and printed.
     */
    public void resetLayoutHeight() {
        try {
            statusBarFitHelp.resetLayout();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 读取自定义标题configBar
     *
     * @param titleBarConfig
     * @throws Exception
     */
    private void readTitleBarConfig(TitleBarConfig titleBarConfig) throws Exception {
        // A null config leaves every default in place. A back-icon drawable takes priority over
        // the back-icon resource id, and the background and text size are applied only when they
        // are positive.
        if (titleBarConfig != null) {
            Drawable drawable = titleBarConfig.getBackBtnDrawable();
            int background = titleBarConfig.getBackgoundColorId();
            int backBtn = titleBarConfig.getBackBtnDrawableId();
            float size = titleBarConfig.getTitleTextSize();
            if (drawable != null) // 自定义
            {
                toolbar.setNavigationIcon(drawable);
            }
            if (drawable == null && backBtn > 0) {//默认
                toolbar.setNavigationIcon(backBtn);
            }
            if (background > 0) {
                try {
                    // The background id is first used as a drawable resource; if that throws, it
                    // is used as a color resource.
                    toolbar.setBackgroundResource(background);
                } catch (Exception e) {
                    e.printStackTrace();
                    toolbar.setBackgroundColor(getResources().getColor(background));
                }
            }
            if (size > 0) {
                // setTextSize(float) takes scaled pixels, so the configured value is treated as
                // pixels and converted with px2dip first.
                tvTitle.setTextSize(ScreenUtil.px2dip(getContext(), size));
            }
        }
    }

    /**
     * Caches each child view by id; the other methods use these fields directly and do not check
     * them for null.
     */
    private void initView(View ultimateLayout) {
        toolbar = (Toolbar) ultimateLayout.findViewById(R.id.toolbar);
        viewStub = (ViewStub) ultimateLayout.findViewById(R.id.view_stub);
        rightBtn = (TextView) ultimateLayout.findViewById(R.id.right_btn);
        tvTitle = (TextView) ultimateLayout.findViewById(R.id.tv_title);
        customLayout = (FrameLayout) ultimateLayout.findViewById(R.id.custom_layout);
        leftStub = (FrameLayout) ultimateLayout.findViewById(R.id.left_stub);
        rigtStub = (FrameLayout) ultimateLayout.findViewById(R.id.rigt_stub);
        tvConnectedNetwork = (AppCompatButton) ultimateLayout.findViewById(R.id.tv_connected_network);
        llNoNetwork = (LinearLayout) ultimateLayout.findViewById(R.id.ll_no_network);
        ivNodata = (AppCompatImageView) ultimateLayout.findViewById(R.id.iv_nodata);
    }

    /**
     * 设置中间搜索样式显示
     *
     * @param mSearchTitleView
     */
    public void setCenterView(View mSearchTitleView) {
        // Passing null hides and empties the center slot but leaves tvTitle as it was; a non-null
        // view replaces any earlier one and hides the text title.
        boolean isNull = mSearchTitleView == null;
        customLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
        customLayout.removeAllViews();
        if (!isNull) {
            tvTitle.setVisibility(View.GONE);
            customLayout.addView(mSearchTitleView, getDefultLayoutParams());
            mSearchTitleView.requestLayout();
        }
    }

    @NonNull
    private FrameLayout.LayoutParams getDefultLayoutParams() {
        // Used by the center, left and right slots, so their content wraps its own size and is
        // centered in the slot.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public interface ICreateCustomView {

        View getCenterView(Context context);

        View getLeftView(Context context);

        View getRightView(Context context);
    }

    public interface IOnCustomViewCreate {

        void onCustomCreate();
    }

    //==右侧按钮
    public void setRightBtn(String text, OnClickListener l) {
        // Passing a null listener keeps whichever listener was set before.
        rightBtn.setVisibility(View.VISIBLE);
        setRightBtnText(text);
        if (l != null) {
            rightBtn.setOnClickListener(l);
        }

    }

    public void setRightBtn(OnClickListener l) {
        rightBtn.setVisibility(View.VISIBLE);
        if (l != null) {
            rightBtn.setOnClickListener(l);
        }

    }

    public void cancelRightBtn() {
        // Only hides the button; its text and listener stay in place for the next setRightBtn
        // call.
        rightBtn.setVisibility(View.GONE);
    }

    public void setRightBtn(String text) {
        // Also makes the button visible, through setRightBtnText.
        setRightBtnText(text);
    }

    private void setRightBtnText(String text) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
    }

    public String getRightBtnText() {
        return rightBtn.getText().toString();
    }

    //导入业务ui页面布局
    public void setContentView(int bizLayoutResId) {
        // If the layout has no stub, the call does nothing.
        if (viewStub != null) {
            inflate(bizLayoutResId);
        }
    }

    private void inflate(int bizLayoutResId) {
        // The body layout must be set before inflate; assist runs after the body is in place, and
        // only when the toolbar is shown at that moment.
        viewStub.setLayoutResource(bizLayoutResId);
        viewStub.inflate();
        assist();
    }

    public void setContentView(int bizLayoutResId, ViewStub.OnInflateListener inflateListener) {
        if (viewStub != null) {
            // The listener has to be registered before inflate for ViewStub to call it.
            viewStub.setOnInflateListener(inflateListener);
            inflate(bizLayoutResId);
        }
    }

    public void hideTitle() {
        toolbar.setVisibility(GONE);
    }

    public void showTitle() {
        toolbar.setVisibility(View.VISIBLE);
        // isShown stays false until this layout is attached with visible ancestors, so calls made
        // before attachment skip keyboard tracking; each later call creates a new
        // StatusBarFitHelp.
        assist();
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    private SoftkeyboardUtil.StatusBarFitHelp statusBarFitHelp;
    /**
     * Setting this to false makes assist skip StatusBarFitHelp; setLayoutChange ignores it.
     */
    public boolean isAssit = true; //底层调节处理

    /**
     * The helper's listener reads this field at event time, so replacing it takes effect without
     * running assist again.
     */
    IOnkeybordListner iOnkeybordListner;

    public BaseLayout setiOnkeybordListner(IOnkeybordListner iOnkeybordListner) {
        this.iOnkeybordListner = iOnkeybordListner;
        return this;
    }

    private void assist() {
        if (toolbar.isShown() && isAssit) {
            statusBarFitHelp = StatusBarFitHelp.assist(this);
            statusBarFitHelp.setiOnkeybordListner(new IOnkeybordListner() {
                @Override
                public void onOpen() {
                    if (iOnkeybordListner != null) {
                        iOnkeybordListner.onOpen();
                    }

                }

                @Override
                public void onHide() {
                    if (iOnkeybordListner != null) {
                        iOnkeybordListner.onHide();
                    }
                }
            });
        }
    }

    public void setLayoutChange(IOnkeybordListner listner) {
        setiOnkeybordListner(listner);
        // Unlike assist, this attaches StatusBarFitHelp whether or not the toolbar is shown and
        // whatever isAssit holds.
        statusBarFitHelp = StatusBarFitHelp.assist(this);
        statusBarFitHelp.setiOnkeybordListner(new IOnkeybordListner() {
            @Override
            public void onOpen() {
                if (iOnkeybordListner != null) {
                    iOnkeybordListner.onOpen();
                }

            }

            @Override
            public void onHide() {
                if (iOnkeybordListner != null) {
                    iOnkeybordListner.onHide();
                }
            }
        });

    }

    public void setTitle(String title) {
        showTitle();
        // A null title still shows the toolbar but keeps the current text.
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(String title, int colorId) {
        showTitle();
        if (title != null) {
            tvTitle.setText(title);
            // colorId goes to setTextColor as a color value, not a resource id, and it is ignored
            // when title is null.
            tvTitle.setTextColor(colorId);
        }
    }

    /**
     * 隐藏标题栏的返回箭头
     */
    public void hideBackBtn() {
        Field mNavButtonView = null;
        try {
            // Reaches Toolbar's private mNavButtonView field by reflection; INVISIBLE keeps the
            // button's space, so the title does not shift. Reflection failures are printed and
            // then ignored.
            mNavButtonView = Toolbar.class.getDeclaredField("mNavButtonView");
            mNavButtonView.setAccessible(true);
            View mNavButton = (View) mNavButtonView.get(toolbar);
            mNavButton.setVisibility(View.INVISIBLE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示标题栏的返回箭头
     */
    public void showBackBtn() {
        Field mNavButtonView = null;
        try {
            // The same reflective lookup as hideBackBtn, but it makes the arrow visible again.
            mNavButtonView = Toolbar.class.getDeclaredField("mNavButtonView");
            mNavButtonView.setAccessible(true);
            View mNavButton = (View) mNavButtonView.get(toolbar);
            mNavButton.setVisibility(View.VISIBLE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setRightView(View v) {

        // Hides the text button first so the custom view takes its place; null clears and hides
        // the slot.
        rightBtn.setVisibility(GONE);
        rigtStub.removeAllViews();
        boolean isNull = v == null;
        rigtStub.setVisibility(isNull ? View.GONE : View.VISIBLE);
        if (!isNull) {
            rigtStub.addView(v, getDefultLayoutParams());
        }
    }

    public void setLeftStub(View v) {
        leftStub.removeAllViews();
        boolean isNull = v == null;
        leftStub.setVisibility(isNull ? View.GONE : View.VISIBLE);
        LoggerUtils.infoN(getClass().getSimpleName(), "isNull:" + isNull);
        if (!isNull) {
            // A non-null view also hides the back arrow, and passing null later does not bring the
            // arrow back.
            hideBackBtn();
            leftStub.addView(v, getDefultLayoutParams());
        }
    }

    public void showHengFengLogo(View v) {
        // Same as setLeftStub, except the back arrow stays as it is.
        leftStub.removeAllViews();
        boolean isNull = v == null;
        leftStub.setVisibility(isNull ? View.GONE : View.VISIBLE);
        LoggerUtils.infoN(getClass().getSimpleName(), "isNull:" + isNull);
        if (!isNull) {
            leftStub.addView(v, getDefultLayoutParams());
        }
    }

    public void notWorkValidate() {
        // Once the stub has been inflated, ViewStub passes visibility on to the inflated body, so
        // this hides the page content and shows the no-network panel.
        viewStub.setVisibility(GONE);
        llNoNetwork.setVisibility(VISIBLE);
    }

    public void networkConnected() {
        // Before setContentView, making the stub VISIBLE makes ViewStub inflate its current layout
        // resource, so call this only after the body is set.
        viewStub.setVisibility(VISIBLE);
        llNoNetwork.setVisibility(GONE);
    }

    public void showNodataView(boolean isShow) {
        ivNodata.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public boolean isSoftKeybordOpen() {
        try {
            // Returns false while no StatusBarFitHelp is attached, because the failed access to
            // the null helper is caught.
            return statusBarFitHelp.isOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
