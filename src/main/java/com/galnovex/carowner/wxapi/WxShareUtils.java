/*
 * Builds and sends WeChat share requests: a webpage link to a chat or the timeline, or a mini
 * program card to a chat. Both public methods first get a thumbnail through getBitmap, which
 * either decodes the app logo or loads the URL with Glide and draws the result into a bitmap. The
 * request is built and sent inside that callback, so sending happens later whenever an image URL
 * is given. Each call creates its own IWXAPI, and the class has no instance fields, so the
 * singleton shares nothing between calls.
 */
package com.galnovex.carowner.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnovex.common.R;
import com.galnovex.common.utils.ImageUtils;
import com.galnovex.common.utils.SystemUtils;

import java.util.Set;

public class WxShareUtils {

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels whatever the source aspect ratio, so
     * non-square images get stretched.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Set on the first getInstance call.
     */
    private static WxShareUtils instance;

    /**
     * Passed through unchanged as req.scene, so these must be scene values the SDK accepts.
     */
    public static final int WX_SESSION = 0;
    public static final int WX_TIME_LINE = 1;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each constructing one.
     */
    public static WxShareUtils getInstance() {
        if (instance == null) {
            synchronized (WxShareUtils.class) {
                if (instance == null) {
                    instance = new WxShareUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Shows a toast instead of sharing when the WeChat package is not installed. The catch only
     * covers exceptions thrown while getBitmap runs synchronously. With an image URL, the callback
     * body runs later, outside this try.
     */
    public void shareWX(final Context context, final String title, final String description, final String targetUrl, String imageUrl, int shareChannel) {
        if (SystemUtils.isInstall(context, "com.tencent.mm")) {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

            try {
                getBitmap(context, imageUrl, new onGetBitmapListener() {
                    @Override
                    public void onSucceed(Bitmap bitmap) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        String targetUrlParam = targetUrl;
                        // Adds flag=1 unless the URL already has a flag query parameter. For
                        // example, "/a" becomes "/a?flag=1", "/a?id=5" becomes "/a?id=5&flag=1",
                        // and "/a?flag=0" is left as it is.
                        Set<String> paramNames = Uri.parse(targetUrlParam).getQueryParameterNames();
                        if (!paramNames.contains("flag")) {
                            if (targetUrlParam.contains("?")) {
                                targetUrlParam += "&flag=1";
                            } else {
                                targetUrlParam += "?flag=1";
                            }
                        }

                        webpage.webpageUrl = targetUrlParam;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;

                        //微信分享缩略图大小限制到32K
                        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);

                        // Passes 32 * 1024 = 32768 bytes as the size limit for the encoded
                        // thumbnail.
                        msg.thumbData = ImageUtils.bitmap2Bytes(thumb, 32 * 1024);//32K

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The prefix followed by the current milliseconds gives an id that differs
                        // between calls made in different milliseconds.
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = shareChannel;

                        api.sendReq(req);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.please_install_wechat, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike shareWX, this neither checks that WeChat is installed nor catches exceptions. It
     * always targets a chat session.
     */
    public void shareWxProgram(final Context context, final String webpageUrl, final String title, final String description, String imageUrl, final String path, final String programId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        getBitmap(context, imageUrl, new onGetBitmapListener() {
            @Override
            public void onSucceed(Bitmap bitmap) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                miniProgram.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgram.userName = programId;     // 小程序原始id
                miniProgram.path = path;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = title;                    // 小程序消息title
                msg.description = description;               // 小程序消息desc
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);

                // The mini program thumbnail gets a larger limit: 128 * 1024 = 131072 bytes.
                msg.thumbData = ImageUtils.bitmap2Bytes(thumb, 128 * 1024);//128K

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;

                api.sendReq(req);
            }
        });
    }

    /**
     * A null type yields only the millisecond value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //获取bitmap对象
    private void getBitmap(final Context context, String imageUrl, final onGetBitmapListener listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            listener.onSucceed(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_app));
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_logo_app)
                    .error(R.drawable.ic_logo_app)
                    .dontAnimate();

            Glide.with(context.getApplicationContext()).load(imageUrl).apply(requestOptions).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    int intrinsicWidth = resource.getIntrinsicWidth();
                    int intrinsicHeight = resource.getIntrinsicHeight();

                    // The drawable is drawn at its intrinsic size. ARGB_8888 (4 bytes per pixel)
                    // keeps transparency for non-opaque images, and RGB_565 (2 bytes per pixel)
                    // halves memory when no alpha is needed.
                    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    resource.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    resource.draw(canvas);

                    listener.onSucceed(bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    listener.onSucceed(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_app));
                }
            });
        }
    }

    /**
     * Called with the loaded image or with the logo fallback, so implementations have no separate
     * failure path.
     */
    public interface onGetBitmapListener {
        void onSucceed(Bitmap bitmap);
    }
}
