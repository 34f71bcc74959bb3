/*
 * Declares a handle to one playable audio source. It has an id, transport controls, loop, volume,
 * pitch and pan settings, a position, and a four-value state.
 */
package com.dorviria.xeengine.audio;

/**
 * 音频源抽象
 */
public interface IXEAudioSource {

	public abstract long getId();

	public abstract void play();

	public abstract XAudioSourceState getState();

	public abstract void stop();

	public abstract void rewind();

	public abstract void resume();

	public abstract void pause();

	public abstract boolean isPlaying();

	public abstract boolean isLooping();

	public abstract void setLoop(boolean loop);

	public abstract void setPoints(float[][] points);

	public abstract boolean isPaused();

	public abstract boolean isStopped();

	public abstract float getVolume();

	public abstract float getPitch();

	public abstract float getCurrentTime();

	public abstract void setVolume(float volume);

	public abstract void setPitch(float pitch);

	public abstract void setPan(float pan);

	public abstract void setMoveX(float moveX);

	public abstract void setMoveY(float moveY);

	public abstract void setPosition(float posX, float posY, float velZ);

	public abstract float[] getPosition();

	/**
	 * Each state carries a fixed int code, 0 to 3 in declaration order.
	 */
	public enum XAudioSourceState {

		INITIAL(0), PLAYING(1), PAUSED(2), STOPPED(3);

		private int value = 0;

		private XAudioSourceState(int value) {

			this.value = value;
		}

		/**
		 * Package-private, so only code in this package can read the numeric codes.
		 */
		int getValue() {

			return value;
		}
	}

}
