/*
 * Declares an empty class that has no fields or methods.
 */
package com.cydezo.biz_webview.event;

public class EmptyMarker {
}
