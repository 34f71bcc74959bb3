package com.sh.sc.session.boradcast;

/**
 * BroadcastListener under the name some views use.
 */
public interface BroadcastReceiverListener extends BroadcastListener {
}
