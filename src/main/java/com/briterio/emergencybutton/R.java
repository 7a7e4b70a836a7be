package com.briterio.emergencybutton;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int custom_seekbar_progress = 2131230908;
    }

    public static final class id {
        private id() {
        }

        public static final int codeGroup = 2131362058;
        public static final int fadeableViewsGroup = 2131362212;
        public static final int guidelineEnd = 2131362264;
        public static final int guidelineStart = 2131362265;
        public static final int seekbarContainer = 2131362652;
        public static final int sliderAction = 2131362676;
        public static final int sliderActionText = 2131362677;
        public static final int textBody = 2131362744;
        public static final int textCode = 2131362747;
        public static final int textSubtitle = 2131362755;
        public static final int textTitle = 2131362756;
        public static final int toolbarLayout = 2131362781;
    }

    public static final class layout {
        private layout() {
        }

        public static final int emergency_slider_component = 2131558489;
        public static final int emergencybutton_fragment = 2131558490;
    }
}
