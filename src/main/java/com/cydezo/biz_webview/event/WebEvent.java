package com.cydezo.biz_webview.event;

/**
 * Posted when a web page changed state its host shows (tasks, reminders).
 */
public class WebEvent {
}
