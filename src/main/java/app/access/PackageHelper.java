/*
 * Wraps the given context's PackageManager lookups and permission checks in instance methods, and
 * decides whether the current binder caller is an instant app. Lookups by package name pass
 * NameNotFoundException up to the caller unchanged; the caller check delegates to
 * InstantAppChecker when the call comes from this app's own UID.
 */
package app.access;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Process;

import androidx.core.util.Pair;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {

  protected final Context context;

  public PackageHelper(Context context) {
    this.context = context;
  }

  public int checkOwnPermission(String permission) {
    // Grants when either the binder caller or this app holds the permission, returning a
    // PackageManager PERMISSION_ constant.
    return context.checkCallingOrSelfPermission(permission);
  }

  public int checkPackagePermission(String permission, String packageName) {
    return context.getPackageManager().checkPermission(permission, packageName);
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
  }

  public Pair<CharSequence, Drawable> getApplicationLabelAndIcon(String packageName) throws PackageManager.NameNotFoundException {
    // One ApplicationInfo lookup feeds both the label and the icon.
    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
    return Pair.create(context.getPackageManager().getApplicationLabel(ai), context.getPackageManager().getApplicationIcon(ai));
  }

  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public boolean isCallerInstantApp() {
    // The same UID means the call comes from inside this app, so its own instant-app state
    // applies.
    if (Binder.getCallingUid() == Process.myUid()) {
      return InstantAppChecker.isInstantApp(context);
    } else {
      if (PlatformVersion.isAtLeastO()) {
        String callingPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // getNameForUid returns null for an unknown UID; that case, and any non-self caller before
        // O, yields false.
        if (callingPackage != null) {
          return context.getPackageManager().isInstantApp(callingPackage);
        }
      }
      return false;
    }
  }

}
