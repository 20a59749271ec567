package org.cocos2dx.hellojavascript;

public final class R {
    private R() {}

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f080000;
    }
    public static final class string {
        private string() {}

        public static int app_name=0x7f090000;
    }

    public static final class xml {
        private xml() {}

        public static int test=0x7f0c0000  ;
        public static int test1=0x7f0c0001  ;
    }
}
