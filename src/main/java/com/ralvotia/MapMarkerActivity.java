/*
 * Lets the user pick a point on a Baidu map and returns it to the caller. A one-shot location
 * request centres the map on the device and marks that spot, unless the user has already tapped
 * the map. Every tap goes through mark, which keeps one marker and records the chosen point and a
 * text address. Confirming in the title bar returns the address, with longitude as map_x and
 * latitude as map_y, and is refused until a point exists. The map view is forwarded the activity's
 * resume, pause and destroy calls.
 */
package com.ralvotia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;

/**
 * 地图标注：从当前位置开始，点击地图标注位置，返回 mapAddress、map_x（经度）、map_y（纬度）
 */
public class MapMarkerActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private TextView tv_address;
    /**
     * Null until the first mark. The confirm button and the location callback both test it.
     */
    private LatLng point;//标注的位置
    /**
     * Text built by mark from the city and coordinates, not a looked-up street address.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_marker);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("地图标注");
        tv_submit.setText("确定");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (point == null) {
                    CustomToast.showToast("请在地图上点击标注位置");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("mapAddress", address)
                        .putExtra("map_x", point.longitude).putExtra("map_y", point.latitude));
                finish();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        // Zoom 15 is set before any location arrives, and the later re-centring keeps this zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mark(latLng, null);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps do not call mark, so they leave the current point unchanged.
                return false;
            }
        });
        // 定位到当前位置
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is the coordinate system the map itself uses, so the fix is marked without
        // conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped on the first callback whatever the outcome, so a failed fix is not
                // retried.
                mLocClient.stop();
                // 定位失败时经纬度为 Double.MIN_VALUE
                if (location == null || location.getLatitude() == Double.MIN_VALUE || point != null) {
                    // Also returns when a tap has already set point, so a late fix never
                    // overwrites the user's choice.
                    return;
                }
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                mark(ll, location.getCity());
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        mLocClient.start();
    }

    //在地图上标注，地址为城市名加经纬度
    private void mark(LatLng ll, String city) {
        point = ll;
        // For example, city "A" at longitude 116.4 and latitude 39.9 gives "A 经度116.4，纬度39.9". A
        // tap passes a null city, so its text starts directly with 经度.
        address = (TextUtils.isEmpty(city) ? "" : city + " ") + "经度" + ll.longitude + "，纬度" + ll.latitude;
        // Clearing all overlays first keeps exactly one marker on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.mipmap.huol)));
        tv_address.setText(address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the map view is destroyed, so no later fix reaches a
        // destroyed map.
        mLocClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }
}
