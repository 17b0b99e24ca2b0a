package me.baron.gpermission;

/**
 * Stand-in for GPermission's GPermisson (the library is not served): holds the global callback
 * that PermissionAspect reports to.
 */
public class GPermisson {

    private static PermissionGlobalConfigCallback globalConfigCallback;

    public static void init(PermissionGlobalConfigCallback callback) {
        globalConfigCallback = callback;
    }

    public static PermissionGlobalConfigCallback getGlobalConfigCallback() {
        return globalConfigCallback;
    }
}
