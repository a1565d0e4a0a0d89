/*
 * Runnable whose code a decides which static call receives b and c: 0 goes to AggregateFuture.w,
 * any other value to Callables.a.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

public final class f implements Runnable
{
	public final int	a;
	public final Object	b;
	public final Object	c;

	/**
	 * b and c must match the types run casts to for code a, or run throws ClassCastException.
	 */
	public f( final int a, final Object b, final Object c )
	{
		this.a = a;
		this.b = b;
		this.c = c;
	}

	@Override
	public final void run()
	{
		switch ( this.a )
		{
		case 0:
			AggregateFuture.w(
				(AggregateFuture<?>) this.b,
				(ImmutableCollection<?>) this.c );
			break;
		default:
			Callables.a( (Supplier<?>) this.b, (Runnable) this.c );
			break;
		}
	}
}
