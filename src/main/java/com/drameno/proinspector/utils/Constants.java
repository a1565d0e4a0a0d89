/*
 * An empty class that currently holds no constants.
 */
package com.drameno.proinspector.utils;

public class Constants {

}
