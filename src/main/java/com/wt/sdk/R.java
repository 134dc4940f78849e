package com.wt.sdk;

public final class R {
	private R() {
	}

	public static final class style {
		private style() {
		}
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
	}

	public static final class string {
		private string() {
		}
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070002;
		public static final int menu_settings = 0x7f070003;
		public static final int title_activity_splash = 0x7f070004;
	}

	public static final class menu {
		private menu() {
		}
		public static final int activity_splash = 0x7f050000;
	}

	public static final class layout {
		private layout() {
		}
		public static final int activity_main = 0x7f040001;
		public static final int activity_splash = 0x7f040003;
	}

	public static final class id {
		private id() {
		}
		public static final int button1 = 0x7f030003;
		public static final int button2 = 0x7f030004;
		public static final int button3 = 0x7f030005;
		public static final int button4 = 0x7f030006;
		public static final int button5 = 0x7f030007;
		public static final int button6 = 0x7f030008;
		public static final int menu_settings = 0x7f030009;
		public static final int textView1 = 0x7f03000b;
	}

	public static final class drawable {
		private drawable() {
		}
		public static final int ic_action_search = 0x7f020002;
		public static final int ic_launcher = 0x7f020003;
	}

	public static final class dimen {
		private dimen() {
		}
		public static final int padding_large = 0x7f010000;
		public static final int padding_medium = 0x7f010001;
		public static final int padding_small = 0x7f010002;
	}
}
