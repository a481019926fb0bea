/*
 * Holds custom permission names, each qualified with the app's package, so code can refer to them
 * as compile-time constants instead of repeating the strings.
 */
package vn.belritro.nextexpressshop;

public final class Manifest {
  /**
   * Each value is the full permission string, which differs from the platform permission of the
   * same short name.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="vn.belritro.nextexpressshop.permission.C2D_MESSAGE";
    public static final String CAMERA="vn.belritro.nextexpressshop.permission.CAMERA";
    public static final String READ_EXTERNAL_STORAGE="vn.belritro.nextexpressshop.permission.READ_EXTERNAL_STORAGE";
    public static final String RECEIVE_ADM_MESSAGE="vn.belritro.nextexpressshop.permission.RECEIVE_ADM_MESSAGE";
    public static final String UA_DATA="vn.belritro.nextexpressshop.permission.UA_DATA";
    public static final String WRITE_EXTERNAL_STORAGE="vn.belritro.nextexpressshop.permission.WRITE_EXTERNAL_STORAGE";
  }
}
