package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 旧版启动页广告 (no field of it is read by the app; the splash screen uses SplashAdsModelNew).
 */
public class SplashAdsModel implements Serializable {
}
