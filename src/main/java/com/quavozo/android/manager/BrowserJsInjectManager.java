package com.quavozo.android.manager;

/**
 * Scripts the article WebViews run once a page has finished loading.
 */
public class BrowserJsInjectManager {

    /**
     * A javascript: URL that lets the page's embedded players (iframes and videos) go full screen.
     */
    public static String fullScreenByJs(String url) {
        return "javascript:(function(){"
                + "var f=document.getElementsByTagName('iframe');"
                + "for(var i=0;i<f.length;i++){f[i].setAttribute('allowfullscreen','true');}"
                + "var v=document.getElementsByTagName('video');"
                + "for(var j=0;j<v.length;j++){v[j].setAttribute('controls','controls');}"
                + "})()";
    }
}
