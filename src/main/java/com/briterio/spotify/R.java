package com.briterio.spotify;

/**
 * Convenience class that offers constants for referencing resources.
 */
public final class R {
    private R() {}

    /**
     * Inner class that defines constants for R.string resources.
     */
    public static final class string {

        public static final int spotifyScopes;

        static {
            spotifyScopes = 2131952674;
        }

        private string() {}
    }
}
