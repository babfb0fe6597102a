package com.valdatro.BeatMP3v2;

public final class R {
    public static final class xml {
        public static final int ecommerce_tracker=0x7f090000;
        public static final int global_tracker=0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
    <p>Includes the following attributes:</p>
    <table>
    <colgroup align="left" />
    <colgroup align="left" />
    <tr><th>Attribute</th><th>Description</th></tr>
    <tr><td><code>{@link #AdsAttrs_adSize com.valdatro.BeatMP3v2:adSize}</code></td><td></td></tr>
    <tr><td><code>{@link #AdsAttrs_adSizes com.valdatro.BeatMP3v2:adSizes}</code></td><td></td></tr>
    <tr><td><code>{@link #AdsAttrs_adUnitId com.valdatro.BeatMP3v2:adUnitId}</code></td><td></td></tr>
    </table>
    @see #AdsAttrs_adSize
    @see #AdsAttrs_adSizes
    @see #AdsAttrs_adUnitId
   */
        public static final int[] AdsAttrs={0x7f010000,0x7f010001,0x7f010002};
        /**
          <p>This symbol is the offset where the {@link com.valdatro.BeatMP3v2.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.valdatro.BeatMP3v2:adSize
        */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>This symbol is the offset where the {@link com.valdatro.BeatMP3v2.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.valdatro.BeatMP3v2:adSizes
        */
        public static final int AdsAttrs_adSizes=1;
        /**
          <p>This symbol is the offset where the {@link com.valdatro.BeatMP3v2.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.valdatro.BeatMP3v2:adUnitId
        */
        public static final int AdsAttrs_adUnitId=2;
    };
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f070000;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int common_google_play_services_unknown_issue=0x7f060001;
        public static final int facebook_app_id = 0x7f060002;
        public static final int kakao_app_key = 0x7f060003;
        public static final int kakao_scheme = 0x7f060004;
        public static final int kakaolink_host = 0x7f060005;
        public static final int s1 = 0x7f060006;
        public static final int s2 = 0x7f060007;
        public static final int s3 = 0x7f060008;
        public static final int s4 = 0x7f060009;
        public static final int s5 = 0x7f06000A;
        public static final int s6 = 0x7f06000B;
        public static final int s7 = 0x7f06000C;
    }
    public static final class layout {
        public static final int main = 0x7f050000;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f040000;
    }
    public static final class id {
        public static final int game_gl_surfaceview = 0x7f030000;
    }
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class attr{
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
    };
};
