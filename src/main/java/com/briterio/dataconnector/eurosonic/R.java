package com.briterio.dataconnector.eurosonic;

public final class R {
    private R() {
    }
}
