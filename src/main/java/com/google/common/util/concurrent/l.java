/*
 * Runnable holding one object b and a code a; run casts b to the type that code expects and passes
 * it to one of four static methods, any code above 2 going to Futures.b.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

public final class l implements Runnable
{
	public final int	a;
	public final Object	b;

	/**
	 * Takes the object first and the code second.
	 */
	public l( final Object b, final int a )
	{
		this.a = a;
		this.b = b;
	}

	@Override
	public final void run()
	{
		switch ( this.a )
		{
		case 0:
			JdkFutureAdapters.ListenableFutureAdapter.b( (JdkFutureAdapters.ListenableFutureAdapter<?>) this.b );
			break;
		case 1:
			WrappingExecutorService.a( (Callable<?>) this.b );
			break;
		case 2:
			ClosingFuture.a( (AutoCloseable) this.b );
			break;
		default:
			Futures.b( (ScheduledFuture<?>) this.b );
		}
	}

}
