package com.cydezo.biz.widget.trumpet;

/**
 * A trumpet (horn) message to show on the broadcaster's screen.
 */
public class TrumpetMessage {
}
