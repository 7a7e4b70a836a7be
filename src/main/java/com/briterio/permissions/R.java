package com.briterio.permissions;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btnAllow = 2131361955;
        public static final int btnSkip = 2131361988;
        public static final int container = 2131362066;
        public static final int guidelineBottom = 2131362263;
        public static final int guidelineEnd = 2131362264;
        public static final int guidelineStart = 2131362265;
        public static final int guidelineTop = 2131362266;
        public static final int image = 2131362297;
        public static final int separator = 2131362658;
        public static final int txtBody = 2131362800;
        public static final int txtDescription = 2131362808;
        public static final int txtStatus = 2131362834;
        public static final int txtTitle = 2131362837;

        private id() {
        }
    }

    public static final class layout {
        public static final int permissions_li_settings = 2131558643;
        public static final int permissions_location_intake_fragment = 2131558644;
        public static final int permissions_notification_intake_fragment = 2131558645;

        private layout() {
        }
    }
}
