package com.cydezo.module.homepage.event;

/**
 * No fields; receiving this type is the whole signal.
 */
public class YoungModeCloseEvent {
}
