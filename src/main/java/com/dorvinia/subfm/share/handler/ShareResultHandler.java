/*
 * Receives share outcomes from the share layer and turns them into user feedback on the handler's
 * thread. Each callback packs the outcome into a message and posts it: what is 1; arg1 is 1 for
 * success, 2 for error and 3 for cancel; arg2 is the platform id. obj holds a ShareEvent with
 * track id and text, but only when the target is a ShareParamsBuilder. handleMessage then awards
 * points, shows dialogs and toasts, records the share and bumps the track's share count.
 */
package com.dorvinia.subfm.share.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.promo.PointsApi;
import com.dorvinia.subfm.sync.ShareRecord;
import com.dorvinia.subfm.sync.SyncTask;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.share.Platform;
import com.dorvinia.subfm.share.PlatformRegistry;
import com.dorvinia.subfm.share.ShareCallback;
import com.dorvinia.subfm.share.ShareTarget;
import com.dorvinia.subfm.share.content.ShareParamsBuilder;
import com.dorvinia.subfm.util.ToastUtils;

public final class ShareResultHandler implements Handler.Callback, ShareCallback {

    private Context mContext;
    private Handler mHandler;

    public ShareResultHandler(Context context) {
        mContext = context;
        // Handler(Callback) binds to the Looper of the constructing thread, so this object must be
        // created on a thread that has one. Messages are then handled there, whichever thread
        // reports the outcome.
        mHandler = new Handler(this);
    }

    @Override
    public final void onShareComplete(int platId, ShareTarget target, String text) {
        Logger.debug("devlog platId = %s, text = %s", platId, text);
        // obtainMessage takes a pooled message already targeted at this handler.
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 1;
        msg.arg2 = platId;
        // Other targets send no event, so the success path skips recording and the error path
        // shows the generic message.
        if (target != null && target instanceof ShareParamsBuilder) {
            // 获得trackId并作为参数传递
            ShareParamsBuilder shareParams = (ShareParamsBuilder) target;
            long trackId = shareParams.mTrackId;
            msg.obj = new ShareEvent(trackId, text);
        }
        mHandler.sendMessage(msg);

    }

    @Override
    public final void onShareError(int platId, ShareTarget target, String text) {
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 2;
        msg.arg2 = platId;
        if (target != null && target instanceof ShareParamsBuilder) {
            ShareParamsBuilder shareParams = (ShareParamsBuilder) target;
            long trackId = shareParams.mTrackId;
            // For errors the text carries an error class name, which handleMessage matches to pick
            // a toast.
            msg.obj = new ShareEvent(trackId, text);
        }
        mHandler.sendMessage(msg);

    }

    @Override
    public final void onShareCancel(int platId, ShareTarget target, String text) {
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 3;
        msg.arg2 = platId;
        if (target != null && target instanceof ShareParamsBuilder) {
            ShareParamsBuilder shareParams = (ShareParamsBuilder) target;
            long trackId = shareParams.mTrackId;
            msg.obj = new ShareEvent(trackId, text);
        }
        mHandler.sendMessage(msg);

    }

    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                switch (msg.arg1) {
                    case 1:
                        Program p;
                        // 分享成功
                        PointsApi.incrementPoints(1);
                        // 显示赚积分提示框
                        Dialog pointAddDialog = PromptDialogs.createPointsDialog(mContext);
                        try {
                            // A failure to show the dialog is ignored, so the toast and the
                            // recording still run.
                            pointAddDialog.show();
                        } catch (Exception e) {
                            // ignore
                        }

                        ToastUtils.show(mContext, mContext.getResources()
                                .getString(R.string.share_result_success));
                        // Points, the dialog and the toast above happen on every success;
                        // recording and counting need both an event and a registered platform.
                        if (msg.obj != null) {
                            String eventName = "";
                            Platform platform = PlatformRegistry.getInstance().getPlatform(msg.arg2);
                            if (platform != null) {
                                eventName = platform != null ? platform.getName() : "";
                                ShareEvent shareEvent = (ShareEvent) msg.obj;
                                // 转发记录
                                ShareRecord record = new ShareRecord(shareEvent.trackId,
                                        shareEvent.text, platform.getId(), eventName);
                                // The record carries the track id, the shared text, the platform
                                // id and its name, and goes out as a sync task through the network
                                // layer.
                                AppContext.getNetwork().send(new SyncTask(record));

                                // 当分享成功时，尝试将分享数+1
                                p = AppContext.getStorage().programStorage.getProgram(shareEvent.trackId);
                                if (p != null) {
                                    // Only the cached program's count changes; the notification on
                                    // its stats key lets observers of that track refresh.
                                    p.sharedCount++;
                                    AppContext.getNotificationCenter().post(
                                            Program.getStatsKey(shareEvent.trackId), null);
                                }
                            }
                        }

                        break;
                    case 2:
                        // 分享失败
                        String errorClass = msg.obj != null ? ((ShareEvent) msg.obj).text : null;
                        // Two error names share one message, each other known name has its own,
                        // and unknown names get the generic error.
                        if ("WechatClientNotExistException".equals(errorClass)
                                || "WechatTimelineNotSupportedException".equals(errorClass)) {

                            ToastUtils.show(mContext, mContext.getResources().getString(
                                    R.string.share_failed_wechat_not_supported));

                        } else if ("GooglePlusClientNotExistException".equals(errorClass)) {

                            ToastUtils.show(mContext, mContext.getResources().getString(
                                    R.string.share_failed_google_plus_not_supported));

                        } else if ("QQClientNotExistException".equals(errorClass)) {

                            ToastUtils.show(mContext, mContext.getResources().getString(
                                    R.string.share_failed_qq_not_supported));

                        } else {

                            ToastUtils.show(mContext, mContext.getResources().getString(
                                    R.string.share_result_error));

                        }
                        break;
                    case 3:
                        // 分享取消
                        ToastUtils.show(
                                mContext,
                                mContext.getResources().getString(R.string.share_result_cancel));
                }
                break;

            default:
                break;
        }
        // Returning true marks every message as handled, including ones with an unknown what
        // value.
        return true;
    }
}
