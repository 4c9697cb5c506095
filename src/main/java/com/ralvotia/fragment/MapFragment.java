/*
 * Shows a map of freight markers around the camera centre and opens a nearby-listings dialog when
 * a marker is tapped. When the map stops moving, GetMapmodel posts the centre coordinates,
 * replaces mapDatas with the reply and redraws only markers of the kind chosen by the radio group
 * (type 1 for goods, 2 for capacity). onCheckedChanged redraws from the same cached mapDatas
 * without sending a request. A marker tap opens a bottom dialog whose XRecyclerView pages through
 * GetHuoYuanList or GetYunliList; the dialog shares page counters, refresh flags, view fields and
 * backing lists held on the fragment with the MyAdapter and MyAdapter1 adapters. The location
 * listener centres the map on the first fix and then stops the client, and the locate button
 * re-centres on that saved point.
 */
package com.ralvotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralvotia.Entity.Huoyuanjiaoyi;
import com.ralvotia.Entity.MapData;
import com.ralvotia.Entity.Yunlijiaoyi;
import com.ralvotia.HuoyuanDetailsActivity;
import com.ralvotia.R;
import com.ralvotia.YunliDetailsActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.base.BaseFragment;
import com.ralvotia.utils.CustomToast;
import com.ralvotia.utils.Timber;
import com.ralvotia.utils.Xutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own radio-group listener, so switching between goods and capacity redraws the
 * markers; the view fields below are only set once onCreateView has run.
 */
public class MapFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RadioGroup rd_group;
    private RadioButton rd_huoyuan;
    private XRecyclerView listView;
    private XRecyclerView listView1;
    private TextView tv_empty;
    private TextView tv_empty1;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Last location fix as a LatLng; it stays null until the first fix arrives, and the locate
     * button does nothing while it is null.
     */
    private LatLng ll;
    /**
     * Created with the fragment and registered with the location client in onCreateView; it writes
     * ll, which the locate button later reads.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Records from the last successful GetMapmodel reply, kept so a radio switch can redraw
     * without a new request; each reply replaces the list completely and is never merged into it.
     */
    private List<MapData> mapDatas = new ArrayList<>();
    /**
     * With 1, only records whose i_inftotype is 1 are drawn as goods markers; with 2, only records
     * with 2 are drawn as capacity markers. onCheckedChanged sets it, and each GetMapmodel reply
     * reads it.
     */
    private int type = 1;
    /**
     * True while a pull-to-refresh of the capacity list is waiting for its reply, so that reply
     * clears the rows instead of appending to them; the reply sets it back to false.
     */
    private boolean isPullRefresh;
    /**
     * Same role as isPullRefresh, for the goods list in the goods dialog.
     */
    private boolean isPullRefresh1;
    private MyAdapter1 myAdapter1;
    private MyAdapter myAdapter;
    /**
     * Page number sent as currentPage for the capacity list, starting at 1; a refresh resets it to
     * 1, a load-more raises it, and a failed request for any page after the first lowers it again.
     */
    private int page = 1;
    private ImageView img_location;
    /**
     * Page counter for the goods list, handled the same way as page.
     */
    private int page1 = 1;

    public MapFragment() {
    }

    /**
     * Stores both strings in the arguments bundle rather than in fields, so the framework restores
     * them whenever it recreates the fragment; onCreate copies them back into mParam1 and mParam2.
     */
    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        rd_group = (RadioGroup) view.findViewById(R.id.rd_group);
        rd_huoyuan = (RadioButton) view.findViewById(R.id.rd_huoyuan);
        mapView = (MapView) view.findViewById(R.id.mapView);
        img_location = (ImageView) view.findViewById(R.id.img_location);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // Zoom 15 is set before any fix arrives; the later centring uses newLatLng, which moves
        // only the centre, so this zoom level is kept.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // The listener is registered before start() so the first fix reaches it; bd09ll is
        // requested so latitude and longitude can be passed straight into a LatLng for the map.
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        // The listener stops the client after the first fix it applies, so the map centres on the
        // user once per created view and does not keep following them.
        mLocClient.start();
        // The listener is attached before the goods button is checked so that setChecked fires
        // onCheckedChanged, which sets type to 1 and clears the map; mapDatas is still empty at
        // that point, so no markers are drawn yet.
        rd_group.setOnCheckedChangeListener(this);
        rd_huoyuan.setChecked(true);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker this fragment adds carries its MapData in the extra-info bundle
                // under the key MapData, so this lookup returns the record behind the tapped
                // marker.
                final MapData m = ((MapData) marker.getExtraInfo().get("MapData"));
                // An i_inftotype of 1 is a goods record and opens the goods dialog; any other
                // value opens the capacity dialog.
                if (m.getI_inftotype() == 1) {
                    final Dialog dialog = new Dialog(getContext(), R.style.DialogStyleEvent);
                    View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_map_huoyuan, null);
                    TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);
                    TextView tv_start_address = (TextView) dialog_view.findViewById(R.id.tv_start_address);
                    TextView tv_end_address = (TextView) dialog_view.findViewById(R.id.tv_end_address);
                    TextView tv_fujin = (TextView) dialog_view.findViewById(R.id.tv_fujin);
                    LinearLayout ll_xinxi = (LinearLayout) dialog_view.findViewById(R.id.ll_xinxi);
                    // tv_empty1 and listView1 are fragment fields that are overwritten each time a
                    // goods dialog opens, so GetHuoYuanList's reply always updates the views of
                    // the most recently opened goods dialog.
                    tv_empty1 = (TextView) dialog_view.findViewById(R.id.tv_empty);
                    ll_xinxi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The goods detail screen receives the marker record's i_m_identifier
                            // as sid, together with an isMap flag set to true.
                            bundle.putInt("sid", m.getI_m_identifier());
                            bundle.putBoolean("isMap", true);
                            openActivity(HuoyuanDetailsActivity.class, bundle);
                        }
                    });
                    listView1 = (XRecyclerView) dialog_view.findViewById(R.id.recyclerView);
                    tv_name.setText(m.getNvc_title());
                    tv_start_address.setText(m.getNvc_originating());
                    tv_end_address.setText(m.getNvc_destination());
                    tv_fujin.setText("附近25公里之内的货源");
                    // The adapter wraps the fragment's own huoyuanjiayis list, so every goods
                    // dialog shares one list, and a refresh empties whatever the previous dialog
                    // showed.
                    myAdapter = new MyAdapter(huoyuanjiayis);
                    listView1.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listView1.setRefreshProgressStyle(18);
                    listView1.setLoadingMoreProgressStyle(19);
                    // The list stays hidden until a successful reply makes it visible.
                    listView1.setVisibility(View.GONE);
                    listView1.setPullRefreshEnabled(true);
                    listView1.setLoadingMoreEnabled(true);
                    listView1.setLoadingListener(new XRecyclerView.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            isPullRefresh1 = true;
                            page1 = 1;
                            // The marker's own coordinates are the search centre; x is longitude
                            // and y is latitude, which matches how GetMapmodel builds LatLng(y,
                            // x).
                            GetHuoYuanList(m.getNvc_baidu_map_x(), m.getNvc_baidu_map_y());
                        }

                        @Override
                        public void onLoadMore() {
                            // page1 is raised before the request is sent, and GetHuoYuanList
                            // lowers it again if the request fails.
                            page1++;
                            GetHuoYuanList(m.getNvc_baidu_map_x(), m.getNvc_baidu_map_y());
                        }
                    });
                    // refresh() runs the onRefresh above, so the first page loads as soon as the
                    // dialog is built; for that reason the loading listener has to be set before
                    // this call.
                    listView1.refresh();
                    listView1.setAdapter(myAdapter);
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.dialogstyle); // 添加动画
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // The dialog fills the full width at the bottom of the screen and takes 70% of
                    // the display height; on a 1920-pixel-tall display the height is (int)(1920 *
                    // 0.7) = 1344.
                    lp.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.7);
                    window.setAttributes(lp);
                    dialog.setContentView(dialog_view);
                    dialog.show();
                } else {
                    final Dialog dialog = new Dialog(getContext(), R.style.DialogStyleEvent);
                    View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_map, null);
                    TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);
                    TextView tv_start_address = (TextView) dialog_view.findViewById(R.id.tv_start_address);
                    TextView tv_end_address = (TextView) dialog_view.findViewById(R.id.tv_end_address);
                    TextView tv_fujin = (TextView) dialog_view.findViewById(R.id.tv_fujin);
                    tv_empty = (TextView) dialog_view.findViewById(R.id.tv_empty);
                    LinearLayout ll_xinxi = (LinearLayout) dialog_view.findViewById(R.id.ll_xinxi);
                    ll_xinxi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The capacity detail screen receives the record id as cid, without
                            // the isMap flag that the goods branch sends.
                            bundle.putInt("cid", m.getI_m_identifier());
                            openActivity(YunliDetailsActivity.class, bundle);
                        }
                    });
                    listView = (XRecyclerView) dialog_view.findViewById(R.id.recyclerView);
                    tv_name.setText(m.getNvc_title());
                    tv_start_address.setText(m.getNvc_originating());
                    tv_end_address.setText(m.getNvc_destination());
                    tv_fujin.setText("附近25公里之内的运力");
                    // As in the goods branch, the adapter wraps the shared fragment list
                    // yunlijiaoyis, and tv_empty and listView now point at this dialog's views.
                    myAdapter1 = new MyAdapter1(yunlijiaoyis);
                    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listView.setRefreshProgressStyle(18);
                    listView.setLoadingMoreProgressStyle(19);
                    listView.setVisibility(View.GONE);
                    listView.setPullRefreshEnabled(true);
                    listView.setLoadingMoreEnabled(true);
                    listView.setLoadingListener(new XRecyclerView.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            isPullRefresh = true;
                            page = 1;
                            GetYunliList(m.getNvc_baidu_map_x(), m.getNvc_baidu_map_y());
                        }

                        @Override
                        public void onLoadMore() {
                            page++;
                            GetYunliList(m.getNvc_baidu_map_x(), m.getNvc_baidu_map_y());
                        }
                    });
                    // Fires onRefresh, which resets page to 1 and sets isPullRefresh, so the reply
                    // replaces the rows rather than appending to them.
                    listView.refresh();
                    listView.setAdapter(myAdapter1);
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.dialogstyle); // 添加动画
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.7);
                    window.setAttributes(lp);
                    dialog.setContentView(dialog_view);
                    dialog.show();
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs once for each finished pan, zoom or animation, including the centring after
                // the first location fix, and fetches the markers around the new centre.
                GetMapmodel(mapStatus.target);
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }
        });
        img_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll == null) {
                    return;
                }
                // Moves only the centre, so the zoom level the user chose is kept.
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        });
        return view;
    }

    /**
     * Posts the map centre and replaces the marker set with the reply, drawing only records of the
     * current type. On a failed call, a cancel, or an IsSucess other than 1, the existing markers
     * and mapDatas stay as they were. Example: a centre at latitude 30.5 and longitude 114.3 is
     * sent as nvc_baidu_map_x=114.3 and nvc_baidu_map_y=30.5.
     */
    private void GetMapmodel(LatLng latLng) {
        RequestParams params = new RequestParams("http://app.freight.example/Resources/GetMapmodel");
        params.addBodyParameter("nvc_baidu_map_x", latLng.longitude + "");
        params.addBodyParameter("nvc_baidu_map_y", latLng.latitude + "");
        params.addBodyParameter("nodeType", BaseApplication.nodeType);
        params.addBodyParameter("resourcePlatform", BaseApplication.resourcePlatform);
        params.addBodyParameter("i_release_source", "1");
        Timber.d("参数打印：" + params.toString());
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Timber.d("结果打印：" + result);
                if (!TextUtils.isEmpty(result)) {
                    // The reply is a JSON object with IsSucess, message, data and total, where
                    // data is an array of MapData; only IsSucess and data affect the map.
                    int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
                    String message = JSON.parseObject(result).getString("message");
                    String data = JSON.parseObject(result).getString("data");
                    int total = JSON.parseObject(result).getIntValue("total");
                    if (IsSucess == 1) {
                        // mapDatas is cleared before it is refilled and the map is cleared before
                        // it is redrawn, so markers from the previous centre never remain beside
                        // the new ones.
                        mapDatas.clear();
                        mapDatas.addAll(JSON.parseArray(data, MapData.class));
                        mBaiduMap.clear();
                        // Both kinds of record stay in mapDatas even though only one kind is
                        // drawn, so switching the radio button can draw the other kind without a
                        // new request.
                        if (type == 1) {
                            for (MapData m : mapDatas) {
                                Bundle buudle = new Bundle();
                                buudle.putSerializable("MapData", m);
                                // The server sends longitude as x and latitude as y, while LatLng
                                // takes latitude first, which is why the order is swapped here.
                                LatLng point = new LatLng(m.getNvc_baidu_map_y(), m.getNvc_baidu_map_x());
                                if (m.getI_inftotype() == 1) {
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.huol);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(buudle);
                                    // 在地图上添加Marker，并显示
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                        } else {
                            for (MapData m : mapDatas) {
                                Bundle buudle = new Bundle();
                                buudle.putSerializable("MapData", m);
                                LatLng point = new LatLng(m.getNvc_baidu_map_y(), m.getNvc_baidu_map_x());
                                if (m.getI_inftotype() == 2) {
                                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.chel);
                                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(buudle);
                                    // 在地图上添加Marker，并显示
                                    mBaiduMap.addOverlay(option);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Redraws from the cached mapDatas only and sends no request, so after a switch the markers
     * still come from the last centre the map stopped at. Any other checked id leaves the map
     * empty and type unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        mBaiduMap.clear();
        switch (checkedId) {
            case R.id.rd_huoyuan:
                type = 1;
                for (MapData m : mapDatas) {
                    Bundle buudle = new Bundle();
                    buudle.putSerializable("MapData", m);
                    LatLng point = new LatLng(m.getNvc_baidu_map_y(), m.getNvc_baidu_map_x());
                    if (m.getI_inftotype() == 1) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.huol);
                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(buudle);
                        // 在地图上添加Marker，并显示
                        mBaiduMap.addOverlay(option);
                    }
                }
                break;
            case R.id.rd_yunli:
                type = 2;
                for (MapData m : mapDatas) {
                    Bundle buudle = new Bundle();
                    buudle.putSerializable("MapData", m);
                    LatLng point = new LatLng(m.getNvc_baidu_map_y(), m.getNvc_baidu_map_x());
                    if (m.getI_inftotype() == 2) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.chel);
                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(buudle);
                        // 在地图上添加Marker，并显示
                        mBaiduMap.addOverlay(option);
                    }
                }
                break;
        }
    }

    private void GetGoods() {

    }

    private void GetCars() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause to the MapView, which relies on these lifecycle calls to
        // pause, resume and release its map.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped here as well, because the listener stops it only once a
        // fix arrives, and that may not have happened before the fragment is destroyed.
        mLocClient.stop();
        mapView.onDestroy();
    }

    /**
     * Applies a location fix: it shows the user's position on the map's location layer, stores the
     * point in ll, centres the camera there, and then stops the client so that only the first fix
     * is applied.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix returns before the client is stopped, so the client keeps running and the
            // next fix is still handled.
            if (location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
            // Stopping after the first applied fix keeps later fixes from pulling the camera away
            // while the user browses other areas.
            mLocClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
    /**
     * Capacity-list adapter; it binds rows from the list it was given, which for the dialogs is
     * the fragment's yunlijiaoyis, so clear and addAll change the fragment's list as well.
     */
    class MyAdapter1 extends RecyclerView.Adapter {
        private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();

        public MyAdapter1(List<Yunlijiaoyi> yunlijiaoyis) {
            this.yunlijiaoyis = yunlijiaoyis;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_yunlijiaoyi, parent, false);
            Viewholder viewholder = new Viewholder(view);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Viewholder viewholder = (Viewholder) holder;
            viewholder.tv_name.setText(yunlijiaoyis.get(position).getNvc_CarModel());
            // Each address is the region text followed directly by the detailed address, with no
            // separator between them.
            viewholder.tv_start_address.setText(yunlijiaoyis.get(position).getNvc_originating() + yunlijiaoyis.get(position).getNvc_orginating_detail_address());
            viewholder.tv_end_address.setText(yunlijiaoyis.get(position).getNvc_destination() + yunlijiaoyis.get(position).getNvc_destination_detail_address());
            viewholder.tv_weight_volume.setText(yunlijiaoyis.get(position).getNvc_CarLong());
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the capacity details with the row's i_ct_identifier passed as cid,
                    // using the position captured when the row was bound.
                    startActivity(new Intent(getActivity(), YunliDetailsActivity.class).putExtra("cid", yunlijiaoyis.get(position).getI_ct_identifier()));
                }
            });
            // A residual capacity of 0 shows the placeholder 电议 instead of a figure; any other
            // value is shown followed by its unit.
            if (yunlijiaoyis.get(position).getD_residual_capacity() == 0) {
                viewholder.tv_jiage.setText("电议");
            } else {
                viewholder.tv_jiage.setText(yunlijiaoyis.get(position).getD_residual_capacity() + yunlijiaoyis.get(position).getNvc_capacity_unit());
            }
            // The time is cleared first because view holders are reused, so a row without a depart
            // time does not keep the time of an earlier row.
            viewholder.tv_time.setText("");
            if (!TextUtils.isEmpty(yunlijiaoyis.get(position).getNvc_depart_time())) {
                viewholder.tv_time.setText(yunlijiaoyis.get(position).getNvc_depart_time());
            }
        }

        @Override
        public int getItemCount() {
            return yunlijiaoyis.size();
        }

        /**
         * Appends the items and then redraws the whole list; the caller decides whether to clear
         * the rows first.
         */
        public void addAll(List<Yunlijiaoyi> commentlist) {
            yunlijiaoyis.addAll(commentlist);
            notifyDataSetChanged();
        }

        /**
         * Does not notify the adapter; the callers always follow it with addAll, whose
         * notifyDataSetChanged refreshes the list.
         */
        public void clear() {
            yunlijiaoyis.clear();
        }

        /**
         * Holds the row's views, looked up once per inflated row, so binding does not repeat the
         * findViewById calls.
         */
        class Viewholder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_start_address;
            private TextView tv_end_address;
            private TextView tv_weight_volume;
            private TextView tv_time;
            private TextView tv_jiage;

            public Viewholder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
                tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
                tv_weight_volume = (TextView) itemView.findViewById(R.id.tv_weight_volume);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_jiage = (TextView) itemView.findViewById(R.id.tv_jiage);
            }
        }
    }

    /**
     * Backing lists for the two dialog adapters; they belong to the fragment, so their rows
     * persist from one dialog to the next until a refresh clears them.
     */
    private List<Huoyuanjiaoyi> huoyuanjiayis = new ArrayList<>();
    private List<Yunlijiaoyi> yunlijiaoyis = new ArrayList<>();

    /**
     * Requests one page of goods listings around the given point, 10 per page, with page1 sent as
     * currentPage, and merges the reply into the goods dialog's list. A refresh replaces the rows,
     * while a load-more appends them. A failure hides the list and shows the empty text and a
     * toast. Example: a load-more for page 3 that fails sets page1 back to 2, so the next
     * load-more asks for page 3 again.
     */
    private void GetHuoYuanList(double x, double y) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page1);
        map.put("pageSize", "10");
        map.put("isMatch", "false");
        map.put("i_release_source", "1");
        map.put("nvc_baidu_map_x", "" + x);
        map.put("nvc_baidu_map_y", "" + y);
        map.put("i_supply_state", "1");
        Xutils.getInstance().postNoToken("http://app.freight.example/Trade/GetSupplyTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    listView1.setVisibility(View.VISIBLE);
                    tv_empty1.setVisibility(View.GONE);
                    // the adapter holds huoyuanjiayis itself, so items are only added through it
                    if (TextUtils.isEmpty(data)) {
                        // An empty data string on a refresh means nothing was found nearby, so the
                        // empty text replaces the list; on a load-more the rows already shown stay
                        // visible.
                        if (isPullRefresh1) {
                            tv_empty1.setVisibility(View.VISIBLE);
                            listView1.setVisibility(View.GONE);
                        }
                        // Parsing an empty JSON array gives an empty list, so the steps below
                        // still run: a refresh clears the rows, and in both cases the pending
                        // refresh or load-more indicator is closed.
                        List<Huoyuanjiaoyi> lists = JSON.parseArray("[]", Huoyuanjiaoyi.class);
                        if (isPullRefresh1) {
                            myAdapter.clear();
                            myAdapter.addAll(lists);
                            listView1.refreshComplete();
                            // Inside this branch the flag is already true, so this line always
                            // sets it back to false.
                            isPullRefresh1 = isPullRefresh1 ? false : true;
                        } else {
                            myAdapter.addAll(lists);
                            listView1.loadMoreComplete();
                        }
                    } else {
                        List<Huoyuanjiaoyi> lists = JSON.parseArray(data, Huoyuanjiaoyi.class);
                        if (isPullRefresh1) {
                            myAdapter.clear();
                            myAdapter.addAll(lists);
                            listView1.refreshComplete();
                            isPullRefresh1 = isPullRefresh1 ? false : true;
                        } else {
                            myAdapter.addAll(lists);
                            listView1.loadMoreComplete();
                        }
                    }
                } else {
                    listView1.setVisibility(View.GONE);
                    tv_empty1.setVisibility(View.VISIBLE);
                    // Only pages after the first are rolled back; page1 stays at 1 when it is
                    // already 1, and the next refresh resets it to 1 anyway.
                    if (page1 > 1) {
                        page1--;
                    }
                    // Both completion calls are made because this reply could belong to either a
                    // refresh or a load-more.
                    listView1.refreshComplete();
                    listView1.loadMoreComplete();
                    CustomToast.showToast("连接服务器失败");
                }
            }
        });
    }
    /**
     * Follows the same flow as GetHuoYuanList, but for the capacity list: it uses page,
     * isPullRefresh, tv_empty, listView and myAdapter1, posts through Xutils.post instead of
     * postNoToken, and sends i_capacity_state in place of i_supply_state.
     */
    private void GetYunliList(double x, double y) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        map.put("currentPage", "" + page);
        map.put("pageSize", "10");
        map.put("isMatch", "false");
        map.put("i_release_source", "1");
        map.put("nvc_baidu_map_x", "" + x);
        map.put("nvc_baidu_map_y", "" + y);
        map.put("i_capacity_state", "1");
        Xutils.getInstance().post("http://app.freight.example/Trade/GetCapacityTradeList", map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess == 1) {
                    tv_empty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // the adapter holds yunlijiaoyis itself, so items are only added through it
                    if (TextUtils.isEmpty(data)) {
                        // On a refresh with no data, the empty text is shown instead of the list;
                        // on a load-more, the rows already loaded stay visible.
                        if (isPullRefresh) {
                            tv_empty.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        List<Yunlijiaoyi> lists = JSON.parseArray("[]", Yunlijiaoyi.class);
                        if (isPullRefresh) {
                            myAdapter1.clear();
                            myAdapter1.addAll(lists);
                            listView.refreshComplete();
                            // The flag is true in this branch, so this line resets it to false.
                            isPullRefresh = isPullRefresh ? false : true;
                        } else {
                            myAdapter1.addAll(lists);
                            listView.loadMoreComplete();
                        }
                    } else {
                        List<Yunlijiaoyi> lists = JSON.parseArray(data, Yunlijiaoyi.class);
                        if (isPullRefresh) {
                            myAdapter1.clear();
                            myAdapter1.addAll(lists);
                            listView.refreshComplete();
                            isPullRefresh = isPullRefresh ? false : true;
                        } else {
                            myAdapter1.addAll(lists);
                            listView.loadMoreComplete();
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    // As in the goods list: a failed request for page 3 drops page to 2, so the
                    // next load-more retries page 3.
                    if (page > 1) {
                        page--;
                    }
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                    CustomToast.showToast("连接服务器失败");
                }
            }
        });
    }
    /**
     * Goods-list adapter, built the same way as MyAdapter1 but around the fragment's
     * huoyuanjiayis.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<Huoyuanjiaoyi> huoyuanjiaoyis = new ArrayList<>();

        public MyAdapter(List<Huoyuanjiaoyi> huoyuanjiaoyis) {
            this.huoyuanjiaoyis = huoyuanjiaoyis;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_result_huoyuanjiaoyi, parent, false);
            Viewholder viewholder = new Viewholder(view);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Viewholder viewholder = (Viewholder) holder;
            // Reads the fragment's huoyuanjiayis directly; this is the same list object the dialog
            // passed to the constructor, so positions match getItemCount.
            Huoyuanjiaoyi huoyuanjiaoyi = huoyuanjiayis.get(position);
            viewholder.tv_name.setText(huoyuanjiaoyi.getNvc_commodity_name());
            viewholder.tv_start_address.setText(huoyuanjiaoyi.getNvc_originating_address());
            viewholder.tv_end_address.setText(huoyuanjiaoyi.getNvc_dumping_ground());
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The goods detail screen receives the whole record plus its sid and bidding
                    // state; the cast relies on Huoyuanjiaoyi being Serializable.
                    bundle.putSerializable("Huoyuanjiaoyi", (Serializable) huoyuanjiayis.get(position));
                    bundle.putInt("sid", huoyuanjiayis.get(position).getI_st_identifier());
                    bundle.putInt("i_bidding_state", huoyuanjiayis.get(position).getI_bidding_state());
                    openActivity(HuoyuanDetailsActivity.class, bundle);
                }
            });

            // Builds the quantity text from weight, volume and count, joining them with | in that
            // order and leaving out parts that are zero. With a weight of 0 it shows the volume,
            // the count, or volume|count; with a non-zero weight the text always starts with the
            // weight.
            if (huoyuanjiaoyi.getNvc_weight_volume() == 0) {
                if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else if (huoyuanjiaoyi.getD_number_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                } else {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                }
            } else {
                // Example: weight 5, volume 0 and count 3 skip the first two tests and match the
                // third, so the text is the weight with its unit, then |, then the count with its
                // unit.
                if (huoyuanjiaoyi.getD_volume_value() == 0 && huoyuanjiaoyi.getD_number_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit());
                } else if (huoyuanjiaoyi.getD_number_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit());
                } else if (huoyuanjiaoyi.getD_volume_value() == 0) {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                } else {
                    viewholder.tv_weight_volume.setText(huoyuanjiaoyi.getNvc_weight_volume() + huoyuanjiaoyi.getNvc_weight_unit() + "|" + huoyuanjiaoyi.getD_volume_value() + huoyuanjiaoyi.getNvc_volume_unit() + "|" + huoyuanjiaoyi.getD_number_value() + huoyuanjiaoyi.getNvc_number_unit());
                }
            }
            // An expected price of 0 shows the 电议 placeholder; any other value is shown followed
            // by its unit.
            if (huoyuanjiaoyi.getD_except_account() == 0) {
                viewholder.tv_jiage.setText("电议");
            } else {
                viewholder.tv_jiage.setText(huoyuanjiaoyi.getD_except_account() + huoyuanjiaoyi.getNvc_tu_unit());
            }
            // Cleared first so that a reused view holder does not keep an earlier row's send time.
            viewholder.tv_time.setText("");
            if (!TextUtils.isEmpty(huoyuanjiayis.get(position).getNvc_send_time())) {
                viewholder.tv_time.setText(huoyuanjiayis.get(position).getNvc_send_time());
            }
        }

        @Override
        public int getItemCount() {
            return huoyuanjiaoyis.size();
        }

        public void addAll(List<Huoyuanjiaoyi> commentlist) {
            huoyuanjiaoyis.addAll(commentlist);
            notifyDataSetChanged();
        }

        public void clear() {
            // Like MyAdapter1.clear, it leaves the notification to the addAll call that always
            // follows it.
            huoyuanjiaoyis.clear();
        }

        class Viewholder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_start_address;
            private TextView tv_end_address;
            private TextView tv_weight_volume;
            private TextView tv_time;
            private TextView tv_jiage;

            public Viewholder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
                tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
                tv_weight_volume = (TextView) itemView.findViewById(R.id.tv_weight_volume);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_jiage = (TextView) itemView.findViewById(R.id.tv_jiage);
            }
        }
    }
}
