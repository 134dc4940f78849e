package com.lanvavik.quick.qgwjd;

public final class R {
    public static final class xml {
        public static final int network_security_config=0x7f090000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_FloatActivity=0x7f080002;
        public static final int qk_game_style_loading=0x7f080003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int exit_game=0x7f070001;
        public static final int hello_world=0x7f070002;
        public static final int menu_settings=0x7f070003;
        public static final int title_activity_splash=0x7f070004;
    }
    public static final class mipmap {
        public static final int button2=0x7f060000;
        public static final int float_box=0x7f060001;
        public static final int ic_launcher=0x7f060002;
        public static final int qk_game_load01=0x7f060003;
        public static final int qk_game_load02=0x7f060004;
        public static final int qk_game_load03=0x7f060005;
        public static final int qk_game_load04=0x7f060006;
        public static final int qk_game_load05=0x7f060007;
        public static final int qk_game_load06=0x7f060008;
        public static final int qk_game_load07=0x7f060009;
        public static final int qk_game_load08=0x7f06000a;
        public static final int qk_game_loadbg=0x7f06000b;
    }
    public static final class menu {
        public static final int activity_splash=0x7f050000;
    }
    public static final class layout {
        public static final int activity_agreement=0x7f040000;
        public static final int activity_main=0x7f040001;
        public static final int activity_private_ask=0x7f040002;
        public static final int activity_splash=0x7f040003;
        public static final int qk_game_view_loading=0x7f040004;
    }
    public static final class id {
        public static final int btn_cancel=0x7f030000;
        public static final int btn_ok=0x7f030001;
        public static final int btn_uploadUserInfo=0x7f030002;
        public static final int button1=0x7f030003;
        public static final int button2=0x7f030004;
        public static final int button3=0x7f030005;
        public static final int button4=0x7f030006;
        public static final int button5=0x7f030007;
        public static final int button6=0x7f030008;
        public static final int menu_settings=0x7f030009;
        public static final int qk_img_loading=0x7f03000a;
        public static final int textView1=0x7f03000b;
        public static final int tool_bar=0x7f03000c;
        public static final int tv_title=0x7f03000d;
        public static final int tv_userInfo=0x7f03000e;
    }
    public static final class drawable {
        public static final int button2=0x7f020000;
        public static final int float_box=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int qk_game_loading=0x7f020004;
    }
    public static final class dimen {
        public static final int padding_large=0x7f010000;
        public static final int padding_medium=0x7f010001;
        public static final int padding_small=0x7f010002;
    }
}
