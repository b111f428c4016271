/*
 * Holds a single int constant, psts_background_tab, for other code to reference.
 */
package com.astuetz.a;

public final class a {

		public static final int psts_background_tab = 2131231341;

	
}
