/*
 * AroundClosure whose run unpacks the fragment and join point that initPermissison stored, calls
 * BaseAddFileFragment.initPermissionBody, and returns null.
 */
package com.zenbevia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 供 PermissionAspect 回调 initPermissison 的原方法体
public class FragmentPermissionClosure extends AroundClosure {
    public FragmentPermissionClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // state holds the array passed to the constructor: the fragment at index 0 and the join
        // point at index 1.
        Object[] state = this.state;
        BaseAddFileFragment.initPermissionBody((BaseAddFileFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
