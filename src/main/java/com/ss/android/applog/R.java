package com.ss.android.applog;

public final class R {

    public static final class string {
        public static final int app_name = 2131492893;
        public static final int hours_ago = 2131492931;
        public static final int just_now = 2131492936;
        public static final int minutes_ago = 2131492937;
    }
}
