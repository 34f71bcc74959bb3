package com.sh.sc.session.boradcast;

/**
 * BroadcastSender under the name some screens use.
 */
public class BroadcastHelper extends BroadcastSender {
}
