/*
 * Reports whether the running app is an instant app, memoizing the answer in two statics keyed by
 * the application context; the synchronized method keeps that pair consistent.
 */
package app.access;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class InstantAppChecker {

  private static Context cachedContext = null;
  private static Boolean cachedInstantApp = null;

  public static synchronized boolean isInstantApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    // A cache hit needs the identical application context object, compared by reference.
    if (cachedContext != null && cachedInstantApp != null && cachedContext == applicationContext) {
      return cachedInstantApp;
    }
    cachedInstantApp = null;
    if (PlatformVersion.isAtLeastO()) {
      cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
    } else {
      // Older platforms: the instant apps runtime class is only loadable inside an instant app
      boolean instantApp = false;
      // A successful load sets true; ClassNotFoundException keeps false.
      try {
        context
            .getClassLoader()
            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        instantApp = true;
      } catch (ClassNotFoundException e) {
      }
      cachedInstantApp = instantApp;
    }
    cachedContext = applicationContext;
    return cachedInstantApp;
  }

}
