/*
 * Four int constants; italic and normal share their values with c.h.c_2.
 */
package com.astuetz.a;

public final class b_2 {

		public static final int bold = 2131296437;

		public static final int italic = 2131296885;

		public static final int normal = 2131297051;

		public static final int psts_tab_title = 2131297145;

	
}
