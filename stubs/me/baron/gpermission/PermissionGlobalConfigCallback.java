package me.baron.gpermission;

/**
 * Stand-in for GPermission's global callback (the library is not served): told when a permission
 * needs its rationale shown, or was rejected for good.
 */
public abstract class PermissionGlobalConfigCallback {

    public abstract void shouldShowRational(String permission, int ration);

    public abstract void onPermissonReject(String permission, int reject);
}
