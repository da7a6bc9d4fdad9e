/*
 * Holds one integer version constant for the provider package.
 */
package com.zaldedor.app.provider;

public final class Build {

	public static final int VERSION = 1;
}
