package com.wellaza.geetest;

public final class R {
	public static final class string {
		public static final int action_settings = 2131492899;
		public static final int app_name = 2131492929;
		public static final int hello_world = 2131493939;
	}
	public static final class layout {
		public static final int activity_main = 2131361819;
	}
	public static final class drawable {
		public static final int ic_launcher = 2131165390;
	}
	public static final class dimen {
		public static final int activity_vertical_margin = 2131099716;
		public static final int activity_horizontal_margin = 2131099715;
	}
}
