package co.selrania.android.library.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * Font name for TypefaceUtils.load, in layouts, styles and text appearances.
         */
        public static final int typeface = 0x7f040528;

        private attr() {
        }
    }
}
