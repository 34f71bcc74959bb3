package com.sh.sc.session.model;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 直播间的一条线路: name 为线路名, qulityList 按清晰度存放播放地址, main_road 为默认清晰度.
 */
public class VideoRoadLineModel implements Serializable {
    public String name;
    public String def_mobile;
    public int main_road;
    public transient SparseArray<VideoQualityModel> qulityList;
}
