/*
 * Runnable that captures three values and, on run, hands them to one of two static methods chosen
 * by the mode field a, which each constructor fixes.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableList;

public final class e_2 implements Runnable
{
	/* Mode 0 runs an AggregateFuture step, any other mode an in-completion-order step. */
	public final int	a;
	public final Object	c;
	public final int	b;
	public final Object	d;

	/**
	 * Both constructors store the int argument in b, the first object in c and the second in d.
	 */
	public e_2( final AggregateFuture<?> c, final int b, final ListenableFuture<?> d )
	{
		this.a = 0;
		this.c = c;
		this.b = b;
		this.d = d;
	}

	@Override
	public final void run()
	{
		switch ( this.a )
		{
		case 0:
			AggregateFuture.x(
				(AggregateFuture<?>) this.c, this.b, (ListenableFuture<?>) this.d );
			break;
		default:
			Futures.a(
				(Futures.InCompletionOrderState<?>) this.c, (ImmutableList<?>) this.d,
				this.b );
			break;
		}
	}

	/**
	 * Takes its parameters in a different order from the other constructor but fills the same
	 * fields.
	 */
	public e_2( final Futures.InCompletionOrderState<?> c, final ImmutableList<?> d, final int b )
	{
		this.a = 1;
		this.c = c;
		this.d = d;
		this.b = b;
	}

}
