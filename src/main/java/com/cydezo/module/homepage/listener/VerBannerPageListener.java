/*
 * Adds nothing to AnchorPageListener, so implementers receive the same anchor selection.
 */
package com.cydezo.module.homepage.listener;

public interface VerBannerPageListener extends AnchorPageListener {
}
