package com.brirevan.httplib;

/**
 * R file.
 */
public final class R {

    private R() {
    }

    @SuppressWarnings("MagicNumber")
    public static final class string {

        public static final int app_name = 0x7f0d003c;

        private string() {
        }
    }

}
