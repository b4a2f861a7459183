package com.galrodex.dodwebview;

public final class R {
    private R() {}

    public static final class color {
        public static final int dodlibTranslucent = 2131099817;

        private color() {}
    }

    public static final class drawable {
        public static final int dodlib_loopin_loading_1 = 2131230880;
        public static final int dodlib_loopin_loading_11 = 2131230881;
        public static final int dodlib_loopin_loading_3 = 2131230882;
        public static final int dodlib_loopin_loading_5 = 2131230883;
        public static final int dodlib_loopin_loading_7 = 2131230884;
        public static final int dodlib_loopin_loading_9 = 2131230885;
        public static final int dodlib_refresh_loading = 2131230886;

        private drawable() {}
    }

    public static final class id_2 {
        public static final int pb_loading = 2131296612;

        private id_2() {}
    }

    public static final class layout {
        public static final int dodlib_waiting_progress = 2131492940;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131689589;

        private string() {}
    }

    public static final class style {
        public static final int DodLibCustomDialog = 2131755246;
        public static final int dodlibSmallLoadingProgressStyle = 2131755749;

        private style() {}
    }
}
