/**
 * Stand-in for ShareSDK's WXAppExtendObject: the app-defined payload of a WeChat message.
 */
package cn.sharesdk.wechat.utils;

import java.io.Serializable;

public class WXAppExtendObject implements Serializable {

    public String extInfo;
}
