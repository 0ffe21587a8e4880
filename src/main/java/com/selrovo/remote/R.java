package com.selrovo.remote;

public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class color {
        private color() { }

        public static int bg_main = 2131034148;
        public static int bg_panel = 2131034149;
        public static int bg_card = 2131034145;
        public static int bg_keypad_btn = 2131034146;
        public static int bg_keypad_btn_pressed = 2131034147;
        public static int border_panel = 2131034150;
        
        public static int text_primary = 2131034898;
        public static int text_secondary = 2131034899;
        public static int text_muted = 2131034897;
        
        public static int gold_primary = 2131034215;
        public static int gold_light = 2131034214;
        public static int emerald_active = 2131034209;
        public static int crimson_accent = 2131034165;
        public static int cyan_neon = 2131034166;
        public static int indigo_accent = 2131034218;
        
        public static int led_display_bg = 2131034219;
        public static int led_inactive_digits = 2131034220;
    }

    public static final class drawable {
        private drawable() { }

        public static int bg_panel_card = 2131165307;
        public static int bg_led_display = 2131165306;
        public static int btn_keypad = 2131165316;
        
        public static int bg_tab_selected = 2131165308;
        public static int bg_tab_unselected = 2131165309;
        
        public static int badge_mtv = 2131165305;
        public static int btn_play_gold = 2131165317;
        public static int btn_ctrl_pill = 2131165315;
        public static int btn_clear_crimson = 2131165314;
        public static int btn_reserve_emerald = 2131165322;
    }

    public static final class id {
        private id() { }

        public static int etSearchQuery = 2131230939;
        public static int btnClearSearch = 2131230822;
        
        public static int btnTabAllSongs = 2131230855;
        public static int btnTabMtv = 2131230856;
        
        public static int rvSongbook = 2131231131;
        public static int tvSongbookTitle = 2131231255;
        public static int tvSongbookCount = 2131231254;
        public static int btnCloseSongbook = 2131230824;
        
        public static int rvQueue = 2131231130;
        public static int tvQueueSummary = 2131231248;
        public static int btnCloseQueue = 2131230823;
        
        public static int tvSongTitle = 2131231253;
        public static int tvSongSinger = 2131231252;
        public static int tvSongCode = 2131231250;
        public static int tvMtvBadge = 2131231243;
        public static int btnItemPlay = 2131230826;
        public static int btnItemReserve = 2131230827;
        
        public static int tvQueueTitle = 2131231249;
        public static int tvQueueSinger = 2131231247;
        public static int tvQueueIndex = 2131231246;
        public static int tvQueueCode = 2131231245;
        public static int btnQueuePlayNow = 2131230849;
        public static int btnQueueDelete = 2131230848;
        
        public static int btnReplay = 2131230850;
        public static int btnPlay = 2131230846;
        public static int btnPlayPause = 2131230847;
        public static int btnStop = 2131230854;
        public static int btnNext = 2131230843;
        public static int btnKeyPlus = 2131230842;
        public static int btnKeyMinus = 2131230840;
        public static int btnKeyNormal = 2131230841;
        
        public static int btnOpenSongbook = 2131230845;
        public static int btnOpenQueue = 2131230844;
        public static int btnReserve = 2131230851;
        public static int btnScanQr = 2131230852;
        
        public static int tvLedDigits = 2131231242;
        public static int tvStatusText = 2131231256;
        public static int viewStatusDot = 2131231263;
        public static int btnConnectionStatus = 2131230825;
        
        public static int btnAutoScan = 2131230819;
        public static int btnScanQrHeader = 2131230853;
        
        public static int btnBgv = 2131230820;
        public static int btnApplause = 2131230818;
        public static int btnCheer = 2131230821;
        
        public static int btnKey0 = 2131230828;
        public static int btnKey1 = 2131230829;
        public static int btnKey2 = 2131230830;
        public static int btnKey3 = 2131230831;
        public static int btnKey4 = 2131230832;
        public static int btnKey5 = 2131230833;
        public static int btnKey6 = 2131230834;
        public static int btnKey7 = 2131230835;
        public static int btnKey8 = 2131230836;
        public static int btnKey9 = 2131230837;
        public static int btnKeyClear = 2131230838;
        public static int btnKeyDel = 2131230839;
        
        public static int tvNowPlaying = 2131231244;
        public static int tvSongPreview = 2131231251;
        
        public static int layoutNowPlaying = 2131230994;
    }

    public static final class layout {
        private layout() { }

        public static int activity_main = 2131427356;
        public static int dialog_songbook = 2131427375;
        public static int dialog_queue = 2131427374;
        public static int item_remote_song = 2131427379;
        public static int item_remote_queue = 2131427378;
        public static int dialog_connect = 2131427373;
    }

    public static final class mipmap {
        private mipmap() { }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() { }

        public static int app_name = 2131755036;
    }

    public static final class style {
        private style() { }

        public static int Theme_KaraokeRemote = 2131821095;
    }

    public static final class xml {
        private xml() { }

        public static int file_paths = 2131951616;
    }
}
