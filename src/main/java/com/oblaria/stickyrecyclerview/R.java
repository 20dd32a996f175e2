package com.oblaria.stickyrecyclerview;

/**
 * 自动生成的帮助类，用于从程序中引用资源。
 * 您永远不应该修改此类。
 */
public final class R {

    /**
     * 属性资源的标识符。
     */
    public static final class attr{
        public static final int fastScrollEnabled = 0x7f0401a9;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0401aa;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0401ab;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0401ac;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0401ad;
        public static final int font = 0x7f0401be;
        public static final int fontProviderAuthority = 0x7f0401c0;
        public static final int fontProviderCerts = 0x7f0401c1;
        public static final int fontProviderFetchStrategy = 0x7f0401c2;
        public static final int fontProviderFetchTimeout = 0x7f0401c3;
        public static final int fontProviderPackage = 0x7f0401c4;
        public static final int fontProviderQuery = 0x7f0401c5;
        public static final int fontStyle = 0x7f0401c6;
        public static final int fontWeight = 0x7f0401c7;
        public static final int layoutManager = 0x7f04021e;
        public static final int reverseLayout = 0x7f040317;
        public static final int spanCount = 0x7f0403c0;
        public static final int stackFromEnd = 0x7f0403ee;
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f080517;
        public static final int notification_bg = 0x7f080518;
        public static final int notification_bg_low = 0x7f080519;
        public static final int notification_bg_low_normal = 0x7f08051a;
        public static final int notification_bg_low_pressed = 0x7f08051b;
        public static final int notification_bg_normal = 0x7f08051c;
        public static final int notification_bg_normal_pressed = 0x7f08051d;
        public static final int notification_icon_background = 0x7f08051e;
        public static final int notification_template_icon_bg = 0x7f08051f;
        public static final int notification_template_icon_low_bg = 0x7f080520;
        public static final int notification_tile_bg = 0x7f080521;
        public static final int notify_panel_notification_icon_bg = 0x7f080522;
    }
    /**
     * dimens 值的 标识符
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070068;
        public static final int compat_button_inset_vertical_material = 0x7f070069;
        public static final int compat_button_padding_horizontal_material = 0x7f07006a;
        public static final int compat_button_padding_vertical_material = 0x7f07006b;
        public static final int compat_control_corner_material = 0x7f07006c;
        public static final int fastscroll_default_thickness = 0x7f0700eb;
        public static final int fastscroll_margin = 0x7f0700ec;
        public static final int fastscroll_minimum_range = 0x7f0700ed;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070126;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070127;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070128;
        public static final int notification_action_icon_size = 0x7f070145;
        public static final int notification_action_text_size = 0x7f070146;
        public static final int notification_big_circle_margin = 0x7f070147;
        public static final int notification_content_margin_start = 0x7f070148;
        public static final int notification_large_icon_height = 0x7f070149;
        public static final int notification_large_icon_width = 0x7f07014a;
        public static final int notification_main_column_padding_top = 0x7f07014b;
        public static final int notification_media_narrow_margin = 0x7f07014c;
        public static final int notification_right_icon_size = 0x7f07014d;
        public static final int notification_right_side_padding_top = 0x7f07014e;
        public static final int notification_small_icon_background_padding = 0x7f07014f;
        public static final int notification_small_icon_size_as_large = 0x7f070150;
        public static final int notification_subtext_size = 0x7f070151;
        public static final int notification_top_pad = 0x7f070152;
        public static final int notification_top_pad_large_text = 0x7f070153;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f06018b;
        public static final int notification_icon_bg_color = 0x7f06018c;
        public static final int ripple_material_light = 0x7f0601bb;
        public static final int secondary_text_default_material_light = 0x7f0601bd;
    }

    /**
     * 布局资源的标识符
     */
    public static final class layout {
        public static final int notification_action = 0x7f0b0359;
        public static final int notification_action_tombstone = 0x7f0b035a;
        public static final int notification_template_custom_big = 0x7f0b0361;
        public static final int notification_template_icon_group = 0x7f0b0362;
        public static final int notification_template_part_chronometer = 0x7f0b0366;
        public static final int notification_template_part_time = 0x7f0b0367;
    }
    /**
     * 布尔值资源的标识符。
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    /**
     * style 属性的标识符
     */
    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0401c0, 0x7f0401c1, 0x7f0401c2,
                0x7f0401c3, 0x7f0401c4, 0x7f0401c5
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                0x7f0401be, 0x7f0401c6, 0x7f0401c7
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] RecyclerView = {
                android.R.attr.orientation, android.R.attr.descendantFocusability,
                0x7f0401a9, 0x7f0401aa,
                0x7f0401ab, 0x7f0401ac,
                0x7f0401ad, 0x7f04021e,
                0x7f040317, 0x7f0403c0,
                0x7f0403ee
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }

    /**
     * String 值的 标识符
     */
    public static final class string {
        public static final int app_name = 0x7f1000b6;
        public static final int status_bar_notification_info_overflow = 0x7f100b66;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110161;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110162;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110164;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110167;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110169;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101fc;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101fd;
    }

    public static final class integer{
        public static final int status_bar_notification_info_maxnum = 0x7f0a000f;
    }
    public static final class id {
        public static final int action_container = 0x7f090051;
        public static final int action_divider = 0x7f090053;
        public static final int action_image = 0x7f090058;
        public static final int action_text = 0x7f090064;
        public static final int actions = 0x7f090066;
        public static final int async = 0x7f0900c3;
        public static final int blocking = 0x7f09017a;
        public static final int chronometer = 0x7f09021b;
        public static final int forever = 0x7f090436;
        public static final int icon = 0x7f0905b9;
        public static final int icon_group = 0x7f0905ba;
        public static final int info = 0x7f0905db;
        public static final int italic = 0x7f0905f8;
        public static final int item_touch_helper_previous_elevation = 0x7f090793;
        public static final int line1 = 0x7f090894;
        public static final int line3 = 0x7f090895;
        public static final int normal = 0x7f090bd5;
        public static final int notification_background = 0x7f090bd7;
        public static final int notification_main_column = 0x7f090bdb;
        public static final int notification_main_column_container = 0x7f090bdc;
        public static final int right_icon = 0x7f090da5;
        public static final int right_side = 0x7f090da7;
        public static final int text = 0x7f091032;
        public static final int text2 = 0x7f091034;
        public static final int time = 0x7f0910ab;
        public static final int title = 0x7f0910b6;
    }
}
