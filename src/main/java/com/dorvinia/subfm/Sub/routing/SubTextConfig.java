/*
 * Static accessors for app constants held in string resources and for download details held in
 * stored settings. For the download details, an empty value under the first settings key falls
 * back to a second key.
 */
package com.dorvinia.subfm.Sub.routing;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.util.StringUtils;

public final class SubTextConfig
{
  public static final String getWeixinKey()
  {
    return App.context.getString(2131296260);
  }
  
  public static int getAppId()
  {
    String appId = App.context.getString(2131296259);
    // Throws NumberFormatException if the resource does not hold an integer.
    return Integer.parseInt(appId);
  }
  
  public static String getAppDownPackage()
  {
    String packageName = AppContext.getStorage().settings.getString(1011);
    if (StringUtils.isEmpty(packageName))
      packageName = AppContext.getStorage().settings.getString(1009);
    return packageName;
  }
  
  public static String getAppDownUrl()
  {
    String url = AppContext.getStorage().settings.getString(1002);
    if (StringUtils.isEmpty(url))
      url = AppContext.getStorage().settings.getString(1008);
    return url;
  }
  
  public static String getAppPathName()
  {
    return App.context.getString(2131296257);
  }
}
