package com.briterio.dataconnector.eurosonic;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int dataConnectorApiUrl = 0x7f1300fd;

        private string() {
        }
    }
}
