package com.dorviria.xeengine.sensor;

/**
 * The device sensor reading attached to a vision result (FaceInfo.sensorInfo).
 */
public class SensorSample {
}
