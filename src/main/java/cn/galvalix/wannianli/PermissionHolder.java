package cn.galvalix.wannianli;

/**
 * List of permissions used in this application.
 */
public final class PermissionHolder {

  /**
   * cn.galvalix.wannianli.permission.JPUSH_MESSAGE list.
   */
  public static final class JPush {
    /**
     * Wherever this permission is checked or requested, the string must match it exactly.
     */
    public static final String JPUSH_MESSAGE = "cn.galvalix.wannianli.permission.JPUSH_MESSAGE";
  }
}
