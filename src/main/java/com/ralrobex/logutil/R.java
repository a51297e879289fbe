package com.ralrobex.logutil;

public final class R {
    private R() {
    }
}
