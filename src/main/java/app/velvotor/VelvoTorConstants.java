package app.velvotor;

public final class VelvoTorConstants {
  public static final N2.d_2 velvoTorKey = new N2.d_2("app_set_id");
  /**
   * allKeys lists every key declared in this class.
   */
  public static final N2.d_2[] allKeys = new N2.d_2[] {
      velvoTorKey,
  };
}
