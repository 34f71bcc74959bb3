/*
 * Plain mutable record of one stream's user, identity, playback and retry state.
 */
package com.live.zego;

public class ZegoStreamStatus {
	public String userID 		= null;
	public String userName 		= null;
	public String streamID 		= null;
	public String extraInfo 	= null;
	public boolean bRemote 		= false;
	public int playRetryCount 	= 0;
	
	
	public boolean bPlaying = false;
	public boolean bShutUp = false;
}
