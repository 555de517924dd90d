package cn.zenbedex.android.device.collector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps at most five formatted samples per sensor type in static lists, so every instance shares
 * them until clear is called.
 */
public class SensorListener implements SensorEventListener {
    /**
     * Copy-on-write lists let readers call toString while the sensor thread appends, without a
     * ConcurrentModificationException.
     */
    private static final List gravityData = new CopyOnWriteArrayList();
    private static final List accelerometerData = new CopyOnWriteArrayList();
    private static final List magneticData = new CopyOnWriteArrayList();
    private static final List gyroscopeData = new CopyOnWriteArrayList();
    private static final List lightData = new CopyOnWriteArrayList();
    private static final List orientationData = new CopyOnWriteArrayList();
    /**
     * Fixed US symbols keep the decimal separator from following the device locale.
     */
    private final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    private final DecimalFormat formatter = new DecimalFormat(decode("3b1f12120c0c0c", 111), this.symbols);
    /**
     * Per-sensor time of the last accepted sample, used to throttle events.
     */
    private static long lastAccelTime;
    private static long lastGyroTime;
    private static long lastOrientationTime;
    private static long lastGravityTime;
    private static long lastLightTime;
    private static long lastMagneticTime;

    /**
     * Returns the list in List.toString form, for example "[12, 15]" for light.
     */
    public static synchronized String getLightData() {
        return lightData.toString();
    }

    public static synchronized String getMagneticData() {
        return magneticData.toString();
    }

    public static synchronized String getGravityData() {
        return gravityData.toString();
    }

    public static synchronized String getGyroscopeData() {
        return gyroscopeData.toString();
    }

    public static synchronized String getAccelerometerData() {
        return accelerometerData.toString();
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from cyphaId.
    private static String decode(String str, int cyphaId) {
        try {
            int len = str.length();
            byte[] bytes = new byte[len >> 1];
            char[] chs = str.toCharArray();
            // The i + 1 < len bound skips a trailing odd character, and a non-hex character makes
            // indexOf return -1.
            for (int i = 0; i + 1 < len; i += 2) {
                int pos0 = "0123456789abcdef".indexOf(chs[i]) << 4;
                int pos1 = "0123456789abcdef".indexOf(chs[i + 1]);
                bytes[i >> 1] = (byte)(pos0 | pos1);
            }
            byte cypha = (byte)(cyphaId ^ 0x63);
            bytes[0] = (byte)(bytes[0] ^ 0x18);
            int origin = bytes[0];
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte)(origin ^ bytes[i] ^ cypha);
                origin = bytes[i];
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Sensors other than the six handled types are ignored.
     */
    private void handleEvent(SensorEvent event) {
        long current = System.currentTimeMillis();
        float z;
        float y;
        float x;
        double z2;
        double y2;
        double x2;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Events that arrive within 40 ms of the last accepted one are dropped. Other
                // sensors use 50 or 80 ms.
                if (current - lastAccelTime <= 40L) break;
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                // Once five samples are stored, events stop adding to the list but still reset the
                // throttle time.
                if (accelerometerData.size() < 5) {
                    accelerometerData.add(decode("30", 24) + this.formatter.format(x)
                            + decode("34", 74) + this.formatter.format(y)
                            + decode("34", 117) + this.formatter.format(z)
                            + decode("31", 22));
                }
                // The clock is read again after formatting, so the next window starts slightly
                // later than current.
                lastAccelTime = System.currentTimeMillis();
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                if (current - lastMagneticTime <= 80L) break;
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                if (magneticData.size() < 5) {
                    magneticData.add(decode("30", 48) + this.formatter.format(x)
                            + decode("34", 27) + this.formatter.format(y)
                            + decode("34", 21) + this.formatter.format(z)
                            + decode("31", 40));
                }
                lastMagneticTime = System.currentTimeMillis();
                break;
            }
            case Sensor.TYPE_ORIENTATION: {
                if (current - lastOrientationTime <= 50L) break;
                x2 = event.values[0];
                y2 = event.values[1];
                z2 = event.values[2];
                if (orientationData.size() < 5) {
                    orientationData.add(decode("30", 58) + this.formatter.format(x2)
                            + decode("34", 65) + this.formatter.format(y2)
                            + decode("34", 39) + this.formatter.format(z2)
                            + decode("31", 111));
                }
                lastOrientationTime = System.currentTimeMillis();
                break;
            }
            case Sensor.TYPE_GYROSCOPE: {
                if (current - lastGyroTime <= 80L) break;
                x2 = event.values[0];
                y2 = event.values[1];
                z2 = event.values[2];
                if (gyroscopeData.size() < 5) {
                    gyroscopeData.add(decode("30", 33) + this.formatter.format(x2)
                            + decode("34", 104) + this.formatter.format(y2)
                            + decode("34", 29) + this.formatter.format(z2)
                            + decode("31", 2));
                }
                lastGyroTime = System.currentTimeMillis();
                break;
            }
            case Sensor.TYPE_LIGHT: {
                if (current - lastLightTime <= 80L) break;
                // Lux is cut to a whole number, so 12.9 is stored as "12".
                int lux = (int)event.values[0];
                if (lightData.size() < 5) {
                    lightData.add(String.valueOf(lux));
                }
                lastLightTime = System.currentTimeMillis();
                break;
            }
            case Sensor.TYPE_GRAVITY: {
                if (current - lastGravityTime <= 80L) break;
                x2 = event.values[0];
                y2 = event.values[1];
                z2 = event.values[2];
                if (gravityData.size() < 5) {
                    gravityData.add(decode("30", 45) + this.formatter.format(x2)
                            + decode("34", 35) + this.formatter.format(y2)
                            + decode("34", 43) + this.formatter.format(z2)
                            + decode("31", 63));
                }
                lastGravityTime = System.currentTimeMillis();
                break;
            }
        }
    }

    /**
     * Empties every buffer so sampling can start again. The throttle times are not reset.
     */
    public static void clear() {
        accelerometerData.clear();
        gravityData.clear();
        magneticData.clear();
        gyroscopeData.clear();
        lightData.clear();
        orientationData.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events with fewer values than their type reads are skipped: one for light, three for the
        // others, which would otherwise index past the end of the array.
        if (event.values.length < (event.sensor.getType() == Sensor.TYPE_LIGHT ? 1 : 3)) {
            return;
        }
        // Any failure while handling one event is swallowed so that the sensor callback never
        // throws.
        try {
            this.handleEvent(event);
        }
        catch (Throwable ignored) {
        }
    }
}
