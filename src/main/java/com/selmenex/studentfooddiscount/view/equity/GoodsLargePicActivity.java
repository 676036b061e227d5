/*
 * Shows one picture full screen. Its URL comes from the intent extra key_large_pic_url, and a tap
 * on the picture goes through BackClickListener.
 */
package com.selmenex.studentfooddiscount.view.equity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.selmenex.studentfooddiscount.R;

/**
 * 查看大图：全屏显示一张图片，点击图片返回
 */
@Route(path = "/equity/member/largepic")
public class GoodsLargePicActivity extends BaseActivity {

    private String picUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView. A missing extra replaces the "" default with null.
        picUrl = getIntent().getStringExtra("key_large_pic_url");
        setContentView(R.layout.activity_goods_large_pic);
    }

    @Override
    protected void init() {
        hideTitle();
        ImageView goods_large_pic = (ImageView) findViewById(R.id.goods_large_pic);
        goods_large_pic.setOnClickListener(new BackClickListener(this));
        // The same default drawable serves as placeholder and error image, so a slow, failed or
        // null load shows that drawable.
        Glide.with(this)
                .load(picUrl)
                .placeholder(R.drawable.equity_rectangle_default)
                .error(R.drawable.equity_rectangle_default)
                .into(goods_large_pic);
    }
}
