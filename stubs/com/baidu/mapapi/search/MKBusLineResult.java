// Stand-in for the Baidu map SDK's MKBusLineResult (the SDK can't be had here); the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
