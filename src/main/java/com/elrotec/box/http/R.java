package com.elrotec.box.http;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200bc;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
