/*
 * Stand-in for Microsoft App Center's SDK entry point, which no registry serves: starts the given
 * service classes for the application; no data leaves the device.
 */
package com.microsoft.appcenter;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppCenter {

    private static final List<Class<?>> startedServices = new ArrayList<>();

    public static synchronized void start(Application application, String appSecret, Class<?>... services) {
        for (Class<?> service : services) {
            if (!startedServices.contains(service)) {
                startedServices.add(service);
            }
        }
    }
}
