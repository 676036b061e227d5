/*
 * Sends a WeChat web-page card to a chat or to Moments. shareWebPage first settles the thumbnail
 * source: a bundled logo, a picture loaded by Glide, or none. Each branch, including Glide's
 * success and failure callbacks, then hands the same title, description and link to send. send
 * wraps the url in a WXWebpageObject, adds the thumbnail when there is one, and posts the request
 * under a transaction id stamped with the current time.
 */
package com.selmenex.studentfooddiscount.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenex.studentfooddiscount.pub.PubConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：网页卡片（标题、描述、链接、缩略图）分享给微信好友或朋友圈
 */
public class WechatShareUtils {
    /**
     * Glide requests the remote picture at 150 by 150 pixels. A logo resource is decoded at its
     * own size.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The thumbnail is the logo when logoResId is not 0, else the picture at picUrl; without
     * either, or when the picture fails to load, the card goes without one.
     */
    public static void shareWebPage(Context context, final boolean toMoments, final String title, final String content, final String url, String picUrl, int logoResId) {
        // Glide and the WeChat API both get the application context, so the load is not tied to
        // the calling screen.
        final Context appContext = context.getApplicationContext();
        if (logoResId != 0) {
            send(appContext, toMoments, title, content, url, BitmapFactory.decodeResource(appContext.getResources(), logoResId));
        } else if (!TextUtils.isEmpty(picUrl)) {
            // This call is asynchronous: shareWebPage returns before anything is sent, and the
            // share goes out from one of the two callbacks below.
            Glide.with(appContext).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    send(appContext, toMoments, title, content, url, resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    send(appContext, toMoments, title, content, url, null);
                }
            });
        } else {
            send(appContext, toMoments, title, content, url, null);
        }
    }

    private static void send(Context context, boolean toMoments, String title, String content, String url, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make each id differ from the one before, giving "webpage"
        // followed by that number.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // true selects the Moments timeline; false selects a chat session.
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // WeChat opens with the card; the SDK declines (returns false) when WeChat is not installed
        WXAPIFactory.createWXAPI(context, PubConstants.WECHAT_APP_ID).sendReq(req);
    }
}
