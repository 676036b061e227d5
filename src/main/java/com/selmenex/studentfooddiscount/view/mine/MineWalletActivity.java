/*
 * Shows the wallet's total, available and frozen amounts from MyWalletPresenter, with a switch
 * that hides them. Every redraw goes through showAmount, which reads the visibility flag from
 * AccountManager each time, so init, the switch and the data callback all follow one stored
 * setting. Once loaded, the amounts are kept in cmbFundAct, so toggling redraws without a new
 * request.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.MyWalletBean;
import com.selmenex.studentfooddiscount.presenter.mine.MyWalletPresenter;
import com.selmenex.studentfooddiscount.pub.AccountManager;
import com.selmenex.studentfooddiscount.utils.DataUtils;

/**
 * 我的钱包：金额可显示或隐藏，开关状态由AccountManager保存
 */
@Route(path = "/mine/MineWalletActivity")
public class MineWalletActivity extends BaseActivity implements MyWalletView {
    private TextView tv_wallet_total_amount, tv_wallet_amount, tv_wallet_freeze_amount, tv_wallet_amount_switch;
    private MyWalletBean.CmbFundActBean cmbFundAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
    }

    @Override
    protected void init() {
        setTitle(R.string.mine_wallet_title);
        tv_wallet_total_amount = (TextView) findViewById(R.id.tv_wallet_total_amount);
        tv_wallet_amount = (TextView) findViewById(R.id.tv_wallet_amount);
        tv_wallet_freeze_amount = (TextView) findViewById(R.id.tv_wallet_freeze_amount);
        tv_wallet_amount_switch = (TextView) findViewById(R.id.tv_wallet_amount_switch);

        tv_wallet_amount_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag first, so that showAmount reads the new value.
                AccountManager.saveIsTotleAmountVisiableStatus(!AccountManager.getIsTotleAmountVisiableStatus());
                showAmount();
            }
        });
        showAmount();
        new MyWalletPresenter(this).getMyWalletDate();
    }

    /**
     * 按开关显示金额，未加载时为空
     */
    private void showAmount() {
        boolean visiable = AccountManager.getIsTotleAmountVisiableStatus();
        // The switch label is chosen from the flag even before any data arrives.
        tv_wallet_amount_switch.setText(visiable ? R.string.mine_wallet_amount_hide : R.string.mine_wallet_amount_show);
        // Before the wallet loads, or when the result carries no fund account, the amount views
        // keep whatever the layout shows.
        if (cmbFundAct == null) return;
        if (visiable) {
            // Each raw amount field is formatted through DataUtils.getTwoDecimal.
            tv_wallet_total_amount.setText(DataUtils.getTwoDecimal(cmbFundAct.totalAmount));
            tv_wallet_amount.setText(DataUtils.getTwoDecimal(cmbFundAct.amount));
            tv_wallet_freeze_amount.setText(DataUtils.getTwoDecimal(cmbFundAct.freezeAmount));
        } else {
            tv_wallet_total_amount.setText(R.string.mine_wallet_amount_hidden);
            tv_wallet_amount.setText(R.string.mine_wallet_amount_hidden);
            tv_wallet_freeze_amount.setText(R.string.mine_wallet_amount_hidden);
        }
    }

    @Override
    public void onMyWalletSuccess(MyWalletBean myWalletBean) {
        // Nothing is stored or redrawn for a null result or a finishing activity.
        if (myWalletBean == null || isFinishing()) return;
        cmbFundAct = myWalletBean.cmbFundAct;
        showAmount();
    }

    @Override
    public void onMyWalletFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
    }
}
