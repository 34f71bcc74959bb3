package com.sh.sc.friend.model

/**
 * The star-move banner (no field of it is read by the app).
 */
class StarMoveBannerInfo
