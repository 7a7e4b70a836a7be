package com.briterio.musicplayer;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int fullplayer_progress = 2131231001;
        public static final int fullplayer_thumb_seekbar = 2131231002;
        public static final int ic_stat_next = 2131231028;
        public static final int ic_stat_pause = 2131231029;
        public static final int ic_stat_play = 2131231030;
        public static final int ic_stat_previous = 2131231031;
        public static final int miniplayer_progress = 2131231352;
    }

    public static final class id {
        private id() {}

        public static final int backgroundView = 2131361916;
        public static final int barrierBottom = 2131361924;
        public static final int btnClose = 2131361957;
        public static final int btnNext = 2131361968;
        public static final int btnPlay = 2131361972;
        public static final int btnPlayBottomBarrier = 2131361973;
        public static final int btnPlayPause = 2131361974;
        public static final int btnPrevious = 2131361975;
        public static final int btn_more = 2131362008;
        public static final int btn_next = 2131362011;
        public static final int btn_pause = 2131362012;
        public static final int btn_play = 2131362013;
        public static final int btn_prev = 2131362014;
        public static final int buttonBackgroundView = 2131362020;
        public static final int container = 2131362066;
        public static final int contentContainer = 2131362070;
        public static final int dialog_open_artist = 2131362111;
        public static final int dialog_open_track = 2131362112;
        public static final int emptyContainer = 2131362143;
        public static final int fullscreen_player = 2131362253;
        public static final int imgAlbumArt = 2131362300;
        public static final int imgBackground = 2131362303;
        public static final int imgBackgroundOverlay = 2131362304;
        public static final int imgBackgroundSponsor = 2131362305;
        public static final int imgPlay = 2131362318;
        public static final int imgPlaylist = 2131362321;
        public static final int imgSponsor = 2131362324;
        public static final int imgThumbnail = 2131362328;
        public static final int img_track = 2131362345;
        public static final int infoContainerBarrier = 2131362356;
        public static final int listview = 2131362398;
        public static final int music_container = 2131362498;
        public static final int music_scrubber = 2131362499;
        public static final int player = 2131362569;
        public static final int player_background = 2131362571;
        public static final int player_icon = 2131362572;
        public static final int playlist = 2131362573;
        public static final int playlistBackgroundImage = 2131362574;
        public static final int progress_track = 2131362590;
        public static final int root_view = 2131362612;
        public static final int seekTrackProgress = 2131362651;
        public static final int sponsorBannerView = 2131362693;
        public static final int textBtnPlay = 2131362745;
        public static final int toolbar = 2131362779;
        public static final int txtArtist = 2131362796;
        public static final int txtPlaylistDescription = 2131362827;
        public static final int txtPlaylistInfo = 2131362828;
        public static final int txtPlaylistTitle = 2131362829;
        public static final int txtTitle = 2131362837;
        public static final int txtTrackArtist = 2131362838;
        public static final int txtTrackDuration = 2131362839;
        public static final int txtTrackPosition = 2131362840;
        public static final int txtTrackTitle = 2131362841;
        public static final int txt_artist = 2131362843;
        public static final int txt_duration = 2131362850;
        public static final int txt_progress = 2131362855;
        public static final int txt_song = 2131362857;
        public static final int txt_track = 2131362862;
    }

    public static final class layout {
        private layout() {}

        public static final int music_playlist_fragment_detail = 2131558610;
        public static final int music_radio_fragment = 2131558611;
        public static final int music_radio_playlist_li_item = 2131558612;
        public static final int music_radio_playlists_fragment = 2131558613;
        public static final int music_tracklist_button = 2131558614;
        public static final int player_fullscreen_view = 2131558646;
        public static final int player_miniplayer_view = 2131558647;
        public static final int radio_include_playlist_header = 2131558661;
        public static final int radio_li_track = 2131558662;
    }
}
