package com.galleno.android.lib.sharesdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int ssdk_alipay = 2131624058;
        public static final int ssdk_alipay_client_inavailable = 2131624059;
        public static final int ssdk_alipaymoments = 2131624060;
        public static final int ssdk_bluetooth = 2131624061;
        public static final int ssdk_dingding = 2131624079;
        public static final int ssdk_douban = 2131624081;
        public static final int ssdk_dropbox = 2131624083;
        public static final int ssdk_email = 2131624084;
        public static final int ssdk_evernote = 2131624085;
        public static final int ssdk_facebook = 2131624086;
        public static final int ssdk_facebookmessenger = 2131624087;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131624088;
        public static final int ssdk_flickr = 2131624089;
        public static final int ssdk_foursquare = 2131624090;
        public static final int ssdk_gender_female = 2131624091;
        public static final int ssdk_gender_male = 2131624092;
        public static final int ssdk_google_plus_client_inavailable = 2131624093;
        public static final int ssdk_googleplus = 2131624094;
        public static final int ssdk_instagram = 2131624096;
        public static final int ssdk_instagram_client_inavailable = 2131624097;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131624098;
        public static final int ssdk_instapager_login_html = 2131624099;
        public static final int ssdk_instapaper = 2131624100;
        public static final int ssdk_instapaper_email = 2131624101;
        public static final int ssdk_instapaper_login = 2131624102;
        public static final int ssdk_instapaper_logining = 2131624103;
        public static final int ssdk_instapaper_pwd = 2131624104;
        public static final int ssdk_kaixin = 2131624105;
        public static final int ssdk_kakaostory = 2131624106;
        public static final int ssdk_kakaostory_client_inavailable = 2131624107;
        public static final int ssdk_kakaotalk = 2131624108;
        public static final int ssdk_kakaotalk_client_inavailable = 2131624109;
        public static final int ssdk_laiwang = 2131624111;
        public static final int ssdk_laiwang_client_inavailable = 2131624112;
        public static final int ssdk_laiwangmoments = 2131624113;
        public static final int ssdk_line = 2131624114;
        public static final int ssdk_line_client_inavailable = 2131624115;
        public static final int ssdk_linkedin = 2131624116;
        public static final int ssdk_meipai = 2131624118;
        public static final int ssdk_mingdao = 2131624119;
        public static final int ssdk_mingdao_share_content = 2131624120;
        public static final int ssdk_neteasemicroblog = 2131624121;
        public static final int ssdk_pinterest = 2131624135;
        public static final int ssdk_pinterest_client_inavailable = 2131624136;
        public static final int ssdk_plurk = 2131624137;
        public static final int ssdk_pocket = 2131624138;
        public static final int ssdk_qq = 2131624139;
        public static final int ssdk_qq_client_inavailable = 2131624140;
        public static final int ssdk_qzone = 2131624141;
        public static final int ssdk_renren = 2131624143;
        public static final int ssdk_share_to_facebook = 2131624144;
        public static final int ssdk_share_to_googleplus = 2131624145;
        public static final int ssdk_share_to_mingdao = 2131624146;
        public static final int ssdk_share_to_qq = 2131624147;
        public static final int ssdk_share_to_qzone = 2131624148;
        public static final int ssdk_share_to_qzone_default = 2131624149;
        public static final int ssdk_share_to_youtube = 2131624150;
        public static final int ssdk_shortmessage = 2131624151;
        public static final int ssdk_sinaweibo = 2131624157;
        public static final int ssdk_sohumicroblog = 2131624204;
        public static final int ssdk_sohusuishenkan = 2131624205;
        public static final int ssdk_symbol_ellipsis = 2131624206;
        public static final int ssdk_tencentweibo = 2131624211;
        public static final int ssdk_tumblr = 2131624213;
        public static final int ssdk_twitter = 2131624214;
        public static final int ssdk_use_login_button = 2131624215;
        public static final int ssdk_vkontakte = 2131624216;
        public static final int ssdk_website = 2131624218;
        public static final int ssdk_wechat = 2131624219;
        public static final int ssdk_wechat_client_inavailable = 2131624220;
        public static final int ssdk_wechatfavorite = 2131624221;
        public static final int ssdk_wechatmoments = 2131624222;
        public static final int ssdk_weibo_oauth_regiseter = 2131624223;
        public static final int ssdk_weibo_upload_content = 2131624224;
        public static final int ssdk_whatsapp = 2131624226;
        public static final int ssdk_whatsapp_client_inavailable = 2131624227;
        public static final int ssdk_yixin = 2131624230;
        public static final int ssdk_yixin_client_inavailable = 2131624231;
        public static final int ssdk_yixinmoments = 2131624232;
        public static final int ssdk_youdao = 2131624233;
        public static final int ssdk_youtube = 2131624234;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ssdk_auth_title_back = 2131230956;
        public static final int ssdk_back_arr = 2131230957;
        public static final int ssdk_logo = 2131230970;
        public static final int ssdk_title_div = 2131231039;
    }
}
