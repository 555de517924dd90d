package cn.zenbedex.android.device.collector;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import cn.zenbedex.android.device.wifi.loader.Loader;
import cn.zenbedex.android.loader.NestedLoader;
import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * The collection hub: runs every loader under a guard, keeps what each gives in collectedData and
 * posts the encoded result to the callback on the main thread. Its statics are what the loaders
 * call.
 */
public class DeviceCollector {

    public interface Callback {
        void onCollected(String data);
    }

    private static final int[] SENSOR_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_GRAVITY};

    /**
     * The context of the latest collector, for the statics that take none.
     */
    private static Context appContext;

    final Callback callback;
    final Map collectedData = new LinkedHashMap();
    private final Context context;
    private final ValueCache valueCache = new ValueCache();

    /**
     * The key (the app's key with the service) is saved in the background.
     */
    public DeviceCollector(Context context, String key, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        appContext = this.context;
        new ConfigStore(key).saveAsync(this.context);
    }

    /**
     * Runs a full collection on the calling thread; the callback gets the result on the main
     * thread. An item that fails is left out. Sensors are registered once per collector, so their
     * samples fill in for the next collection.
     */
    public void collect() {
        Context c = context;
        WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityManager activities = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        LocationManager location = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        SensorManager sensors = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        WindowManager window = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        try {
            collectedData.put("deviceId", DeviceIdStore.collectId(c));
            collectedData.put("deviceIdFlags", DeviceIdStore.getFlags());
            collectedData.put("deviceIdSource", DeviceIdStore.getSourceKey());
        } catch (Throwable ignored) {
        }
        run("ssid", WifiLoader.create(c, wifi));
        run("wifiEnabled", WifiManagerLoader.create(c, wifi));
        run("network", ConnectivityLoader.create(c, connectivity));
        run("gateway", NetworkLoader.create(c, connectivity, wifi));
        run("dhcp", DhcpLoader.getInstance());
        run("appVersion", DeviceCollectLoader.create(c));
        run("installTime", ContextProbe.create(c));
        run("signatures", ContextDataLoader.create(c));
        run("installer", ContextHolderProvider.create(c));
        run("packageCount", CollectAllLoader.create(c));
        run("processes", ProcessLoader.create(c));
        run("providers", ProviderLoader.create(c));
        run("tasks", ActivityLoader.create(c, activities));
        run("totalMemory", ActivityManagerProvider.create(c, activities));
        run("phoneCount", ContextServiceLoader.create(c));
        run("bluetooth", ServiceProvider.getInstance());
        runOnce("rotation", SensorSupplier.create(c, sensors, window));
        run("sensors", SensorLoader.getInstance());
        run("locationProviders", LocationLoader.create(c, location));
        run("location", LocationCollectorLoader.create(c, location));
        run("adb", ContextBooleanLoader.create(c));
        run("debuggable", PublicBooleanLoader.create(c));
        run("developmentSettings", SettingsLoader.create(c));
        runOnce("inputMethod", SettingsInfoLoader.get());
        run("brightness", ContextObjectLoader.create(c));
        run("battery", StaticContextLoader.create(c));
        run("systemInfo", StringLoader.create(c, 308));
        run("deviceProps", StringLoader.create(c, 121));
        run("androidId", ContextCollectorLoader.create(c));
        runOnce("packageName", ContextSupplier.create(c));
        run("targetSdk", ByContextLoader.create(c));
        run("label", ContextOnlyLoader.create(c));
        run("screen", ContextLoader.create(c));
        run("density", ContextLoaderAlt.create(c));
        run("sameClassLoader", NestedLoaderWrapper.create(new NestedLoader(c.getClassLoader())));
        run("config", ConfigProvider.getInstance());
        run("uptime", ClockProvider.getInstance());
        run("time", FreshInstanceLoader.create());
        run("timeZone", NoArgProvider.create());
        run("locale", DefaultLoader.create());
        run("processors", CachedLoader.getInstance());
        runOnce("device", DeviceInfoLoader.get());
        run("display", CollectorLoader.getInstance());
        run("manufacturer", FactoryProvider.create());
        run("product", InstanceProvider.getInstance());
        run("sdk", LoaderProvider.getInstance());
        run("release", SimpleLoader.getInstance());
        run("brand", SingletonCollectorLoader.getInstance());
        run("board", SharedLoader.getInstance());
        run("bootloader", SingletonLoader.getInstance());
        run("model", ModelProbe.create());
        run("kernel", SystemProbe.create());
        run("hardware", CachedProbe.getInstance());
        run("fingerprint", Collector.getInstance());
        new Handler(Looper.getMainLooper()).post(new CollectorRunnable(this));
    }

    private void run(String name, Loader loader) {
        try {
            collectedData.put(name, loader.load());
        } catch (Throwable ignored) {
        }
    }

    private void runOnce(String name, Loader loader) {
        try {
            collectedData.put(name, valueCache.get(name, loader));
        } catch (Throwable ignored) {
        }
    }

    private static Object call(InvokeHandler handler) {
        try {
            return handler.invoke();
        } catch (Throwable e) {
            return null;
        }
    }

    static String collectSsid(Context context, WifiManager wifiManager) {
        WifiInfo info = (WifiInfo) call(new WifiInfoHandler(wifiManager));
        return info == null ? null : (String) call(new WifiSsidHandler(info));
    }

    static Object isWifiEnabled(Context context, WifiManager wifiManager) {
        return call(new WifiEnabledHandler(wifiManager));
    }

    static Object collectNetworkType(Context context, ConnectivityManager manager) {
        NetworkInfo info = (NetworkInfo) call(new ActiveNetworkInfoHandler(manager));
        return info == null ? null : info.getTypeName();
    }

    /**
     * The gateway's address on Wi-Fi, the mobile network's subtype otherwise.
     */
    static Object collectNetwork(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        NetworkInfo info = (NetworkInfo) call(new NetworkInfoHandler(connectivityManager));
        if (info == null) {
            return null;
        }
        if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            return info.getSubtypeName();
        }
        DhcpInfo dhcp = (DhcpInfo) call(new WifiDhcpHandler(wifiManager));
        return dhcp == null ? null : Formatter.formatIpAddress(dhcp.gateway);
    }

    static Object loadDhcpInfo() {
        Object dhcp = call(new DhcpInfoHandler((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE)));
        return dhcp == null ? null : dhcp.toString();
    }

    static Object collectVersionName(Context context) {
        PackageInfo info = (PackageInfo) call(new PackageInfoHandler(context));
        return info == null ? null : info.versionName;
    }

    static Object collectSignatureHashes(Context context) {
        PackageInfo info = (PackageInfo) call(new PackageFilter(context, context.getPackageName()));
        List<String> hashes = new ArrayList<>();
        if (info != null && info.signatures != null) {
            for (Signature signature : info.signatures) {
                hashes.add(Integer.toHexString(signature.hashCode()));
            }
        }
        return hashes;
    }

    /**
     * The package that installed this app, with its version.
     */
    static Object collectInstaller(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer == null) {
            return null;
        }
        PackageInfo info = (PackageInfo) call(new PackageProbe(context, installer));
        return info == null ? installer : installer + " " + info.versionName;
    }

    static Object countPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    static Object collectProcesses(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> names = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                names.add(process.processName);
            }
        }
        return names;
    }

    static Object collectProviders(Context context) {
        List<String> authorities = new ArrayList<>();
        List<ProviderInfo> providers = context.getPackageManager().queryContentProviders(null, 0, 0);
        if (providers != null) {
            for (ProviderInfo provider : providers) {
                authorities.add(provider.authority);
            }
        }
        return authorities;
    }

    static Object collectActivities(Context context, ActivityManager manager) {
        List<String> activities = new ArrayList<>();
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            activities.add(String.valueOf(task.getTaskInfo().baseActivity));
        }
        return activities;
    }

    static Object collectTotalMemory(Context context, ActivityManager manager) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memory);
        return memory.totalMem;
    }

    static Object collectPhoneCount(Context context) {
        return call(new PhoneCountProbe((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)));
    }

    static Object isBluetoothEnabled() {
        BluetoothAdapter adapter = (BluetoothAdapter) call(new BluetoothAdapterHandler());
        return adapter == null ? null : adapter.isEnabled();
    }

    /**
     * Registers one SensorListener for each sampled type the device has, and gives the display's
     * rotation, against which the samples' axes are read.
     */
    static Object registerSensors(Context context, SensorManager sensorManager, WindowManager windowManager) {
        SensorListener listener = new SensorListener();
        for (int type : SENSOR_TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        return windowManager.getDefaultDisplay().getRotation();
    }

    static Object collectSensors() {
        Map<String, String> samples = new LinkedHashMap<>();
        samples.put("accelerometer", SensorListener.getAccelerometerData());
        samples.put("magnetic", SensorListener.getMagneticData());
        samples.put("gyroscope", SensorListener.getGyroscopeData());
        samples.put("gravity", SensorListener.getGravityData());
        samples.put("light", SensorListener.getLightData());
        return samples;
    }

    static Integer countLocationProviders(Context context, LocationManager manager) {
        return manager.getProviders(true).size();
    }

    /**
     * Gives the last known position of the best enabled provider and starts a one-shot fix that
     * refreshes it for the next collection.
     */
    static Object collectLocationInfo(Context context, LocationManager manager) {
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return null;
        }
        Location last = manager.getLastKnownLocation(provider);
        new Thread(new LocationRunnable(manager, provider, new OneShotLocationListener())).start();
        return last == null ? null : last.getLatitude() + "," + last.getLongitude();
    }

    static Boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    static Boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static Object isDevelopmentSettingsEnabled(Context context) {
        ContentResolver resolver = context.getContentResolver();
        return Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    static Object collectInputMethod() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    static Object collectBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    static Object collectBatteryLevel(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    static String readSystemInfo() {
        return String.valueOf(new ArgsMap(Constants.ENCODED_STRINGS).invoke());
    }

    static String readDeviceProps(Context context) {
        return String.valueOf(new ArrayMapHandler(Constants.ENCODED_STRINGS).invoke());
    }

    static Object collectAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static Object collectPackageName(Context context) {
        return context.getPackageName();
    }

    static Object collectTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Whether this class resolves to itself through the given loader's chain.
     */
    static Boolean isSameClassLoader(NestedLoader loader) {
        try {
            return loader.loadClass(DeviceCollector.class.getName()) == DeviceCollector.class;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    static Object collectConfigInfo() {
        return ConfigStore.loadConfig(appContext);
    }

    static Object collectUptime() {
        return SystemClock.elapsedRealtime();
    }

    static Object collectTime() {
        return System.currentTimeMillis();
    }

    static Object collectTimeZone() {
        return TimeZone.getDefault().getID();
    }

    static Object collectProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    static Object collectDeviceInfo() {
        return Build.DEVICE;
    }

    static Object collectDisplay() {
        return Build.DISPLAY;
    }

    static Object collectManufacturer() {
        return Build.MANUFACTURER;
    }

    static Object collectProduct() {
        return Build.PRODUCT;
    }

    static Object collectSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    static Object collectRelease() {
        return Build.VERSION.RELEASE;
    }

    static Object collectBrand() {
        return Build.BRAND;
    }
}
