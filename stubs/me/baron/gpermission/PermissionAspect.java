/*
 * Permissions are checked by index so that report can pick the rationale or reject id at the same
 * position in the annotation's arrays. Each permission passed to requestPermissions is first
 * marked in the "gpermission_asked" preferences, which is how a later denial without a rationale
 * is told apart from a first request. A target that is neither a Fragment attached to an activity
 * nor a Context is skipped with a warning and returns null, and any Throwable from the method is
 * logged and also gives null.
 */
package me.baron.gpermission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for GPermission's PermissionAspect (the library is not served). Around a method with
 * {@link Permission}: when every permission is granted the method runs; otherwise it does not run,
 * the missing permissions are requested from the activity, and the global callback (GPermisson)
 * hears shouldShowRational for a permission the user denied before, or onPermissonReject for one
 * the system no longer asks for (denied before without a rationale, or no activity to ask from).
 */
public class PermissionAspect {

    public static final int REQUEST_CODE = 0x6770;
    private static final String TAG = "PermissionAspect";
    private static final PermissionAspect INSTANCE = new PermissionAspect();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) {
        Permission permission = findAnnotation(joinPoint);
        if (permission == null) {
            return proceed(joinPoint);
        }
        Object target = joinPoint.getThis();
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity()
                : target instanceof Context ? (Context) target : null;
        if (context == null) {
            Log.w(TAG, "no context for " + joinPoint.getSignature());
            return null;
        }
        String[] permissions = permission.permissions();
        List<String> denied = new ArrayList<>();
        List<Integer> deniedIndex = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                deniedIndex.add(i);
            }
        }
        if (denied.isEmpty()) {
            return proceed(joinPoint);
        }
        PermissionGlobalConfigCallback callback = GPermisson.getGlobalConfigCallback();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        SharedPreferences asked = context.getSharedPreferences("gpermission_asked", Context.MODE_PRIVATE);
        List<String> toRequest = new ArrayList<>();
        for (int k = 0; k < denied.size(); k++) {
            String p = denied.get(k);
            int i = deniedIndex.get(k);
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                report(callback, p, permission.rationales(), i, true);
                toRequest.add(p);
            } else if (activity == null || asked.getBoolean(p, false)) {
                report(callback, p, permission.rejects(), i, false);
            } else {
                toRequest.add(p);
            }
        }
        if (!toRequest.isEmpty()) {
            SharedPreferences.Editor editor = asked.edit();
            for (String p : toRequest) {
                editor.putBoolean(p, true);
            }
            editor.apply();
            ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), REQUEST_CODE);
        }
        return null;
    }

    private static void report(PermissionGlobalConfigCallback callback, String permission, int[] ids,
                               int index, boolean rational) {
        if (callback == null) {
            return;
        }
        // Fewer ids than permissions: the last id serves the rest.
        int id = ids.length == 0 ? 0 : ids[Math.min(index, ids.length - 1)];
        if (rational) {
            callback.shouldShowRational(permission, id);
        } else {
            callback.onPermissonReject(permission, id);
        }
    }

    private static Permission findAnnotation(ProceedingJoinPoint joinPoint) {
        if (!(joinPoint.getSignature() instanceof MethodSignature)) {
            return null;
        }
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        if (method == null) {
            for (Class<?> c = signature.getDeclaringType(); c != null && method == null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(signature.getName()) && Arrays.equals(m.getParameterTypes(), signature.getParameterTypes())) {
                        method = m;
                    }
                }
            }
        }
        return method == null ? null : method.getAnnotation(Permission.class);
    }

    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            Log.e(TAG, "error in " + joinPoint.getSignature(), t);
            return null;
        }
    }
}
