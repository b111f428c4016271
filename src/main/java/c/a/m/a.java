/*
 * Named int constants that other code reads by field name instead of repeating the literals.
 * Because each is static final, its value is compiled into every caller, so a changed value only
 * takes effect once those callers are rebuilt.
 */
package c.a.m;

public final class a {

		public static final int abc_vector_test = 2131230811;

		public static final int notification_action_background = 2131231312;

		public static final int notification_bg = 2131231313;

		public static final int notification_bg_low = 2131231314;

		public static final int notification_bg_low_normal = 2131231315;

		public static final int notification_bg_low_pressed = 2131231316;

		public static final int notification_bg_normal = 2131231317;

		public static final int notification_bg_normal_pressed = 2131231318;

		public static final int notification_icon_background = 2131231319;

		public static final int notification_template_icon_bg = 2131231321;

		public static final int notification_template_icon_low_bg = 2131231322;

		public static final int notification_tile_bg = 2131231323;

		public static final int notify_panel_notification_icon_bg = 2131231325;

	
}
