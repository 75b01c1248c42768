/**
 * Stand-in for ShareSDK's WXMediaMessage: a message from WeChat; mediaObject is its payload
 * (e.g. a WXAppExtendObject). Serializable so it can travel as an Intent extra.
 */
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

    public Object mediaObject;
}
