package com.dorviria.xengine_android;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755091;

        private string() {
        }
    }

    public static final class layout {
        public static final int xengine_input_activity_layout = 2131494002;

        private layout() {
        }
    }

    public static final class id {
        public static final int background = 2131296438;
        public static final int button = 2131296583;
        public static final int editText = 2131296838;

        private id() {
        }
    }
}
