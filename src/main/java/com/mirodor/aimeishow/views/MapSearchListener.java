/*
 * Receives map search callbacks, but only POI results are handled; every other callback is empty.
 * A result with error code 0 and non-null data goes to map.showPoiResult. Anything else shows a
 * notice that no salon was found nearby.
 */
package com.mirodor.aimeishow.views;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class MapSearchListener implements MKSearchListener {
	final ShowMap map;
	
	MapSearchListener(ShowMap map) {
		this.map = map;
	}
	
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		System.out.println("nimei>>getPois:"+result);
        // Either a nonzero error code or a null result falls through to the notice.
        if (iError == 0 && result != null) {
      	    map.showPoiResult(result);
        } else {
            // The notice names the salon in a shorter form when AppConfig.appFolder equals
            // "xiuxiufa", and in a longer form otherwise.
            UiMessageHandler.showLoadingText("抱歉,周围未发现"+(AppConfig.appFolder.equals("xiuxiufa") ? "沙龙!":"青禾沙龙!"));								
		}
	}

	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		
	}
}
