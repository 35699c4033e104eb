package com.raldetec.abc.trial;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int company_logo=0x7f020000;
        public static final int crayon=0x7f020001;
        public static final int ic_button_erase=0x7f020002;
        public static final int ic_button_left=0x7f020003;
        public static final int ic_button_redo=0x7f020004;
        public static final int ic_button_replay=0x7f020005;
        public static final int ic_button_right=0x7f020006;
        public static final int ic_button_undo=0x7f020007;
        public static final int ic_launcher_app=0x7f020008;
        public static final int ic_menu_down=0x7f020009;
        public static final int ic_menu_erase=0x7f02000a;
        public static final int ic_menu_help=0x7f02000b;
        public static final int ic_menu_home=0x7f02000c;
        public static final int ic_menu_info=0x7f02000d;
        public static final int ic_menu_merge=0x7f02000e;
        public static final int ic_menu_mute=0x7f02000f;
        public static final int ic_menu_rate=0x7f020010;
        public static final int ic_menu_sound=0x7f020011;
        public static final int ic_menu_split=0x7f020012;
        public static final int ic_menu_track_off=0x7f020013;
        public static final int ic_menu_track_on=0x7f020014;
        public static final int ic_menu_up=0x7f020015;
    }
    public static final class id {
        public static final int buy_button=0x7f060005;
        public static final int company_logo=0x7f060004;
        public static final int custom_title=0x7f060000;
        public static final int left_title=0x7f060001;
        public static final int right_title=0x7f060002;
        public static final int splash_screen=0x7f060003;
    }
    public static final class layout {
        public static final int custom_title=0x7f030000;
        public static final int main=0x7f030001;
        public static final int splash_screen=0x7f030002;
        public static final int trial_screen=0x7f030003;
        public static final int unsupported_screen=0x7f030004;
    }
    public static final class raw {
        public static final int boy_a=0x7f040000;
        public static final int boy_b=0x7f040001;
        public static final int boy_c=0x7f040002;
        public static final int boy_d=0x7f040003;
        public static final int boy_e=0x7f040004;
        public static final int boy_f=0x7f040005;
        public static final int boy_g=0x7f040006;
        public static final int boy_h=0x7f040007;
        public static final int boy_i=0x7f040008;
        public static final int boy_j=0x7f040009;
        public static final int boy_k=0x7f04000a;
        public static final int boy_l=0x7f04000b;
        public static final int boy_m=0x7f04000c;
        public static final int boy_n=0x7f04000d;
        public static final int boy_o=0x7f04000e;
        public static final int boy_p=0x7f04000f;
        public static final int boy_q=0x7f040010;
        public static final int boy_r=0x7f040011;
        public static final int boy_s=0x7f040012;
        public static final int boy_t=0x7f040013;
        public static final int boy_u=0x7f040014;
        public static final int boy_v=0x7f040015;
        public static final int boy_w=0x7f040016;
        public static final int boy_x=0x7f040017;
        public static final int boy_y=0x7f040018;
        public static final int boy_z=0x7f040019;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int buy_button=0x7f050010;
        public static final int click_to_buy=0x7f050011;
        public static final int company_name=0x7f050012;
        public static final int menu_erase=0x7f050005;
        public static final int menu_help=0x7f050009;
        public static final int menu_info=0x7f050008;
        public static final int menu_lowercase=0x7f05000d;
        public static final int menu_merge=0x7f050015;
        public static final int menu_rate=0x7f050007;
        public static final int menu_sound_off=0x7f050001;
        public static final int menu_sound_on=0x7f050002;
        public static final int menu_split=0x7f050016;
        public static final int menu_start_over=0x7f050006;
        public static final int menu_trace_off=0x7f050004;
        public static final int menu_trace_on=0x7f050003;
        public static final int menu_uppercase=0x7f05000c;
        public static final int purchase_button=0x7f05000f;
        public static final int sorry_unsupported=0x7f050014;
        public static final int thankyou=0x7f050013;
        public static final int thankyou_for_trial=0x7f05000e;
        public static final int title_lowercase=0x7f05000b;
        public static final int title_uppercase=0x7f05000a;
    }
}
