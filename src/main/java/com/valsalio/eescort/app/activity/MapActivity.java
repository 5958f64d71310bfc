/*
 * Shows an AMap map with one marker per user from FriendsAPI, for either the escort list or the
 * tourist list, and centres the map on the device's location. The activity is its own
 * LocationSource: when the map activates it, requestLocation starts one AMapLocationClient.
 * moveLocationPoint hands the first successful fix to the map and then releases the client, so
 * each activation gives one fix. getData replaces all markers whenever the list type changes. Each
 * marker carries its ListEntity, which the info window adapter and the click handler read back.
 * The MapView's lifecycle calls are forwarded from the activity's own.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.MapFriendsListModel;
import com.valsalio.eescort.net.api.FriendsAPI;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MNumberUtil;

import java.util.List;

public class MapActivity extends GActivity implements LocationSource, AMapLocationListener{

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private TextView tvEscort;
    private TextView tvTourists;
    private ImageView ivLocation;
    private FriendsAPI friendsAPI;
    /**
     * The callback AMap supplies in activate. It is non-null only between activate and the next
     * releaseLocationClient, and moveLocationPoint does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    /**
     * At most one client exists at a time; requestLocation creates it and releaseLocationClient
     * destroys it and clears the field.
     */
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its onCreate with the saved state before getMap is called; the other
        // lifecycle methods below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(true); // 显示比例尺
            uiSettings.setZoomControlsEnabled(false); // 隐藏缩放按钮
        }
        // The custom blue icon is set before the location layer is enabled, so the first dot drawn
        // already uses it.
        isShowMyLocation(true);
        aMap.setLocationSource(this); // 设置定位监听
        uiSettings.setMyLocationButtonEnabled(false); // 隐藏默认定位按钮
        aMap.setMyLocationEnabled(true); // 显示定位层并可触发定位
        aMap.setMyLocationType(1);
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            // 当marker开始被拖动时回调此方法
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            // 当marker正在被拖动时回调此方法
            @Override
            public void onMarkerDrag(Marker marker) {
            }

            // 当marker拖动结束时回调此方法
            @Override
            public void onMarkerDragEnd(Marker marker) {
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Zoom and logo position are applied only once the map has loaded. Passing false
                // puts the logo on the side given by setLogoPosition's else branch.
                setZoomLevel(12);
                setLogoPosition(false);
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each tap toggles the info window, and returning true consumes the click.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // 信息窗口点击事件回调方法
                MapFriendsListModel.ListEntity model = (MapFriendsListModel.ListEntity)marker.getObject();
                Intent intent = new Intent(getMContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", model.getUuid());
                goActivity(intent);
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            /**
             *             自定义信息窗口
             * @return 返回自定义的InfoWindow
             */
            @Override
            public View getInfoWindow(Marker marker) {
                // A new view is inflated each time a window is shown, and it is filled from the
                // ListEntity attached to the marker. Returning it from getInfoWindow replaces the
                // whole default window.
                View infoWindow = LayoutInflater.from(getMContext()).inflate(
                        R.layout.map_point_info_pw, null);
                TextView tvTitle = (TextView) infoWindow.findViewById(R.id.tvTitle);
                TextView tvAge = (TextView) infoWindow.findViewById(R.id.tvAge);
                TextView tvDistance = (TextView) infoWindow.findViewById(R.id.tvDistance);
                ImageView ivIcon = (ImageView) infoWindow.findViewById(R.id.ivIcon);
                MapFriendsListModel.ListEntity model = (MapFriendsListModel.ListEntity)marker.getObject();
                tvTitle.setText(model.getUsername());
                GAppUtil.setUserVipFlag(getMContext(), tvTitle, model.getIsVIP());
                tvDistance.setText(GAppUtil.getDistance(model.getDistance()));
                tvAge.setText(model.getAge()+"");
                GAppUtil.setSexStatus(getMContext(), tvAge, model.getSex());
                GImageLoaderUtil.displayImage(ivIcon, model.getFace());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The location client is released after the map view, so no pending fix reaches a
        // destroyed map.
        releaseLocationClient();
    }

    /* 设置logo的位置
    * true 设置为左下角
    * false 设置为右下角
    */
    private void setLogoPosition(boolean isLeft) {
        if (isLeft) {
            uiSettings.setLogoPosition(0);
        } else {
            uiSettings.setLogoPosition(2);
        }
    }

    /* 设置缩放按钮的位置
    * true 设置为右下角
    */
    private void setZoomPosition(boolean isRightBottom) {
        if (isRightBottom) {
            uiSettings.setZoomPosition(2);
        } else {
            uiSettings.setZoomPosition(1);
        }
    }

    /**
     * 往地图上添加一个Marker
     */
    public void addMarker(MapFriendsListModel.ListEntity object) {
        // Latitude and longitude come from the entity as strings and are converted with
        // MNumberUtil before the marker is placed.
        LatLng latlng = new LatLng(
                MNumberUtil.convertTodouble(object.getLat()),
                MNumberUtil.convertTodouble(object.getLng()));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.title("");
        markerOption.snippet("");
        markerOption.draggable(true); // 设置Marker可拖动
        markerOption.position(latlng);
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.point_red));
        Marker marker = aMap.addMarker(markerOption);
        if (object != null) {
            // Storing the entity on the marker is what lets the click and info window code map a
            // marker back to its user.
            marker.setObject(object);
        }
    }

    /**
     * 删除全部地图点
     */
    public void clear() {
        // This removes every overlay the map holds. getData calls it before re-adding markers, so
        // the old list's points do not stay on screen.
        aMap.clear();
    }

    /**
     * 设置缩放级别
     *
     * @param zoom 新的缩放级别
     */
    public void setZoomLevel(int zoom) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void moveMap(String latitude, String longitude) {
        try {
            // Coordinates are parsed as strings. A value such as "abc" throws, the exception is
            // printed, and the camera stays where it was.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    Double.parseDouble(latitude), Double
                    .parseDouble(longitude))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置定位图标
     */
    public void setCustomLocationIcon(int resId) {
        MyLocationStyle locationStyle = new MyLocationStyle();
        // 自定义系统定位蓝点
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(resId));
        aMap.setMyLocationStyle(locationStyle); // 设置定位蓝点的Style
    }

    /**
     * 控制本地位置蓝点的显示
     */
    private void isShowMyLocation (boolean isShow) {
        if (isShow) {
            setCustomLocationIcon(R.drawable.point_blue);
        } else {
            // Hiding works by swapping in the ic_tran drawable rather than turning the location
            // layer off, so location keeps running.
            setCustomLocationIcon(R.drawable.ic_tran);
        }
    }
    /**
     * 开始定位
     */
    private synchronized void requestLocation() {
        // Only one client is created; repeated activation while a client exists does nothing until
        // releaseLocationClient clears it.
        if (aMapLocationClient == null) {
            // The client is started with high-accuracy mode and this activity as its listener.
            // Results arrive in onLocationChanged.
            aMapLocationClient = new AMapLocationClient(this);
            aMapLocationClientOption = new AMapLocationClientOption();
            // 设置定位监听
            aMapLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
            // 启动定位
            aMapLocationClient.startLocation();
        }
    }

    public void requestMyLocation() {
        // Registers this activity as the source again and re-enables the layer, so the map can
        // call activate and request a new fix after the last client was released. The location
        // button and getData's success path use this.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(2);
    }

    private void moveLocationPoint(AMapLocation aMapLocation) {
        if (onLocationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null &&
                    aMapLocation.getErrorCode() == 0) {
                onLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // 关闭接口
                releaseLocationClient();
            } else {
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("地图");
        mHeaderViewAble.showRightView();
        mHeaderViewAble.setRightViewTitle("");
        mHeaderViewAble.setRightViewImage(R.mipmap.ic_eye);
        // The view's selected state records that the location display is hidden. From the
        // unselected start, a tap switches to the hidden icon, hides ivLocation, swaps in the
        // transparent dot and sets selected. The next tap reverses all of that.
        mHeaderViewAble.setOnClickRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    mHeaderViewAble.setRightViewImage(R.mipmap.ic_eye);
                    ivLocation.setVisibility(View.VISIBLE);
                } else {
                    mHeaderViewAble.setRightViewImage(R.mipmap.ic_eye_unable);
                    ivLocation.setVisibility(View.GONE);
                }
                isShowMyLocation(v.isSelected());
                v.setSelected(!v.isSelected());
            }
        });
        // assignViews must run before getData, because getData reads tvTourists' selected state to
        // choose the list.
        assignViews();
        friendsAPI = new FriendsAPI(getMContext());
        getData();
    }

    private void assignViews () {
        tvEscort = (TextView)findViewById(R.id.tvEscort);
        tvTourists = (TextView)findViewById(R.id.tvTourists);
        ivLocation = (ImageView) findViewById(R.id.ivLocation);
        // Escorts are preselected, so the first getData from initM loads the escort list.
        tvEscort.setSelected(true);

        tvEscort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEscort.setSelected(true);
                tvTourists.setSelected(false);
                getData();
            }
        });
        tvTourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTourists.setSelected(true);
                tvEscort.setSelected(false);
                getData();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMyLocation();
            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every client result goes through moveLocationPoint, which decides whether to show it and
        // whether to release the client.
        moveLocationPoint(aMapLocation);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
        // The listener is stored before the client is created, so the first fix has somewhere to
        // go.
        requestLocation();
    }

    @Override
    public void deactivate() {
        releaseLocationClient();
    }

    private void releaseLocationClient() {
        // The listener is cleared first, so any result still in flight is ignored by
        // moveLocationPoint. The client is stopped before onDestroy and then dropped, so the next
        // requestLocation builds a fresh one.
        onLocationChangedListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }


    /**
     * 获取地图上显示的用户列表
     */
    private void getData() {
        // The list type follows the two toggle views: tourists when tvTourists is selected,
        // otherwise escorts.
        boolean isEscort = true;
        if (tvTourists.isSelected()) {
            isEscort = false;
        }
        friendsAPI.getMapFriends(isEscort, MapFriendsListModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object responseObj) {
                // On success the map is cleared, the own-location request is renewed, and one
                // marker is added for each returned entity. An empty list leaves the map with no
                // user markers.
                clear();
                requestMyLocation();
                MapFriendsListModel model = (MapFriendsListModel)responseObj;
                List<MapFriendsListModel.ListEntity> list = model.getList();
                int size = list.size();
                MapFriendsListModel.ListEntity listEntity;
                for (int i = 0; i < size; i++) {
                    listEntity = list.get(i);
                    addMarker(listEntity);
                }
            }
        });
    }

}
