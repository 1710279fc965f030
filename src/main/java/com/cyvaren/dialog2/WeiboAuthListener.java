/*
 * Receives ShareHelper's Weibo authorization result. The token parsed from the Bundle always
 * replaces owner.accessToken; when accessToken.a() is true, the token is saved and, if state is
 * still STATE_SHARE_WEIBO and a bean is kept, the share is retried through shareToWeibo. Failures
 * and exceptions are only printed.
 */
package com.cyvaren.dialog2;

import android.os.Bundle;

import com.cyvaren.util.WeiboTokenStore;

/**
 * 微博认证授权回调类。
 */
class WeiboAuthListener implements com.sina.weibo.sdk.a.c {
    final ShareHelper owner;

    WeiboAuthListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bundle values) {
        // 从 Bundle 中解析 Token
        owner.accessToken = com.sina.weibo.sdk.a.b.a(values);
        if (owner.accessToken.a()) {
            // 保存 Token
            WeiboTokenStore.saveToken(owner.activity, owner.accessToken);

            if (owner.state == ShareHelper.STATE_SHARE_WEIBO) {
                //状态正确且内容还在
                if (owner.shareData != null) {
                    owner.shareToWeibo(owner.shareData);
                }
            }
        } else {
            String code = values.getString("code");
            System.out.println("AuthListener.onComplete##weibo auth error" + code);
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        System.out.println("AuthListener.onWeiboException" + e.getMessage());
    }

    @Override
    public void a() {
    }
}
