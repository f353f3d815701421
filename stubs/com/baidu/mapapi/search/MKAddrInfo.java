// Stand-in for the Baidu map SDK's MKAddrInfo (the SDK can't be had here); the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
