package com.cydezo.biz_webview.p;

public class EmptyMarker {
}
