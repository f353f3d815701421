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
		case 1: {
			storeCorner.pictures.addAll(storeCorner.picturesData.getItems());
			storeCorner.picAdapter.notifyDataSetChanged();
			storeCorner.mapController
					.animateTo(new GeoPoint((
						(int) (storeCorner.picturesData.getLatitude() * 1e6)),
						(int) (storeCorner.picturesData.getLongitude() * 1e6)));
			storeCorner.updateLocation(storeCorner.picturesData.getLongitude(),
				storeCorner.picturesData.getLatitude());
			break;
		}
		case 2:
			storeCorner.pictures.remove(storeCorner.pageIndex);
			storeCorner.picAdapter.notifyDataSetChanged();
			break;
		case 3:
			storeCorner.pictures.add(0, storeCorner.picture);
			storeCorner.picAdapter.notifyDataSetChanged();
			break;
		}
	}
}
