/*
 * Shows a Baidu map around the user's stored location with a my-location marker, runs location
 * updates, and can search nearby points of interest. onCreate centres the map at zoom 13 and draws
 * the location overlay with an accuracy of searchRadius metres. It then prepares an MKSearch with
 * pages of up to 50 results and starts a LocationClient with GPS on and bd09ll coordinates.
 * searchNearby runs a nearby search around the same point, and showPoiResult draws a result as a
 * new overlay. The lifecycle overrides forward pause, resume, save, restore and destroy to the
 * MapView.
 */
package com.mirodor.aimeishow.views;

import android.os.Bundle;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.LocationHelper;

import java.util.ArrayList;

public class ShowMap extends BaseActivity {
  MapView mapView;

  LocationData locationData = new LocationData();

  MyLocationOverlay locationOverlay = null;
  MapController mapController = null;
  private BDLocationListener locationListener = new MapLocationListener(this);
  private LocationClient locationClient;
  private MKSearch search;
  private MKSearchListener searchListener = new MapSearchListener(this);
  /**
   * Metres; used both as the nearby search radius and as the accuracy drawn around the location
   * marker.
   */
  private int searchRadius = 5000;

  void showPoiResult(MKPoiResult res) {
    ArrayList<MKPoiInfo> mkPoiInfos = res.getAllPoi();

    // Each call adds another PoiOverlay without removing earlier ones, so the results of repeated
    // searches stay on the map together.
    PoiOverlay overlayPOI = new PoiOverlay(ShowMap.this, mapView);

    overlayPOI.setData(mkPoiInfos);
    mapView.getOverlays().add(overlayPOI);

    // Overlay changes take effect only after refresh.
    mapView.refresh();
    System.out.println("nimei>>总:"+res.getNumPois()+",当前:"+mkPoiInfos.size()+",size:"+overlayPOI.size());
  }

  /**
   * Both are read once, when the activity object is constructed.
   */
  private BMapManager mapManager = LocationHelper.getInstance().mapManager;
  GeoPoint2 userLocation = UserSession.getInstance().getLocation();

  final void searchNearby() {
    // The search is initialised again with the shared map manager and listener before each search.
    search.init(mapManager, searchListener);
    // The keyword depends on AppConfig.appFolder. GeoPoint takes integer microdegrees, so a
    // latitude of 39.915 becomes 39915000, with the fraction beyond six places cut off by the
    // cast.
    search.poiSearchNearBy(AppConfig.appFolder == "mingfashijia"?"雅艺沙龙":"理发店",
        new GeoPoint((int)(userLocation.latitude * 1e6),(int)(userLocation.longitude * 1e6)),
        searchRadius);
    System.out.println("nimei>>searchStart:"+userLocation.longitude+","+userLocation.latitude);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!restarting) {
      setContentLayout(R.layout.lo_map, 0);
      setTitleText("周  边");
      mapView = (MapView) contentView;

      mapController = mapView.getController();
      mapController.enableClick(true);
      mapController.setZoom(13);
      // Same microdegree conversion as in searchNearby, so the map is centred on the point the
      // search uses.
      mapController.setCenter(new GeoPoint((int)(userLocation.latitude*1E6),(int)(userLocation.longitude*1E6)));

      locationOverlay = new MyLocationOverlay(mapView);
      //设定定位数据
      mapView.getOverlays().add(locationOverlay);
      // The marker's accuracy circle reuses the 5000 metre search radius.
      locationData.accuracy = searchRadius;
      locationData.latitude = userLocation.latitude;
      locationData.longitude = userLocation.longitude;
      locationOverlay.setData(locationData);
      //更新图层数据执行刷新后生效
      mapView.refresh();

      search = new MKSearch();
      search.init(mapManager, searchListener);
      MKSearch.setPoiPageCapacity(50);
      locationClient = new LocationClient(this);
      locationClient.registerLocationListener(locationListener);
      LocationClientOption option = new LocationClientOption();
      option.setOpenGps(true);// 打开gps
      option.setCoorType("bd09ll"); // 设置坐标类型
      locationClient.setLocOption(option);
      // Location updates go to locationListener from here until onDestroy stops the client.
      locationClient.start();
    }
  }

  @Override
  protected void onDestroy() {
    // Updates are stopped before the map is destroyed.
    locationClient.stop();
    mapView.destroy();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
    mapView.onPause();
    super.onPause();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Restores the map's own state, the counterpart of onSaveInstanceState.
    mapView.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
    mapView.onResume();
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
    mapView.onSaveInstanceState(outState);
  }
}
