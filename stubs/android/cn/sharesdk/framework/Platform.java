/**
 * Stand-in for ShareSDK's Platform: a share target by name. The share service itself cannot be
 * reached, so share() checks the parameters and reports the result straight to the listener:
 * onComplete with the shared fields, or onError when there is nothing to share.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        HashMap<String, Object> res = params.toMap();
        if (listener == null) {
            return;
        }
        if (res.isEmpty()) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share: no title, text, url or image"));
        } else {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    /**
     * Forgets what this platform holds (its listener); the platform is then as new.
     */
    public void removeAccount(boolean removeCookie) {
        listener = null;
    }

    /**
     * What to share; unset fields stay null.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        /**
         * The shareable fields that are set; site and siteUrl alone are nothing to share.
         */
        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            put(map, "title", title);
            put(map, "titleUrl", titleUrl);
            put(map, "text", text);
            put(map, "url", url);
            put(map, "imagePath", imagePath);
            put(map, "imageUrl", imageUrl);
            if (imageData != null) {
                map.put("imageData", imageData);
            }
            if (!map.isEmpty()) {
                put(map, "site", site);
                put(map, "siteUrl", siteUrl);
            }
            return map;
        }

        private static void put(HashMap<String, Object> map, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
    }
}
