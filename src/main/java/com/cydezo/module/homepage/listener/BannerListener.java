/*
 * Adds nothing to BannerPageListener2, so implementers receive the selected BannerData.
 */
package com.cydezo.module.homepage.listener;

public interface BannerListener extends BannerPageListener2 {
}
