// Stand-in for the Baidu map SDK's Overlay (the SDK can't be had here): what MapView.getOverlays() holds.
package com.baidu.mapapi.map;

public class Overlay {
}
