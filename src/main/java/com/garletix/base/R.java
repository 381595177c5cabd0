package com.garletix.base;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int rc_antiAlias = 2130969600;
        public static int rc_cornerBottomLeft = 2130969601;
        public static int rc_cornerBottomRight = 2130969602;
        public static int rc_cornerStrokeColor = 2130969603;
        public static int rc_cornerStrokeWidth = 2130969604;
        public static int rc_cornerTopLeft = 2130969605;
        public static int rc_cornerTopRight = 2130969606;
        public static int rc_corners = 2130969607;

        private attr() {
        }
    }

    public static final class drawable {
        public static int qs_shape_rect_white_10radius = 2131231147;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionbar_container = 2131296332;
        public static int content_container = 2131296467;
        public static int tv_message = 2131297131;
        public static int tv_msg = 2131297132;
        public static int tv_negative_btn = 2131297133;
        public static int tv_positive_btn = 2131297134;
        public static int tv_title = 2131297139;
        public static int view_animator = 2131297200;

        private id() {
        }
    }

    public static final class layout {
        public static int qs_base_empty = 2131493078;
        public static int qs_base_error = 2131493079;
        public static int qs_base_loading = 2131493080;
        public static int qs_base_root = 2131493081;
        public static int qs_base_root_animator = 2131493082;
        public static int qs_dlg_common = 2131493083;
        public static int qs_progress_loading = 2131493084;

        private layout() {
        }
    }

    public static final class string {
        public static int alert_title = 2131886120;
        public static int empty_data = 2131886163;
        public static int negative_btn_text = 2131886340;
        public static int network_error = 2131886341;
        public static int positive_btn_text = 2131886360;

        private string() {
        }
    }

    public static final class styleable {
        public static int RounderCornerConstraintLayout_rc_cornerBottomLeft = 0x00000000;
        public static int RounderCornerConstraintLayout_rc_cornerBottomRight = 0x00000001;
        public static int RounderCornerConstraintLayout_rc_cornerTopLeft = 0x00000002;
        public static int RounderCornerConstraintLayout_rc_cornerTopRight = 0x00000003;
        public static int RounderCornerConstraintLayout_rc_corners = 0x00000004;
        public static int RounderCornerFrameLayout_rc_cornerBottomLeft = 0x00000000;
        public static int RounderCornerFrameLayout_rc_cornerBottomRight = 0x00000001;
        public static int RounderCornerFrameLayout_rc_cornerTopLeft = 0x00000002;
        public static int RounderCornerFrameLayout_rc_cornerTopRight = 0x00000003;
        public static int RounderCornerFrameLayout_rc_corners = 0x00000004;
        public static int RounderCornerImageView_rc_antiAlias = 0;
        public static int RounderCornerImageView_rc_cornerBottomLeft = 1;
        public static int RounderCornerImageView_rc_cornerBottomRight = 2;
        public static int RounderCornerImageView_rc_cornerStrokeColor = 3;
        public static int RounderCornerImageView_rc_cornerStrokeWidth = 4;
        public static int RounderCornerImageView_rc_cornerTopLeft = 5;
        public static int RounderCornerImageView_rc_cornerTopRight = 6;
        public static int RounderCornerImageView_rc_corners = 7;
        public static int[] RounderCornerConstraintLayout = new int[]{
                2130969601,
                2130969602,
                2130969605,
                2130969606,
                2130969607
        };
        public static int[] RounderCornerFrameLayout = new int[]{
                2130969601,
                2130969602,
                2130969605,
                2130969606,
                2130969607
        };
        public static int[] RounderCornerImageView = new int[]{
                2130969600,
                2130969601,
                2130969602,
                2130969603,
                2130969604,
                2130969605,
                2130969606,
                2130969607
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int file_provider = 2132082689;

        private xml() {
        }
    }
}
