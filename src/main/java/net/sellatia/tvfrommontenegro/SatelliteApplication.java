/*
 * Application entry point, inheriting multidex support from MultiDexApplication.
 */
package net.sellatia.tvfrommontenegro;

import android.support.multidex.MultiDexApplication;

public class SatelliteApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
