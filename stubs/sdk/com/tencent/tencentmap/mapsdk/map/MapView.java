// Stand-in for the Tencent map SDK's MapView (com.tencent.tencentmap.mapsdk.map, the raster map; not
// served here): a plain text view that shows its one marker's title and the centre's position as
// text instead of drawing map tiles. The lifecycle calls have nothing to do.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    private String position = "";
    private String markerTitle = "";

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCenter(double latitude, double longitude) {
        position = latitude + ", " + longitude;
        setText(markerTitle + "\n" + position);
    }

    /**
     * One marker, at the centre.
     */
    public void addMarker(String title) {
        markerTitle = title;
        setText(markerTitle + "\n" + position);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
