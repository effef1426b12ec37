package com.elmelia.ads.lw.applovin;

public final class R
{
    public static final class layout
    {
        public static final int applovin_native_ad_view = 2131492897;
        public static final int applovin_native_media_view = 2131492898;
        public static final int customview_replay_overlay = 2131492918;
    }

    public static final class drawable
    {
        public static final int applovin_card_learn_more = 2131230812;
        public static final int applovin_card_muted = 2131230813;
        public static final int applovin_card_play = 2131230814;
        public static final int applovin_card_replay = 2131230815;
        public static final int applovin_card_unmuted = 2131230816;
        public static final int applovin_logo = 2131230817;
        public static final int applovin_star_sprite_0 = 2131230818;
        public static final int applovin_star_sprite_0_0 = 2131230819;
        public static final int applovin_star_sprite_0_5 = 2131230820;
        public static final int applovin_star_sprite_1_0 = 2131230821;
        public static final int applovin_star_sprite_1_5 = 2131230822;
        public static final int applovin_star_sprite_2_0 = 2131230823;
        public static final int applovin_star_sprite_2_5 = 2131230824;
        public static final int applovin_star_sprite_3_0 = 2131230825;
        public static final int applovin_star_sprite_3_5 = 2131230826;
        public static final int applovin_star_sprite_4_0 = 2131230827;
        public static final int applovin_star_sprite_4_5 = 2131230828;
        public static final int applovin_star_sprite_5_0 = 2131230829;
    }

    public static final class id
    {
        public static final int adContainer = 2131361819;
        public static final int adDescription = 2131361820;
        public static final int adDetails = 2131361821;
        public static final int adIcon = 2131361822;
        public static final int adRating = 2131361824;
        public static final int adTitle = 2131361825;
        public static final int applovin_media_image = 2131361835;
        public static final int applovin_media_replay_overlay = 2131361836;
        public static final int learn_more_image = 2131362046;
        public static final int learn_more_text = 2131362047;
        public static final int mediaView = 2131362087;
        public static final int overlay_learn_more_layout = 2131362107;
        public static final int overlay_replay_image = 2131362108;
        public static final int overlay_replay_layout = 2131362109;
        public static final int replay_text = 2131362156;
    }
}
