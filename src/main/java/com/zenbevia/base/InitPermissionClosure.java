/*
 * Lets the permission aspect proceed into BaseAddFileActivity: run passes the stored activity and
 * join point to initPermissionBody.
 */
package com.zenbevia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitPermissionClosure extends AroundClosure {
    public InitPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the constructor's state array (activity, then join point), not the args passed to
        // run.
        Object[] state = this.state;
        BaseAddFileActivity.initPermissionBody((BaseAddFileActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

}
