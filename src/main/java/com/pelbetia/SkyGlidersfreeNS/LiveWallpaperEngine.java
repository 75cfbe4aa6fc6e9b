/*
 * Runs the animated wallpaper: the constructor installs a GliderRenderer in on-demand render mode,
 * and a self-reposting Runnable on the service's handler requests a frame every 1000 / frameRate
 * milliseconds until the engine is paused or its surface goes away. onCreate applies the shared
 * preferences once and keeps listening, copying each setting into service and renderer fields.
 * Visibility changes drive resume() and pause(), which add or drop the gyroscope listener whose
 * rotation-corrected readings tilt the camera. Touches go to the renderer and to a GestureDetector
 * whose double-tap handler reads doubleTapEnabled.
 */
package com.pelbetia.SkyGlidersfreeNS;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.pelbetia.SkyGlidersfreeNS.location.LocationService;

import java.util.List;
import java.util.Timer;

final class LiveWallpaperEngine extends BaseWallpaperEngine implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {
    
    /**
     * Gate for scheduleFrame: while true, the pending redraw is removed and not reposted, so the
     * frame loop stops until resume() clears it.
     */
    private boolean paused = false;
    /**
     * Starts at -1; the only assignment is 2, made when RealTimeLocation is off.
     */
    private int updateMode = -1;
    private long updateInterval;
    private long lastSyncMinute;
    /**
     * A single instance, so removeCallbacks in scheduleFrame, onSurfaceDestroyed and onDestroy can
     * find the one pending post.
     */
    private final Runnable drawRunnable = new RedrawTask(this);
	private Timer refreshTimer;

    private SharedPreferences prefs;
    private Display display;
    boolean doubleTapEnabled = true;
    GliderRenderer renderer;
    final PelbeTiaWallpaperService wallpaperService;
    private GestureDetector gestureDetector;
    private float tiltY;
    private float tiltX;
    private String locationName;
    private WindowManager windowManager;
    SensorManager sensorManager;
    Sensor gyroscope;
    private com.google.android.a.a.i licenseChecker;
    private LocationService locationService;
    private com.google.android.a.a.m licenseCallback;

    public LiveWallpaperEngine(PelbeTiaWallpaperService wallpaper, Context context) {
        super(wallpaper);
        wallpaperService = wallpaper;
        setEGLContextClientVersion(2);
        if (renderer == null) {
            renderer = new GliderRenderer(context);
        }
        setTouchEventsEnabled(true);
        setRenderer(renderer);
        renderer.setTargetFps();
        // With RENDERMODE_WHEN_DIRTY frames are drawn only on request, so the scheduleFrame call
        // below is what starts the redraw loop.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        scheduleFrame();
    }

    /**
     * Resets the service through its static helper, clears updateTime and the renderer's state,
     * then reschedules at once so the reset is drawn without waiting for the next tick.
     */
    private void resetScene() {
    	
        PelbeTiaWallpaperService.resetService(wallpaperService);

        if (renderer != null) {
            wallpaperService.updateTime = 0;
            renderer.resetState();
        }
        scheduleFrame();
        
    }


    @Override
    public final void resume() {
    	
        paused = false;
        // With the Use_Gyro preference on, the gyroscope is registered; off, any earlier
        // registration is dropped.
        if (wallpaperService.useGyro) {
            sensorManager = (SensorManager) wallpaperService.getSystemService(Context.SENSOR_SERVICE);
            // 10000 is the sampling period in microseconds, about 100 events per second.
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(this, gyroscope, 10000);
            // onSensorChanged reads display, which is set only here, next to the gyroscope
            // registration.
            windowManager = (WindowManager) wallpaperService.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        } else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }
        // Integer division truncates: 125,000 ms gives 125 s and then 2 minutes.
        lastSyncMinute = (System.currentTimeMillis() / 1000L) / 60L;
        super.resume();
        scheduleFrame();
        
    }

   
    @Override
    public final void pause() {
    	
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
        if (wallpaperService.useGyro) {
            sensorManager.unregisterListener(this);
        }
        // The redraw already posted still runs once, but its scheduleFrame then removes it without
        // reposting or requesting a render.
        paused = true;
        super.pause();
        
    }

    /**
     * Removing before posting keeps at most one redraw pending however often this is called.
     * Example: frameRate 30 gives 1000 / 30 = 33 ms by integer division, and a frameRate of 0
     * would throw ArithmeticException. The render request is made under frameLock and skipped
     * while frameCallback is null.
     */
    final void scheduleFrame() {

        wallpaperService.handler.removeCallbacks(drawRunnable);
        if (!paused) {
            wallpaperService.handler.postDelayed(drawRunnable, 1000L / wallpaperService.frameRate);
            synchronized (frameLock) {
                if (frameCallback != null) {
                    frameCallback.requestRender();
                }
            }
        }
        
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
    	
        surfaceHolder.getSurface();
        licenseCallback = new LicenseCallback(this, (byte) 0);
        String androidId = Settings.Secure.getString(wallpaperService.getContentResolver(), "android_id");
        licenseChecker = new com.google.android.a.a.i(wallpaperService.getBaseContext(), new com.google.android.a.a.s(wallpaperService.getBaseContext(), new com.google.android.a.a.a_2(PelbeTiaWallpaperService.salt, wallpaperService.getPackageName(), androidId)), "BASE64_PUBLIC_KEY_PLACEHOLDER");
        licenseChecker.a(licenseCallback);
        prefs = wallpaperService.getSharedPreferences("skyGlidersFreeNS", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The listener only fires on later changes, so the stored values are applied once here by
        // hand; the null key does no harm because the method never reads its key, and the renderer
        // from the constructor lets the full settings block run.
        onSharedPreferenceChanged(prefs, null);
        super.onCreate(surfaceHolder);
        gestureDetector = new GestureDetector(new DoubleTapListener(this));
        
    }

    /**
     * Stops the input sources first (gyroscope, location, preference listener), then renderer
     * resources, the timer and the pending redraw, calling super.onDestroy last; prefs comes from
     * onCreate, so this expects onCreate to have run.
     */
    @Override
    public final void onDestroy() {
    	
        if (wallpaperService.useGyro && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (renderer != null) {
            setTouchEventsEnabled(false);
            renderer.refreshResources();
            
            if (refreshTimer != null) {
				refreshTimer.cancel();
			}
            
        }
        wallpaperService.handler.removeCallbacks(drawRunnable);
        super.onDestroy();
        
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
    	
        // Maps device-frame gyroscope axes onto screen axes for the current rotation. Example: at
        // ROTATION_90 a reading of (0.2, 0.5) gives tiltX = -0.5 and tiltY = 0.2, while ROTATION_0
        // passes both through unchanged.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                tiltX = sensorEvent.values[0];
                tiltY = sensorEvent.values[1];
                break;
            case Surface.ROTATION_90:
                tiltX = -sensorEvent.values[1];
                tiltY = sensorEvent.values[0];
                break;
            case Surface.ROTATION_180:
                tiltX = -sensorEvent.values[0];
                tiltY = -sensorEvent.values[1];
                break;
            case Surface.ROTATION_270:
                tiltX = sensorEvent.values[1];
                tiltY = -sensorEvent.values[0];
                break;
        }
        if (renderer != null) {
            renderer.adjustViewAngle(tiltY, tiltX);
        }
        
    }

    /**
     * Every call re-reads all settings and reapplies them, so the call from onCreate and each
     * later change behave alike.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    	
    	sharedPreferences.getString("airplane_use", "Gliderclassic");
        String cloudResolution = sharedPreferences.getString("cloud_resolution", "normal");
        String cloudness = sharedPreferences.getString("cloudness", "standard");
        String airplaneSpeed = sharedPreferences.getString("airplane_speed", "standard");
        String camSlope = sharedPreferences.getString("camslope", "standard");
        String cityName = sharedPreferences.getString("CityName", "London,UK");
        boolean useGyro = sharedPreferences.getBoolean("Use_Gyro", true);
        boolean realTimeLocation = sharedPreferences.getBoolean("RealTimeLocation", false);
        boolean snow = sharedPreferences.getBoolean("Snow", false);
        boolean rain = sharedPreferences.getBoolean("Rain", false);
        boolean thunder = sharedPreferences.getBoolean("Thunder", false);
        boolean airplaneEnabled = sharedPreferences.getBoolean("isEnableAirplane", true);
        boolean isCityName = sharedPreferences.getBoolean("IsCityName", false);
        wallpaperService.cloudPercent = sharedPreferences.getInt("cloudperc", 0);
        doubleTapEnabled = sharedPreferences.getBoolean("doubleTap", true);
        // Two similar keys: updatetime is a long (default 2) stored in updateInterval, while
        // updateTime is a string (default "30") parsed only when RealTimeLocation is on, where a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        long updateInterval = sharedPreferences.getLong("updatetime", 2L);
        String updateTime = sharedPreferences.getString("updateTime", "30");
        sharedPreferences.getString("timeofday", "0");
        locationName = sharedPreferences.getString("locationName", "search...");
        // isCityName is set even while there is no renderer; everything in the block below waits
        // for one.
        wallpaperService.isCityName = isCityName;
       if (renderer != null) {
    	   wallpaperService.useGyro = useGyro;
            this.updateInterval = updateInterval;
            wallpaperService.rain = rain;
            wallpaperService.snow = snow;
            wallpaperService.thunder = thunder;
            renderer.realTimeLocation = realTimeLocation;
            renderer.thunderEnabled = wallpaperService.thunder;
            renderer.rainEnabled = wallpaperService.rain;
            renderer.snowEnabled = wallpaperService.snow;
            renderer.setDetailLevel(cloudness);
            renderer.cloudPercent = wallpaperService.cloudPercent;
            renderer.lastFrameTime = wallpaperService.pendingTime;
            renderer.lastUpdateTime = wallpaperService.lastUpdateTime;
            renderer.setSpeedMode(airplaneSpeed);
            renderer.setWeatherMode(cloudResolution);
            renderer.setGliderName("Gliderclassic");
            renderer.setCamSlope(camSlope);
            renderer.airplaneEnabled = airplaneEnabled;
            wallpaperService.cityName = cityName;
       	// A RealTimeLocation value that differs from the service's resets the scene.
       	if (wallpaperService.realTimeLocation != realTimeLocation) {
            resetScene();
        }
        // With RealTimeLocation on, the parsed updateTime goes to the service; with it off,
        // updateMode becomes 2 and every preference change ends in a reset, so a switch from on to
        // off resets twice, once above and once here.
        if (realTimeLocation) {
        	wallpaperService.updateTime = Integer.parseInt(updateTime);
        } else {
        	updateMode = 2;
            resetScene();
        }
    }
       LocationManager locationManager = (LocationManager) wallpaperService.getBaseContext().getSystemService(Context.LOCATION_SERVICE);
       List providers = locationManager.getProviders(true);
       Location location = null;
      
       // Takes the first last-known location, walking the enabled providers from the end of the list
       for (int i = providers.size() - 1; i >= 0; i--) {
           location = locationManager.getLastKnownLocation((String) providers.get(i));
           
           if (location != null) {
               break;
           }
       }
       
       // If no provider has a last-known fix, both entries keep their default 0.0.
       double[] latLongLocation = new double[2];

       if (location != null) {
           latLongLocation[0] = location.getLatitude();
           latLongLocation[1] = location.getLongitude();
       }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
    	
        // Removing the pending redraw stops the loop while there is no surface; a later resume()
        // or resetScene() restarts it through scheduleFrame.
        wallpaperService.handler.removeCallbacks(drawRunnable);
        super.onSurfaceDestroyed(surfaceHolder);
        
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
    	
        // The renderer sees each touch first, then the base engine, then the gesture detector
        // watching for double taps.
        renderer.onTouchEvent(motionEvent);
        super.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        
    }
    
    
    @Override
    public final void onVisibilityChanged(boolean visible) {
    	
        // resume() or pause() runs before super.onVisibilityChanged, so the frame loop and sensors
        // change state before the base engine handles the change.
        if (visible) {
            resume();
        } else {
            pause();
        }
        super.onVisibilityChanged(visible);
        
    }
    
}
