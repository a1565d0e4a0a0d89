/*
 * Package-private enum with three constants: GONE, LEFT_VISIBLE and RIGHT_VISIBLE.
 */
package com.drameno.proinspector;

enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
