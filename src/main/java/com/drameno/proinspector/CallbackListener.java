package com.drameno.proinspector;

import java.util.List;

/**
 * Result of a service call that returns one value. Only onSuccess has to be implemented; the other
 * outcomes are ignored unless a caller overrides them.
 */
public interface CallbackListener<T> {

    void onSuccess(T result);

    /** The call failed with an exception (network, parsing). */
    default void onError(Throwable throwable) {
    }

    /** The service answered that the call did not succeed. */
    default void onFailure() {
    }

    /** The service refused the request with these validation messages. */
    default void onValidationErros(List<String> messages) {
    }
}
