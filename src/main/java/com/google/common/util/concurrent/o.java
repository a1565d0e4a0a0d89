/*
 * Callable that keeps a Method, a target object and an argument array, and when called hands all
 * three to SimpleTimeLimiter$1.a and returns its result.
 */
package com.google.common.util.concurrent;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class o implements Callable<Object> {
	public final Method a;
	public final Object b;
	public final Object[] c;
	
	public o(final Method a, final Object b, final Object[] c)
    {
        this.a = a;
        this.b = b;
        // The argument array is stored as given, not copied.
        this.c = c;
    }

    @Override
    public final Object call() throws Exception {
    	Object object = SimpleTimeLimiter$1.a(this.a, this.b, this.c);
    	return object;
    }
}
