/*
 * Plays short sounds through an Android SoundPool with at most five streams at once. It caches
 * loaded sample ids by name and records the stream ids it started under each name. That stream
 * record is guarded by lock, and the pause, resume, stop and volume loops all iterate over it
 * while holding that lock. playSound on a sound that is not yet loaded starts the load, registers
 * a PendingPlay keyed by sample id and waits up to 500 ms; the load listener then starts the
 * stream and wakes the caller.
 */
package com.dorviria.xeengine.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SoundPoolPlayer {
	
	private SoundPool soundPool;
	/**
	 * Master gains, set to the same value by setVolume and reset to 0.5 by initSoundPool;
	 * startStream multiplies them by each play's gain.
	 */
	private float leftVolume;
	private float rightVolume;
	/**
	 * When false, setVolume still stores the gain but does not push it to live streams.
	 */
	private boolean enabled = true;
	/**
	 * Streams are removed only by stopStream, unloadSound, stopAll and release, so a stream that
	 * ends by itself stays listed.
	 */
	private final HashMap<String, ArrayList<Integer>> streamsByName = new HashMap<String, ArrayList<Integer>>();
	private final static int MAX_STREAMS = 5;
	private final static int PRIORITY = 1;
	private final static float MAX_VOLUME = 1.f;
	private final static int LOOP_FOREVER = -1;
	private final static int INVALID_ID = -1;
	private final static int WAIT_TIMEOUT_MS = 500;
	private static final int SRC_QUALITY = 5;
	private final Object lock = new Object();
	/**
	 * Holds only successful loads, so a name that failed is tried again on each loadSound.
	 */
	private final HashMap<String, Integer> loadedIds = new HashMap<String, Integer>();
	/**
	 * Written by playSound and read from the load-complete callback.
	 */
	private ConcurrentHashMap<Integer, PendingPlay> pendingPlays = new ConcurrentHashMap<Integer, PendingPlay>();

	SoundPoolPlayer() {
		initSoundPool();
	}

	private void initSoundPool() {
		// The listener is attached before any load is issued, so no completion event can arrive
		// without a handler.
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC,
				SRC_QUALITY);
		soundPool.setOnLoadCompleteListener(new LoadCompleteListener());
		leftVolume = 0.5f;
		rightVolume = 0.5f;
	}

	public void unloadSound(String name) {
		synchronized (lock) {
			ArrayList<Integer> streams = streamsByName.get(name);
			if (streams != null) {
				// stop every stream still playing this sound
				for (Integer streamId : streams) {
					soundPool.stop(streamId);
				}
			}
			streamsByName.remove(name);
		}
		Integer id = loadedIds.get(name);
		if (id != null) {
			soundPool.unload(id);
			loadedIds.remove(name);
		}
	}

	public void stopStream(int streamId) {
		soundPool.stop(streamId);
		synchronized (lock) {
			for (String name : streamsByName.keySet()) {
				// The entry is removed at the position found by indexOf, because remove with an
				// int argument removes by index, not by value.
				if (streamsByName.get(name).contains(streamId)) {
					streamsByName.get(name).remove(
							streamsByName.get(name).indexOf(streamId));
					break;
				}
			}
		}
	}

	public void autoResume() {
		soundPool.autoResume();
	}

	public void pauseAll() {
		synchronized (lock) {
			if (streamsByName.isEmpty()) {
				return;
			}
			for (String name : streamsByName.keySet()) {
				for (int id : streamsByName.get(name)) {
					soundPool.pause(id);
				}
			}
		}
	}

	public void resumeAll() {
		synchronized (lock) {
			if (streamsByName.isEmpty()) {
				return;
			}
			for (String name : streamsByName.keySet()) {
				for (int id : streamsByName.get(name)) {
					soundPool.resume(id);
				}
			}
		}
	}

	public void stopAll() {
		synchronized (lock) {
			if (streamsByName.isEmpty()) {
				return;
			}
			for (String name : streamsByName.keySet()) {
				for (int id : streamsByName.get(name)) {
					soundPool.stop(id);
				}
			}
			// Only the stream record is cleared; loaded samples stay cached in loadedIds.
			streamsByName.clear();
		}
	}

	public int loadSound(String name) {
		Integer id = loadedIds.get(name);
		if (id == null) {
			id = loadSoundFile(name);
			if (id != INVALID_ID) {
				loadedIds.put(name, id);
			}
		}
		return id;
	}

	private int loadSoundFile(String name) {
		int id = 0;
		// The name is passed to SoundPool.load as a file path with load priority 0.
		id = soundPool.load(name, 0);

		// A zero sample id is treated as failure and mapped to INVALID_ID.
		if (id == 0) {
			return INVALID_ID;
		}
		return id;
	}

	public int playSound(String name, boolean loop, float rate, float side,
			float gain) {
		int streamId = INVALID_ID;
		if (loadedIds.get(name) != null) {
			// the sound was already loaded
			streamId = startStream(name, loadedIds.get(name), loop, rate, side,
					gain);
		} else {
			// sound not loaded, load it and wait (bounded) for the load
			// listener to start it
			Integer load = loadSound(name);
			if (load == INVALID_ID) {
				return streamId;
			} else {
				PendingPlay pending = new PendingPlay(name, loop, rate, side,
						gain);
				// If another call is already waiting on this sample, this PendingPlay is not
				// stored and never started, so this call returns INVALID_ID after the timeout.
				pendingPlays.putIfAbsent(load, pending);
				synchronized (pending) {
					try {
						// If the listener finishes before the wait begins, the notify is missed;
						// the call then waits the full 500 ms but still reads the stream id the
						// listener set.
						pending.wait(WAIT_TIMEOUT_MS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stays INVALID_ID when loading takes longer than the timeout; the sample remains
				// cached for later calls.
				streamId = pending.streamId;
				pendingPlays.remove(load);
			}
		}
		return streamId;
	}

	public void autoPause() {
		soundPool.autoPause();
	}

	public void resumeStream(int streamId) {
		soundPool.resume(streamId);
	}

	public float getVolume() {
		// For example, gains of 0.5 and 0.5 give 0.5.
		return (leftVolume + rightVolume) / 2.f;
	}

	public void pauseStream(int streamId) {
		soundPool.pause(streamId);
	}

	/**
	 * Out-of-range input is clamped, so 1.3 is stored as 1.0 and -0.2 as 0.0.
	 */
	public void setVolume(float gain) {
		if (gain < 0.f)
			gain = 0.f;
		if (gain > 1.f)
			gain = 1.f;
		rightVolume = gain;
		leftVolume = gain;
		if (!enabled) {
			return;
		}
		applyVolume(leftVolume, rightVolume);
	}

	private void applyVolume(float left, float right) {
		synchronized (lock) {
			if (streamsByName.isEmpty()) {
				return;
			}
			for (String name : streamsByName.keySet()) {
				for (int id : streamsByName.get(name)) {
					soundPool.setVolume(id, left, right);
				}
			}
		}
	}

	public void release() {
		soundPool.release();
		synchronized (lock) {
			streamsByName.clear();
		}
		loadedIds.clear();
		pendingPlays.clear();
		leftVolume = 0.5f;
		rightVolume = 0.5f;
		initSoundPool();
	}

	private float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * Positive side lowers the left channel and negative side lowers the right. With master gains
	 * 0.5, gain 0.5 and side 0.4, left becomes 0.25 * 0.6 = 0.15 and right stays 0.25. The rate is
	 * clamped to the range 0.5 to 2.
	 */
	private synchronized int startStream(String name, int id, boolean loop,
			float rate, float side, float gain) {
		float newLeft = leftVolume * gain;
		float newRight = rightVolume * gain;
		float newLeftAmount = clamp(side, 0, 1);
		newLeft *= 1 - newLeftAmount;
		float newRightAmount = clamp(-side, 0, 1);
		newRight *= 1 - newRightAmount;
		rate = rate * 1;
		rate = clamp(rate, 0.5f, 2f);
		newLeft = clamp(newLeft, 0, 1);
		newRight = clamp(newRight, 0, 1);
		// A loop count of -1 repeats forever; 0 plays the sound once.
		int streamId = soundPool.play(id, newLeft, newRight, PRIORITY,
				loop ? LOOP_FOREVER : 0, rate);

		synchronized (lock) {
			ArrayList<Integer> streams = streamsByName.get(name);
			if (streams == null) {
				streams = new ArrayList<Integer>();
				streamsByName.put(name, streams);
			}
			streams.add(streamId);
		}
		return streamId;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabling zeroes live streams while keeping the stored gains, so enabling again restores
		// them.
		applyVolume(this.enabled ? leftVolume : 0, this.enabled ? rightVolume
				: 0);
	}

	public class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {

		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			// A nonzero status means the load failed; any waiting playSound then times out and
			// returns INVALID_ID.
			if (status != 0)
				return;
			// Null when no play is waiting, for example after a plain loadSound or when the wait
			// has already timed out.
			PendingPlay pending = pendingPlays.get(sampleId);
			if (pending != null) {
				pending.streamId = startStream(pending.name, sampleId,
						pending.loop, pending.rate, pending.side,
						pending.gain);
				synchronized (pending) {
					pending.notifyAll();
				}

			}

		}
	}

	/**
	 * Carries a deferred play's parameters to the listener and carries the started stream id back
	 * to the waiting call.
	 */
	private class PendingPlay {
		String name;
		boolean loop;
		int streamId;
		float rate;
		float side;
		float gain;

		PendingPlay(String name, boolean loop, float rate,
				float side, float gain) {
			this.name = name;
			this.loop = loop;
			this.rate = rate;
			this.side = side;
			this.gain = gain;
			streamId = INVALID_ID;
		}
	}

}
