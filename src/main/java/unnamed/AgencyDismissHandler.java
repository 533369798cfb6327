/*
 * Message handler for AgencyList: it shows a fetch or parse error depending on the message's what
 * value, then closes the activity's progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyList;

/**
 * Handle dialog dismissal for AgencyList
 *
 */
public final class AgencyDismissHandler extends Handler
{
  private AgencyList agencyList;

  public AgencyDismissHandler(AgencyList agencyList)
  {
    this.agencyList = agencyList;
  }

  public final void handleMessage(Message msg)
  {
    // what 0 shows the fetch error and what 1 the parse error; any other value only closes the
    // dialog.
    if (msg.what == 0)
    {
      AgencyList.showFetchError(this.agencyList);
    }
    if (msg.what == 1)
    {
      AgencyList.showParseError(this.agencyList);
    }
    // Any exception from dismiss is swallowed, for example when progressDialog was never assigned
    // and is null.
    try
    {
      this.agencyList.progressDialog.dismiss();
    }
    catch (Exception e)
    {
      //Ignore
    }
  }
}
