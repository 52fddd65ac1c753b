/*
 * Receives the result of the image load started by WeChatPlatform.doShare and continues the share
 * either way. On success the bitmap is compressed into a JPEG thumbnail and passed on, and on
 * failure the share goes ahead with no thumbnail. Start and cancel events are ignored, so a
 * cancelled load never reaches shareToWeChat.
 */
package com.dorvinia.subfm.share.platform;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

final class ShareImageCallback implements ImageLoadingListener {
    
    final WeChatPlatform owner;
    final BaseActivity activity;
    final HashMap params;
    
    ShareImageCallback(WeChatPlatform owner, BaseActivity activity, HashMap params) {
        this.owner = owner;
        this.activity = activity;
        this.params = params;
    }
    
    /**
     * Integer division means data is accepted below 33 KB (33,792 bytes). Quality steps go 100,
     * 100 again, 90, 80 and so on. If quality drops below 0, compress throws
     * IllegalArgumentException, which is caught, and null is returned, so the share proceeds
     * without a thumbnail.
     */
    private static byte[] compressThumbnail(Bitmap bitmap) {
        byte[] data = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int limit = 100;
            
            // recompress with lower quality until the thumbnail fits in 32 KB
            while (baos.size() / 1024 > 32) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, limit, baos);
                limit -= 10;
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            Logger.error(e);
        }
        
        return data;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {}

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null result from compressThumbnail is handled by shareToWeChat skipping the imageData
        // entry.
        owner.shareToWeChat(activity, compressThumbnail(bitmap), params);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.shareToWeChat(activity, null, params);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {}
    
}
