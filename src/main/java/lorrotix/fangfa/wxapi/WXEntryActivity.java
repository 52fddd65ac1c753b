/*
 * Activity that either sends a share request to WeChat or receives WeChat's reply, then closes.
 * createShareIntent builds an intent flagged from_self that carries a scene number and a share
 * bundle. onCreate sees that flag, turns the bundle into a media message and sends it through the
 * API object it creates and registers first. Without the flag, or when a new intent arrives, the
 * intent goes to the API, which calls back onReq or onResp. onResp recovers the scene from the
 * transaction's first character and reports cancel, success or error to the matching registered
 * platform's listener.
 */
package lorrotix.fangfa.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.share.Platform;
import com.dorvinia.subfm.share.PlatformRegistry;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.ToastUtils;

public class WXEntryActivity extends BaseActivity
  implements IWXAPIEventHandler
{
  /**
   * Set only in onCreate, so onNewIntent depends on onCreate having run first.
   */
  private IWXAPI wxApi;

  /**
   * The from_self extra is what makes onCreate send a share rather than handle a WeChat callback.
   */
  public static Intent createShareIntent(Context context, int scene, Bundle shareData)
  {
    ActivityIntentBuilder builder = new ActivityIntentBuilder(context, WXEntryActivity.class);
    builder.intent.putExtra("from_self", true);
    builder.putExtra("scene", scene);
    builder.intent.putExtra("share_data", shareData);
    return builder.intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.wxApi = WXAPIFactory.createWXAPI(this, SubTextConfig.getWeixinKey(), true);
    this.wxApi.registerApp(SubTextConfig.getWeixinKey());
    // Any intent without from_self, including a null one, is passed to the API as a callback.
    if ((getIntent() != null) && (getIntent().getBooleanExtra("from_self", false)))
    {
      // Scene falls back to 0 when the extra is absent.
      int scene = getIntent().getIntExtra("scene", 0);
      Bundle shareData = getIntent().getBundleExtra("share_data");
      if (shareData != null)
      {
        String comment = shareData.getString("comment");
        WXMediaMessage.IMediaObject mediaObject = null;
        Logger.debug("zhangsan share_type = %s", shareData.getString("SHARE_TYPE"));
        // A SHARE_TYPE other than audio, web or text leaves mediaObject null.
        if ("audio".equals(shareData.getString("SHARE_TYPE")))
        {
          WXMusicObject musicObject = new WXMusicObject();
          mediaObject = musicObject;
          // Both music page URLs take the plain url key, while the two data URLs come from the
          // separate musicUrlHigh and musicUrl keys.
          musicObject.musicUrl = musicObject.musicLowBandUrl = shareData.getString("url");
          musicObject.musicDataUrl = shareData.getString("musicUrlHigh");
          musicObject.musicLowBandDataUrl = shareData.getString("musicUrl");
        }
        else if ("web".equals(shareData.getString("SHARE_TYPE")))
        {
          WXWebpageObject webpageObject = new WXWebpageObject();
          mediaObject = webpageObject;
          webpageObject.webpageUrl = shareData.getString("url");
        }
        else if ("text".equals(shareData.getString("SHARE_TYPE")))
        {
          mediaObject = new WXTextObject(shareData.getString("text"));
        }
        if (mediaObject == null)
        {
          // With an unknown share type, a toast from a string resource is shown and nothing is
          // sent.
          ToastUtils.show(this, getString(2131296486));
        }
        else
        {
          WXMediaMessage message = new WXMediaMessage();
          message.mediaObject = mediaObject;
          message.title = shareData.getString("title");
          message.description = comment;
          message.thumbData = shareData.getByteArray("imageData");
          SendMessageToWX.Req req = new SendMessageToWX.Req();
          // The transaction begins with the scene digit so that onResp can recover it; scene 1
          // gives "1music" followed by the current milliseconds.
          req.transaction = (String.valueOf(scene) + "music" + System.currentTimeMillis());
          req.message = message;
          req.scene = scene;
          this.wxApi.sendReq(req);
        }
      }
      // The activity finishes whether or not a request was sent, including when shareData is null.
      finish();
    }
    else
    {
      this.wxApi.handleIntent(getIntent(), this);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    Logger.debug("zhangsan WXEntryActiivty.onNewIntent running");
    // Updating the stored intent keeps getIntent in step with the latest delivery.
    setIntent(intent);
    this.wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req)
  {
  }

  @Override
  public void onResp(BaseResp resp)
  {
    // The transaction starts with the scene number set in onCreate.
    int scene = (resp.transaction != null) && (resp.transaction.charAt(0) == '1') ? 1 : 0;
    // Only a first character of '1' yields platform 23; a null transaction or any other first
    // digit, such as '2', yields 22.
    Platform platform = PlatformRegistry.getInstance().getPlatform(scene == 1 ? 23 : 22);
    // No listener is called if the platform is not registered or has no listener.
    if ((platform != null) && (platform.getListener() != null))
    {
      // errCode -2 maps to cancel and 0 to success; every other code is reported as an error, each
      // with the same fixed label.
      switch (resp.errCode)
      {
      case -2:
        platform.getListener().onCancel(platform.getId(), "微信分享");
        break;
      case 0:
        platform.getListener().onSuccess(platform.getId(), "微信分享");
        break;
      default:
        platform.getListener().onError(platform.getId(), "微信分享");
        break;
      }
    }
  }
}
