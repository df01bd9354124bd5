// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the platform's name constant.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
