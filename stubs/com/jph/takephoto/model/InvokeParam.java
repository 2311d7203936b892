// Replacement for TakePhoto's held call (com.jph.takephoto, not served): one call on the TakePhoto proxy, run again once permissions are granted.
package com.jph.takephoto.model;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    public void invoke() {
        try {
            method.invoke(proxy, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
