package app.velvotor;

import app.parcel.PackageVersion;

public final class VelvoTorConstants {
  public static final PackageVersion velvoTorKey = new PackageVersion("app_set_id");
  /**
   * allKeys lists every key declared in this class.
   */
  public static final PackageVersion[] allKeys = new PackageVersion[] {
      velvoTorKey,
  };
}
