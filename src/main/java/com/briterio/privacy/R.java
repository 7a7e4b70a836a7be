package com.briterio.privacy;

public final class R {

    public static final class id {
        public static final int btnAccept = 2131361953;
        public static final int btnPrivacy = 2131361977;
        public static final int btnPrivacyCheckbox = 2131361978;
        public static final int root = 2131362610;
        public static final int terms = 2131362740;
        public static final int toolbar = 2131362779;
        public static final int txtSubtitle = 2131362835;
        public static final int txtTitle = 2131362837;
        public static final int txt_toolbar_title = 2131362861;

        private id() {
        }
    }

    public static final class layout {
        public static final int privacy_intake_fragment = 2131558650;
        public static final int terms_activity = 2131558701;

        private layout() {
        }
    }

    private R() {
    }
}
