package com.cydezo.biz_webview.event;

/**
 * Posted when a live room task was committed.
 */
public class TaskCommittedEvent {
}
