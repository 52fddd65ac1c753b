package com.dorvinia.subfm.Sub.routing;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.util.StringUtils;

public final class SubTextConfig
{
  public static final String getDefaultTitle()
  {
    return App.context.getString(2131296260);
  }
  
  public static int getPageSize()
  {
    String pageSize = App.context.getString(2131296259);
    return Integer.parseInt(pageSize);
  }
  
  public static String getPreferredUrl()
  {
    String preferredUrl = AppContext.getStorage().settings.getString(1011);
    if (StringUtils.isEmpty(preferredUrl))
      preferredUrl = AppContext.getStorage().settings.getString(1009);
    return preferredUrl;
  }
  
  public static String getFallbackUrl()
  {
    String fallbackUrl = AppContext.getStorage().settings.getString(1002);
    if (StringUtils.isEmpty(fallbackUrl))
      fallbackUrl = AppContext.getStorage().settings.getString(1008);
    return fallbackUrl;
  }
  
  public static String getFeedbackUrl()
  {
    return App.context.getString(2131296257);
  }
}
