/*
 * An AspectJ AroundClosure that, when run, calls LoginAndRigisterActivity.initPermissionBody with
 * the activity and join point packed in its state array.
 */
package com.zenbevia.acaide.account;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginPermissionClosure extends AroundClosure{

    public LoginPermissionClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the activity at index 0 and the JoinPoint at index 1, in the order given
        // to the constructor. run always returns null.
        LoginAndRigisterActivity.initPermissionBody((LoginAndRigisterActivity) state[0], (JoinPoint)state[1]);
        return null;
    }
}
