package com.zenbevia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 供 PermissionAspect 回调 initPermissison 的原方法体
public class BaseAddFileFragment$AjcClosure1 extends AroundClosure {
    public BaseAddFileFragment$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        // state holds the fragment and the join point, in the order initPermissison packed them.
        Object[] state = this.state;
        BaseAddFileFragment.initPermissison_aroundBody0((BaseAddFileFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
