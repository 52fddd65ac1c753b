package lorrotix.fangfa.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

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
  private IWXAPI wxApi;

  public static Intent createShareIntent(Context paramContext, int paramInt, Bundle paramBundle)
  {
    ActivityIntentBuilder localActivityIntentBuilder = new ActivityIntentBuilder(paramContext, WXEntryActivity.class);
    localActivityIntentBuilder.intent.putExtra("from_self", true);
    localActivityIntentBuilder.putExtra("scene", paramInt);
    localActivityIntentBuilder.intent.putExtra("share_data", (Parcelable) paramBundle);
    return localActivityIntentBuilder.intent;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.wxApi = WXAPIFactory.createWXAPI(this, SubTextConfig.getWeixinKey(), true);
    this.wxApi.registerApp(SubTextConfig.getWeixinKey());
    if ((getIntent() != null) && (getIntent().getBooleanExtra("from_self", false)))
    {
      int i = getIntent().getIntExtra("scene", 0);
      Bundle shareData = getIntent().getBundleExtra("share_data");
      if (shareData != null)
      {
        String str = shareData.getString("comment");
        WXMediaMessage.IMediaObject localObject = null;
        Logger.debug("zhangsan share_type = %s", shareData.getString("SHARE_TYPE"));
        if ("audio".equals(shareData.getString("SHARE_TYPE")))
        {
          WXMusicObject localWXMusicObject = new WXMusicObject();
          localObject = localWXMusicObject;
          localWXMusicObject.musicUrl = localWXMusicObject.musicLowBandUrl = shareData.getString("url");
          localWXMusicObject.musicDataUrl = shareData.getString("musicUrlHigh");
          localWXMusicObject.musicLowBandDataUrl = shareData.getString("musicUrl");
        }
        else if ("web".equals(shareData.getString("SHARE_TYPE")))
        {
          WXWebpageObject localWXWebpageObject = new WXWebpageObject();
          localObject = localWXWebpageObject;
          localWXWebpageObject.webpageUrl = shareData.getString("url");
        }
        else if ("text".equals(shareData.getString("SHARE_TYPE")))
        {
          localObject = new WXTextObject(shareData.getString("text"));
        }
        if (localObject == null)
        {
          ToastUtils.show(this, getString(2131296486));
        }
        else
        {
          WXMediaMessage localWXMediaMessage = new WXMediaMessage();
          localWXMediaMessage.mediaObject = localObject;
          localWXMediaMessage.title = shareData.getString("title");
          localWXMediaMessage.description = str;
          localWXMediaMessage.thumbData = shareData.getByteArray("imageData");
          SendMessageToWX.Req localReq = new SendMessageToWX.Req();
          localReq.transaction = (String.valueOf(i) + "music" + System.currentTimeMillis());
          localReq.message = localWXMediaMessage;
          localReq.scene = i;
          this.wxApi.sendReq(localReq);
        }
      }
      finish();
    }
    else
    {
      this.wxApi.handleIntent(getIntent(), this);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    Logger.debug("zhangsan WXEntryActiivty.onNewIntent running");
    setIntent(paramIntent);
    this.wxApi.handleIntent(paramIntent, this);
  }

  @Override
  public void onReq(BaseReq paramBaseReq)
  {
  }

  @Override
  public void onResp(BaseResp paramBaseResp)
  {
    // The transaction starts with the scene number set in onCreate.
    int i = (paramBaseResp.transaction != null) && (paramBaseResp.transaction.charAt(0) == '1') ? 1 : 0;
    Platform platform = PlatformRegistry.getInstance().getPlatform(i == 1 ? 23 : 22);
    if ((platform != null) && (platform.getListener() != null))
    {
      switch (paramBaseResp.errCode)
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
