package com.zenbevia.acaide.account;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginAndRigisterActivity$AjcClosure1 extends AroundClosure{

    public LoginAndRigisterActivity$AjcClosure1(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        LoginAndRigisterActivity.initPermission_aroundBody0((LoginAndRigisterActivity) state[0], (JoinPoint)state[1]);
        return null;
    }
}
