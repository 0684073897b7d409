package com.evnetro.pixieplanes;

public final class R {
    public static final class attr {
        /** <p>Can be one of <code>BANNER</code>, <code>FULL_BANNER</code>, <code>LARGE_BANNER</code>, <code>MEDIUM_RECTANGLE</code>, <code>SMART_BANNER</code>, <code>WIDE_SKYSCRAPER</code>, or <code>CUSTOM</code>.
         */
        public static final int adSize=0x7f010000;
        /** <p>Place a comma-separated list of ad sizes here. Each size can either be one of:<ul><li><code>BANNER</code></li><li><code>FULL_BANNER</code></li><li><code>LARGE_BANNER</code></li><li><code>LEADERBOARD</code></li><li><code>MEDIUM_RECTANGLE</code></li><li><code>SMART_BANNER</code></li><li><code>WIDE_SKYSCRAPER</code></li></ul></p><p><em>Hint:</em> You may use flavors for an ad unit specific custom value: <code>xml resource[width, height]</code> or <code>vnd.google.admob.ad_size_string_xml_resource</code></p>
         */
        public static final int adSizes=0x7f010001;
        /** <p>Your AdMob Ad Unit ID.
         */
        public static final int adUnitId=0x7f010002;
        /** <p>When apply to image views, it will crop the image to a circle, making it better suited for profile pictures.
         */
        public static final int circleCrop=0x7f010005;
        /** <p>A floating point value for the ratio of width to height that the final view should use. You should not set both the width and the height to "wrap_content", as it would provide no aspect ratio information.
         */
        public static final int imageAspectRatio=0x7f010004;
        /** <p>Set indicating which behavior to adjust the image view dimensions to match the image size. See {@link #LoadingImageView_imageAspectRatioAdjust} for descriptions of the various modes.
         */
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class string {
        /** <p>Google PLAY (R) version of "Accept"
ICU placeholder string help:</p><p><em>{0} can be text of positive button out of “Yes” / “Accept”.</em>
         @hide
         */
        public static final int accept=0x7f03001e;
        public static final int app_name=0x7f03001f;
        /** <p>The name for Facebook to use for authenticating
the client application.
         */
        public static final int auth_google_play_services_client_facebook_display_name=0x7f030020;
        /** <p>The name for Google to use for authenticating the client application
         */
        public static final int auth_google_play_services_client_google_display_name=0x7f030021;
        public static final int banner_ad_unit_id=0x7f030022;
        /**  <br>
         <br>Android Wear Notification used to direct the user to update
Android Wear on their phones from Google PLAY (R)
         @hide
         */
        public static final int common_android_wear_notification_needs_update_text=0x7f030000;
        /** <p>Button text for the same button as {@link #common_android_wear_notification_needs_update_text}
         @hide
         */
        public static final int common_android_wear_update_text=0x7f030001;
        /** <p>Title for notification used to direct the user to update Android Wear
on their phones.
         */
        public static final int common_android_wear_update_title=0x7f030002;
        public static final int common_google_play_services_api_unavailable_text=0x7f030003;
        /** <p>Button label to enable Google Play Services through Settings when
Google Play Services app exists, but is disabled
         */
        public static final int common_google_play_services_enable_button=0x7f030004;
        /**  <br><b>Text:</b><br>
         ICU placeholder strings help:<i><br><b>0:</b> name of an application that needs Google Play Services to function</i>
         */
        public static final int common_google_play_services_enable_text=0x7f030005;
        /** <p>Title for the notification that indicates that Google Play Services
needs to be enabled in Settings, because it is currently disabled
         */
        public static final int common_google_play_services_enable_title=0x7f030006;
        /** <p>Longer text for notifications sent to the requester. ICU placeholder strings help:<p><em>{0} can be text of specific user running the application on some device, {1} can be type of the device, e.g. phone/tablet.</em>
         @hide
         */
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f030007;
        /** <p>Button label to install/update Google Play Services
         */
        public static final int common_google_play_services_install_button=0x7f030008;
        /**  <br><b>Text:</b><br>
         ICU placeholder strings help:<i><br><b>0:</b> name of an application that needs Google Play Services to function</i>
         */
        public static final int common_google_play_services_install_text_phone=0x7f030009;
        public static final int common_google_play_services_install_text_tablet=0x7f03000a;
        /** <p>Title for notification indicating that Google Play Services needs to
be installed, as it is currently missing.
         */
        public static final int common_google_play_services_install_title=0x7f03000b;
        public static final int common_google_play_services_invalid_account_text=0x7f03000c;
        public static final int common_google_play_services_invalid_account_title=0x7f03000d;
        /** <p>Title for the notification indicating that Google Play Services needs
to be enabled, as it is disabled.
         */
        public static final int common_google_play_services_needs_enabling_title=0x7f03000e;
        public static final int common_google_play_services_network_error_text=0x7f03000f;
        public static final int common_google_play_services_network_error_title=0x7f030010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f030011;
        /** <p>Title for the notification indicating that Google Play Services needs to
be updated.
         */
        public static final int common_google_play_services_notification_ticker=0x7f030012;
        /** <p>Message displayed after a previous error to indicate that sign in errors
occurred; can be brief because the error notification provided details.
         @hide
         */
        public static final int common_google_play_services_sign_in_failed_text=0x7f030013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f030014;
        /** <p>Notification style string to use for showing an issue was found with Google Play services .
         */
        public static final int common_google_play_services_unknown_issue=0x7f030015;
        public static final int common_google_play_services_unsupported_text=0x7f030016;
        public static final int common_google_play_services_unsupported_title=0x7f030017;
        /** <p>Button label to update a system app through Settings when the app is from
PlayStore and needs an update
         */
        public static final int common_google_play_services_update_button=0x7f030018;
        public static final int common_google_play_services_update_text=0x7f030019;
        /** <p>Title for the notification indicating that Google Play Services has been
updated from Settings
         */
        public static final int common_google_play_services_update_title=0x7f03001a;
        public static final int common_google_play_services_updating_text=0x7f03001b;
        public static final int common_google_play_services_updating_title=0x7f03001c;
        public static final int common_open_on_phone=0x7f03001d;
        public static final int create_calendar_message=0x7f030023;
        /** <p>The text label and title for a button that users can tap to add an event to the calendar.
         */
        public static final int create_calendar_title=0x7f030024;
        /** <p>Google PLAY (R) version of "Decline"
ICU placeholder string help:</p><p><em>{0} can be text of negative button out of “No” / “Decline”.</em>
         @hide
         */
        public static final int decline=0x7f030025;
        public static final int store_picture_message=0x7f030026;
        public static final int store_picture_title=0x7f030027;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f040000;
    }
    public static final class drawable {
        /** Shown when we try to open content on a phone over a low bandwidth connection.
             */
        public static final int common_full_open_on_phone=0x7f020000;
        /** Shown for service connection statuses that do not require user interaction.
             */
        public static final int common_ic_googleplayservices=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int ic_stat_coin_512x=0x7f020003;
        public static final int notification=0x7f020004;
        public static final int sale_sunday=0x7f020005;
        public static final int triple_reward=0x7f020006;
        public static final int wheel_icon=0x7f020007;
    }
    public static final class id {
        public static final int adjust_height=0x7f060000;
        public static final int adjust_width=0x7f060001;
        /** <p>Specify that the map should fill exactly to the parent, even if that distorts the aspect ratio of the image.
         */
        public static final int none=0x7f060002;
    }
    public static final class styleable {
        /** <p>Attributes that can be used with a AdsAttrs.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #AdsAttrs_adSize com.evnetro.pixieplanes:adSize}</code></td><td><p>Can be one of <code>BANNER</code>, <code>FULL_BANNER</code>, <code>LARGE_BANNER</code>, <code>MEDIUM_RECTANGLE</code>, <code>SMART_BANNER</code>, <code>WIDE_SKYSCRAPER</code>, or <code>CUSTOM</code>.</p></td></tr>
         <tr><td><code>{@link #AdsAttrs_adSizes com.evnetro.pixieplanes:adSizes}</code></td><td><p>Place a comma-separated list of ad sizes here.</p></td></tr>
         <tr><td><code>{@link #AdsAttrs_adUnitId com.evnetro.pixieplanes:adUnitId}</code></td><td><p>Your AdMob Ad Unit ID.</p></td></tr>
         </table>
         @see #AdsAttrs_adSize
         @see #AdsAttrs_adSizes
         @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.


          <p>Can be one of <code>BANNER</code>, <code>FULL_BANNER</code>, <code>LARGE_BANNER</code>, <code>MEDIUM_RECTANGLE</code>, <code>SMART_BANNER</code>, <code>WIDE_SKYSCRAPER</code>, or <code>CUSTOM</code>.
           @attr description
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          <p>Place a comma-separated list of ad sizes here. Each size can either be one of:<ul><li><code>BANNER</code></li><li><code>FULL_BANNER</code></li><li><code>LARGE_BANNER</code></li><li><code>LEADERBOARD</code></li><li><code>MEDIUM_RECTANGLE</code></li><li><code>SMART_BANNER</code></li><li><code>WIDE_SKYSCRAPER</code></li></ul></p><p><em>Hint:</em> You may use flavors for an ad unit specific custom value: <code>xml resource[width, height]</code> or <code>vnd.google.admob.ad_size_string_xml_resource</code></p>
           @attr name com.evnetro.pixieplanes:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          <p>Your AdMob Ad Unit ID.
           @attr description
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #LoadingImageView_circleCrop com.evnetro.pixieplanes:circleCrop}</code></td><td><p>When apply to image views, it will crop the image to a circle, making it better suited for profile pictures.</p></td></tr>
         <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.evnetro.pixieplanes:imageAspectRatio}</code></td><td><p>A floating point value for the ratio of width to height that the final view should use.</p></td></tr>
         <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.evnetro.pixieplanes:imageAspectRatioAdjust}</code></td><td><p>Set indicating which behavior to adjust the image view dimensions to match the image size.</p></td></tr>
         </table>
         @see #LoadingImageView_circleCrop
         @see #LoadingImageView_imageAspectRatio
         @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.


          <p>When apply to image views, it will crop the image to a circle, making it better suited for profile pictures.
          <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".

           @attr description
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.


          <p>A floating point value for the ratio of width to height that the final view should use. You should not set both the width and the height to "wrap_content", as it would provide no aspect ratio information.
           @attr description
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.evnetro.pixieplanes.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.


          <p>Set indicating which behavior to adjust the image view dimensions to match the image size. See {@link #LoadingImageView_imageAspectRatioAdjust} for descriptions of the various modes.
           @attr description
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
    public static final class style {
        public static final int GdxTheme=0x7f050000;
        public static final int Theme_IAPTheme=0x7f050001;
    }
}
