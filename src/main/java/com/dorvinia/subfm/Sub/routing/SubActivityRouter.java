/*
 * Picks the activity to launch from a string resource of the form "group-item": "1-3" selects
 * group 1, item 3, which is SubCheckPlayControlTemplate3Activity. Group 1 covers items 1 to 14 and
 * group 2 covers items 1 to 5. Any other pair falls back to SubMainActivity, so a non-null Intent
 * is always returned.
 */
package com.dorvinia.subfm.Sub.routing;

import android.content.Context;
import android.content.Intent;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.Sub.activitis.SubMainActivity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckListTemplate1Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckListTemplate2Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckListTemplate3Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckListTemplate4Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckListTemplate5Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate1Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate2Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate3Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate4Activity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate5;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate6;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate7;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate9;
import com.dorvinia.subfm.Sub.check.activity.SubCheckRadioList18Activity;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate20RadioListActivity;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate21RadioListActivity;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate22HomePage;
import com.dorvinia.subfm.Sub.check.activity.SubTemplate23HomePage;
import com.dorvinia.subfm.Sub.template13.activities.SubTemp13HomeActivity;

public final class SubActivityRouter
{
  /**
   * Last parsed group and item, kept across calls; both start at 0, which routes to
   * SubMainActivity.
   */
  private static int groupIndex = 0;
  private static int itemIndex = 0;
  
  public static Intent resolveIntent(Context context)
  {
    // A value that does not split into exactly two parts leaves the previous indexes in place.
    String[] activityTemplate = App.context.getString(2131296261).split("-");
    if ((activityTemplate != null) && (activityTemplate.length == 2))
    {
      // Integer.parseInt throws NumberFormatException when either part is not a whole number, as
      // with "a-1", so the resource must hold two integers.
      groupIndex = Integer.parseInt(activityTemplate[0]);
      itemIndex = Integer.parseInt(activityTemplate[1]);
    }
    
    Intent intent = null;
    // The outer switch chooses the group and the inner one chooses the item within it.
    switch (groupIndex)
    {
    case 1:
      switch (itemIndex)
      {
      case 1:
        intent = new Intent(context, SubCheckPlayControlTemplate1Activity.class);
        break;
      
      case 2:
        intent = new Intent(context, SubCheckPlayControlTemplate2Activity.class);
        break;
      
      case 3:
        intent = new Intent(context, SubCheckPlayControlTemplate3Activity.class);
        break;
      
      case 4:
        intent = new Intent(context, SubCheckPlayControlTemplate4Activity.class);
        break;
      
      case 5:
        intent = new Intent(context, SubCheckPlayControlTemplate5.class);
        break;
      
      case 6:
        intent = new Intent(context, SubCheckPlayControlTemplate6.class);
        break;
      
      case 7:
        intent = new Intent(context, SubCheckPlayControlTemplate7.class);
        break;
      
      case 8:
        intent = new Intent(context, SubCheckRadioList18Activity.class);
        break;
      
      case 9:
        intent = new Intent(context, SubCheckPlayControlTemplate9.class);
        break;
      
      case 10:
        intent = new Intent(context, SubTemplate20RadioListActivity.class);
        break;
      
      case 11:
        intent = new Intent(context, SubTemplate21RadioListActivity.class);
        break;
      
      case 12:
        intent = new Intent(context, SubTemplate22HomePage.class);
        break;
      
      case 13:
        intent = new Intent(context, SubTemplate23HomePage.class);
        break;
      
      case 14:
        intent = new Intent(context, SubTemp13HomeActivity.class);
        break;
      
      // Unknown items inside group 1 still open the main activity.
      default:
        intent = new Intent(context, SubMainActivity.class);
      }
      break;
      
    case 2:
      switch (itemIndex)
      {
      case 1:
        intent = new Intent(context, SubCheckListTemplate1Activity.class);
        break;
      
      case 2:
        intent = new Intent(context, SubCheckListTemplate2Activity.class);
        break;
      
      case 3:
        intent = new Intent(context, SubCheckListTemplate3Activity.class);
        break;
      
      case 4:
        intent = new Intent(context, SubCheckListTemplate4Activity.class);
        break;
      
      case 5:
        intent = new Intent(context, SubCheckListTemplate5Activity.class);
        break;
      
      // Unknown items in group 2 get the same fallback.
      default:
        intent = new Intent(context, SubMainActivity.class);
      }
      break;
    
    // Any group other than 1 or 2, including the initial 0, goes to the main activity.
    default:
      intent = new Intent(context, SubMainActivity.class);
      break;
    }
    
    // Each call builds a new Intent with the given context, while the resource itself is read
    // through App.context.
    return intent;
  }
}
