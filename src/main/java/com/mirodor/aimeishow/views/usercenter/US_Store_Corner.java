/*
 * Shows a user's store corner, a grid of pictures, together with a Baidu map centred on the
 * session's location. With no intent extras it is the logged-in user's own space, which adds an
 * add-picture button and puts the grid in delete mode. Loading, uploading and deleting pictures
 * each run on a helper thread started after a loading dialog. The map view is paused, resumed and
 * destroyed along with the activity.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.model.Track;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.widget.DlgGetImage;

import java.util.ArrayList;
import java.util.List;

public class US_Store_Corner extends BaseActivity implements View.OnClickListener,
        ItemClickCallback {

    private GridView picGrid;
    private MapView mapView;

    private boolean isOwnSpace;
    long uid;
    private String userName;

    private BMapManager mapManager;
    MapController mapController;
    private MyLocationOverlay locationOverlay;

    {
        // Read from the LocationHelper singleton when the activity object is constructed, before
        // onCreate runs.
        mapManager = LocationHelper.getInstance().mapManager;
    }

    int delPosition;

    List<Message2> pictures = new ArrayList<Message2>();
    Track picturesData = new Track();

    static final int MSG_LOADED = 1;
    Message2 picture = new Message2();
    static final int MSG_DELETED = 2;
    static final int MSG_ADDED = 3;

    Handler uiHandler = new StoreMessageHandler(this);

    ImageGridAdapter picAdapter = new ImageGridAdapter(this);

    /**
     * Takes longitude first and latitude second. onCreate passes them in that order. The map must
     * be refreshed afterwards, or the overlay keeps its old position on screen.
     */
    void updateLocation(double lng, double lat) {
        LocationData locationData = new LocationData();

        locationData.latitude = lat;
        locationData.longitude = lng;

        locationOverlay.setData(locationData);

        mapView.refresh();
    }

    private void deletePicture(int index) {
        UiMessageHandler.showLoading(this, "删除中...");
        new StoreDeleteItemThread(this, index).start();
    }

    /**
     * The own-space test in loadUserArgs only checks whether extras exist, so any launch through
     * this method counts as another user's space, whatever the isMySpace value says.
     */
    public static void putUserExtras(Intent intent, long uid, String userName) {
        intent.putExtra("isMySpace", false);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
    }

    private void loadUserArgs() {
        Bundle extras = getIntent().getExtras();
        // For example, a launch with no extras gives isOwnSpace true and takes the uid and
        // nickname from the logged-in user. A launch through putUserExtras reads them from the
        // intent instead.
        isOwnSpace = extras == null;
        if (isOwnSpace) {
            ShopDetail it = UserSession.getInstance().getLoginUser();
            uid = it.getUid();
            userName = it.getNickName();
        } else {
            uid = extras.getLong("uid");
            userName = extras.getString("userName");
        }
    }

    private void uploadPicture(String path) {
        UiMessageHandler.showLoading(this, "上传中...");
        new StoreAddItemThread(this, path).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.img:
                // The position indexes pictures, and the content of the matching Message2 is
                // passed to the picture viewer.
                PictureShow.show(this, pictures.get(position).getContent());
                break;
            case R.id.imgDel:
                deletePicture(position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the DlgGetImage.show(this, 1) call in onClick. The returned data
        // must carry an image path under EXTRA_IMAGE_PATH.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case 1:
                    uploadPicture(data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH));
                    break;
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                DlgGetImage.show(this, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!restarting) {
            setContentLayout(R.layout.lo_store_corner, 0);

            loadUserArgs();

            picGrid = (GridView) findViewById(R.id.gvImgs);
            mapView = (MapView) findViewById(R.id.map);

            picGrid.setAdapter(picAdapter);

            if (isOwnSpace) {
                // Only the owner gets the add button and deletable grid items, so another user's
                // corner is read-only.
                setRightButton(R.drawable.store_add_pic, "添加", this);
                picAdapter.setDeleteMode(true);
            }

            setTitleText(userName);

            // 设置地图中心点
            mapController = mapView.getController();
            mapController.enableClick(true);
            mapController.setZoom(13.0F);

            GeoPoint2 g = UserSession.getInstance().getLocation();

            // GeoPoint takes integer microdegrees, so a latitude of 39.9 becomes 39900000. The
            // cast drops any further fraction.
            mapController.setCenter(new GeoPoint((int) (g.latitude * 1e6),
                    (int) (g.longitude * 1e6)));

            // 获取自己的覆盖物实例
            locationOverlay = new MyLocationOverlay(mapView);
            mapView.getOverlays().add(locationOverlay);

            updateLocation(g.longitude, g.latitude);

            // A loading dialog with empty text is shown before the first picture load thread
            // starts.
            UiMessageHandler.showLoading(this, "");

            new StoreRefreshThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base activity's own teardown, in the same order as the
        // onPause and onResume forwarding below.
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
