/*
 * Applies store corner results on the UI thread: a load appends the fetched pictures and moves the
 * map to the store's coordinates, a delete removes the picture at delPosition, and an add puts
 * picture at index 0.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 橱窗消息处理器
 */
class StoreMessageHandler extends Handler {
	final US_Store_Corner storeCorner;

	StoreMessageHandler(US_Store_Corner this_) {
		storeCorner = this_;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case US_Store_Corner.MSG_LOADED: {
			// Pictures are appended, not replaced, so a repeated load adds to the existing list.
			storeCorner.pictures.addAll(storeCorner.picturesData.getItems());
			storeCorner.picAdapter.notifyDataSetChanged();
			// GeoPoint takes integer microdegrees, so a latitude of 31.23 becomes 31230000.
			storeCorner.mapController
					.animateTo(new GeoPoint((
						(int) (storeCorner.picturesData.getLatitude() * 1e6)),
						(int) (storeCorner.picturesData.getLongitude() * 1e6)));
			storeCorner.updateLocation(storeCorner.picturesData.getLongitude(),
				storeCorner.picturesData.getLatitude());
			break;
		}
		case US_Store_Corner.MSG_DELETED:
			storeCorner.pictures.remove(storeCorner.delPosition);
			storeCorner.picAdapter.notifyDataSetChanged();
			break;
		case US_Store_Corner.MSG_ADDED:
			storeCorner.pictures.add(0, storeCorner.picture);
			storeCorner.picAdapter.notifyDataSetChanged();
			break;
		}
	}
}
