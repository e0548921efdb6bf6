/*
 * Wraps a delegate behind a dynamic proxy of one interface. Every call is forwarded reflectively
 * to the delegate. If it fails, the underlying throwable is logged, passed to
 * Threads.dispatchUncaughtException, and then rethrown to the caller.
 */
package com.renvivel.common.reflect;

import android.util.Log;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class Proxies
{
    private Proxies() {}

    public static <T> T newProxy(Class<T> interfaceType, T delegate)
    {
        // Both are checked before the handler captures them, so the handler never sees a null
        // delegate.
        if (interfaceType == null)
            throw new NullPointerException();
        if (delegate == null)
            throw new NullPointerException();
        // Forwards every call to the delegate; failures are logged and reported before being rethrown.
        InvocationHandler handler = (proxy, method, args) -> {
            Throwable error;
            try {
                // The interface may be a package's own (the hand appliers' callbacks): its methods are reached anyway.
                method.setAccessible(true);
                return method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // The reflection wrapper is replaced by the delegate's own exception when there is
                // a cause, so that exception is what gets reported and rethrown.
                error = e;
                Throwable cause = e.getCause();
                if (cause != null)
                    error = cause;
            } catch (Throwable e) {
                error = e;
            }
            Log.e("Proxies", "UncaughtException", error);
            Threads.dispatchUncaughtException(error);
            // A checked exception that the interface method does not declare reaches the caller
            // wrapped in UndeclaredThrowableException, as dynamic proxies do.
            throw error;
        };
        Preconditions.checkNotNull(handler);
        // Proxy.newProxyInstance accepts only interfaces; checking here gives a message naming the
        // class.
        Preconditions.checkArgument(interfaceType.isInterface(), "%s is not an interface", interfaceType);
        Object object = Proxy.newProxyInstance(
            interfaceType.getClassLoader(), new Class<?>[] {interfaceType}, handler);
        return interfaceType.cast(object);
    }
}
