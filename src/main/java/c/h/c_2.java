/*
 * Named int constants grouped by name prefix: numbered accessibility custom actions, action and
 * notification layout parts, text styles and view tags. The values rise in the same order as the
 * names sort as strings, with gaps between groups. Because they are static final, callers compile
 * the literal values in.
 */
package c.h;

public final class c_2 {

		public static final int accessibility_action_clickable_span = 2131296303;

		/**
		 * The numbered actions follow the string order of their names, not numeric order: _0 is
		 * 2131296304, _1 is 2131296305, then _10 is 2131296306. So the constant for index n cannot
		 * be found as _0 plus n.
		 */
		public static final int accessibility_custom_action_0 = 2131296304;

		public static final int accessibility_custom_action_1 = 2131296305;

		public static final int accessibility_custom_action_10 = 2131296306;

		public static final int accessibility_custom_action_11 = 2131296307;

		public static final int accessibility_custom_action_12 = 2131296308;

		public static final int accessibility_custom_action_13 = 2131296309;

		public static final int accessibility_custom_action_14 = 2131296310;

		public static final int accessibility_custom_action_15 = 2131296311;

		public static final int accessibility_custom_action_16 = 2131296312;

		public static final int accessibility_custom_action_17 = 2131296313;

		public static final int accessibility_custom_action_18 = 2131296314;

		public static final int accessibility_custom_action_19 = 2131296315;

		/**
		 * _2 comes after _19, so 2131296316 here is 12 above _0 rather than 2.
		 */
		public static final int accessibility_custom_action_2 = 2131296316;

		public static final int accessibility_custom_action_20 = 2131296317;

		public static final int accessibility_custom_action_21 = 2131296318;

		public static final int accessibility_custom_action_22 = 2131296319;

		public static final int accessibility_custom_action_23 = 2131296320;

		public static final int accessibility_custom_action_24 = 2131296321;

		public static final int accessibility_custom_action_25 = 2131296322;

		public static final int accessibility_custom_action_26 = 2131296323;

		public static final int accessibility_custom_action_27 = 2131296324;

		public static final int accessibility_custom_action_28 = 2131296325;

		public static final int accessibility_custom_action_29 = 2131296326;

		/**
		 * _3 (2131296327) follows _29 and comes before _30 and _31; _4 to _9 then close the run at
		 * 2131296335.
		 */
		public static final int accessibility_custom_action_3 = 2131296327;

		public static final int accessibility_custom_action_30 = 2131296328;

		public static final int accessibility_custom_action_31 = 2131296329;

		public static final int accessibility_custom_action_4 = 2131296330;

		public static final int accessibility_custom_action_5 = 2131296331;

		public static final int accessibility_custom_action_6 = 2131296332;

		public static final int accessibility_custom_action_7 = 2131296333;

		public static final int accessibility_custom_action_8 = 2131296334;

		public static final int accessibility_custom_action_9 = 2131296335;

		/**
		 * A gap follows the numbered actions, from 2131296335 to 2131296349, so the values do not
		 * form one block of consecutive numbers.
		 */
		public static final int action_container = 2131296349;

		public static final int action_divider = 2131296352;

		public static final int action_image = 2131296354;

		public static final int action_text = 2131296365;

		public static final int actions = 2131296369;

		public static final int async = 2131296397;

		public static final int blocking = 2131296423;

		public static final int chronometer = 2131296585;

		public static final int dialog_button = 2131296698;

		public static final int forever = 2131296771;

		public static final int icon = 2131296828;

		public static final int icon_group = 2131296830;

		public static final int info = 2131296882;

		/**
		 * italic and normal hold the same values as the like-named constants in com.astuetz.a.b_2,
		 * so fields from either class compare equal.
		 */
		public static final int italic = 2131296885;

		public static final int line1 = 2131296943;

		public static final int line3 = 2131296945;

		public static final int normal = 2131297051;

		public static final int notification_background = 2131297071;

		public static final int notification_main_column = 2131297077;

		public static final int notification_main_column_container = 2131297078;

		public static final int right_icon = 2131297211;

		public static final int right_side = 2131297212;

		/**
		 * The eight tag_ constants run consecutively from 2131297382 to 2131297389 with no gaps.
		 */
		public static final int tag_accessibility_actions = 2131297382;

		public static final int tag_accessibility_clickable_spans = 2131297383;

		public static final int tag_accessibility_heading = 2131297384;

		public static final int tag_accessibility_pane_title = 2131297385;

		public static final int tag_screen_reader_focusable = 2131297386;

		public static final int tag_transition_group = 2131297387;

		public static final int tag_unhandled_key_event_manager = 2131297388;

		public static final int tag_unhandled_key_listeners = 2131297389;

		/**
		 * text and text2 are adjacent values, 2131297394 and 2131297395.
		 */
		public static final int text = 2131297394;

		public static final int text2 = 2131297395;

		public static final int time = 2131297416;

		public static final int title = 2131297424;

	
}
