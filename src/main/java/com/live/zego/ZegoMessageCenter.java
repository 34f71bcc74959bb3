/*
 * Broadcasts integer message IDs, such as REMOTE_PICTURE_COMING from the buffer pool, to
 * registered listeners. Add, remove and post all lock the class, so listeners run on the posting
 * thread while that lock is held, and duplicate registrations are ignored.
 */
package com.live.zego;

import java.util.ArrayList;

public class ZegoMessageCenter {
	public static final int REMOTE_PICTURE_COMING = 1;
	
	public interface MessageListener {
		public void onMessage(int msgID);
	}

	public static ArrayList<MessageListener> s_listeners = new ArrayList<MessageListener>();

	public static void addListener(MessageListener listener) {
		synchronized (ZegoMessageCenter.class) {
			if (!s_listeners.contains(listener)) {
				s_listeners.add(listener);
			}	
		}		
	}

	public static void postMessage(int msgID) {
		synchronized (ZegoMessageCenter.class) {
			for (int i = 0; i < s_listeners.size(); ++i) {
				s_listeners.get(i).onMessage(msgID);
			}	
		}		
	}

	public static void removeListener(MessageListener listener) {
		synchronized (ZegoMessageCenter.class) {
			if (s_listeners.contains(listener))
				s_listeners.remove(listener);
		}		
	}
}
