/*
 * Turns accelerometer readings into shake callbacks. start registers the object as the sensor
 * listener, and stop unregisters it. In between, onSensorChanged counts all samples and hard ones
 * in a window that restarts after half a second. It calls the listener once at least four samples
 * have arrived and three quarters of them were hard, then starts counting anew.
 */
package tv.fennevel.analytics.dog;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the device from the accelerometer: when most of the samples of the last half
 * second accelerate harder than the threshold, the listener hears a shake.
 */
public class ShakeDetectorDog implements SensorEventListener {

    public interface Listener {
        void hearShake(ShakeDetectorDog shakeDetectorDog);
    }

    /**
     * Compared squared against x²+y²+z², so the bar is 169; a device at rest feels about 9.8 m/s²
     * of gravity, roughly 96 squared, and stays below it.
     */
    private static final float THRESHOLD = 13f;
    private static final long WINDOW_NS = 500_000_000L;

    private final Listener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int samples;
    private int accelerating;

    public ShakeDetectorDog(Listener listener) {
        this.listener = listener;
    }

    /** @return whether the device has an accelerometer */
    public boolean start(SensorManager manager) {
        // A second start while already registered does nothing and reports true.
        if (sensorManager != null) {
            return true;
        }
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager = manager;
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        return sensor != null;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean hard = x * x + y * y + z * z > THRESHOLD * THRESHOLD;
        // windowStart begins at 0, so the first event always opens a new window.
        if (event.timestamp - windowStart > WINDOW_NS) {
            windowStart = event.timestamp;
            samples = 0;
            accelerating = 0;
        }
        samples++;
        if (hard) {
            accelerating++;
        }
        // For example, 4 samples with 3 hard give 12 >= 12 and fire; 5 samples with 3 hard give 12
        // < 15 and do not.
        if (samples >= 4 && accelerating * 4 >= samples * 3) {
            samples = 0;
            accelerating = 0;
            windowStart = event.timestamp;
            // The counts reset before the call, so one shake fires once and the next needs fresh
            // samples.
            listener.hearShake(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
