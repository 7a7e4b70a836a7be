package com.briterio.privacy.briterio;

public final class R {
    private R() {
    }
}
