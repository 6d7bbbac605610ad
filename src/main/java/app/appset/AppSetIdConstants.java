/*
 * Holds the app set ID key and an array of every key, for callers that need them all.
 */
package app.appset;

import app.parcel.PackageVersion;

public final class AppSetIdConstants {
  public static final PackageVersion appSetIdKey = new PackageVersion("app_set_id");
  /**
   * allKeys lists every key declared in this class.
   */
  public static final PackageVersion[] allKeys = new PackageVersion[] {
      appSetIdKey,
  };
}
