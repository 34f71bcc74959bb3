/*
 * Declares operations that a controller applies to the IXEAudioSource passed into each call. They
 * cover playback, gain, pitch, pan, position and distance rolloff, as well as creating and
 * destroying sources.
 */
package com.dorviria.xeengine.audio;

/**
 *
 * 控制管理接口
 *
 */
public interface AudioSourceController {

	/**
	 * Interface fields are implicitly static and final, so NONE is a fixed null constant and
	 * comparing against it is a null check.
	 */
	AudioSourceController NONE = null;

	public abstract boolean isPlaying(IXEAudioSource source);

	public abstract boolean isLooping(IXEAudioSource source);

	public abstract void setSourceVolume(IXEAudioSource source, float volume);

	public abstract void setSourcePosition(IXEAudioSource source, float posX,
			float posY, float posZ);

	public abstract void setMaxDistance(IXEAudioSource source, float distance);

	public abstract void resume(IXEAudioSource source);

	public abstract void setPitch(IXEAudioSource source, float pitch);

	public abstract void rewind(IXEAudioSource source);

	public abstract float[] getPosition(IXEAudioSource source);

	public abstract void destroy(IXEAudioSource source);

	public abstract void stop(IXEAudioSource source);

	public abstract float getPitch(IXEAudioSource source);

	public abstract void setPan(IXEAudioSource source, float pan);

	public abstract void play(IXEAudioSource source);

	public abstract void setMinDistance(IXEAudioSource source, float distance);

	public abstract float getSourceVolume(IXEAudioSource source);

	public abstract void setRolloff(IXEAudioSource source, float rolloff);

	/**
	 * Builds a source for the named sound using the given flag and initial volume.
	 */
	public abstract IXEAudioSource createSource(String name, boolean flag,
			float volume);

}
