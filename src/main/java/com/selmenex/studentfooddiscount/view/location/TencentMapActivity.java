/*
 * Shows one store on a map. The coordinates and store name come from the launching intent; the map
 * is centred on them, a marker with the name is added, and the same name fills the custom title
 * bar. Resume, pause and destroy are passed on to the map view so it follows the activity's
 * lifecycle.
 */
package com.selmenex.studentfooddiscount.view.location;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * 商家位置地图：以商家坐标为中心，标注商家名称
 */
@Route(path = "/map/tencentmap")
public class TencentMapActivity extends BaseActivity {
    // Keys as RouterManager.jumpToTencentMapActivity puts them
    private static final String KEY_STORE_LOCATION_LONGITUDE = "key_store_location_longitude";
    private static final String KEY_STORE_LOCATION_LATITUDE = "key_store_location_latitude";
    private static final String KEY_STORE_TITLE = "key_store_title";

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_map);
    }

    @Override
    protected void init() {
        hideTitle();
        // A missing extra reads as 0, so without coordinates the map centres on latitude 0,
        // longitude 0.
        double longitude = getIntent().getDoubleExtra(KEY_STORE_LOCATION_LONGITUDE, 0);
        double latitude = getIntent().getDoubleExtra(KEY_STORE_LOCATION_LATITUDE, 0);
        String title = getIntent().getStringExtra(KEY_STORE_TITLE);

        findViewById(R.id.tencent_map_back).setOnClickListener(new TencentMapBackClickListener(this));
        ((TextView) findViewById(R.id.tencent_map_title)).setText(title);
        mapView = (MapView) findViewById(R.id.tencent_map_view);
        // setCenter takes latitude first, the reverse of the order in which the extras are read.
        mapView.setCenter(latitude, longitude);
        mapView.addMarker(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is told before super, so it stops while the activity is still running; onResume
        // does the mirror order and calls the map after super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
