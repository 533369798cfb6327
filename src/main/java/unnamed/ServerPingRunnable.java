/*
 * Runnable that posts message 0 to AgencyList's start handler and turns any exception during that
 * post into a server-problem toast.
 */
package unnamed;

import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyList;

/**
 * Posts the start message to the AgencyList's handler.
 *
 */
public final class ServerPingRunnable implements Runnable
{
  private AgencyList agencyList;

  public ServerPingRunnable(AgencyList agencyList)
  {
    this.agencyList = agencyList;
  }

  public final void run()
  {
    try
    {
      // Only the what value 0 is sent; the handler decides what it starts.
      AgencyList.getStartHandler(this.agencyList).sendEmptyMessage(0);
    }
    catch (Exception e)
    {
      // The toast uses AgencyList's progress context, not this runnable's activity reference.
      Toast.makeText(
         AgencyList.getProgressContext(),
         "There seems to be a problem with the Server at this time.Please try again later!",
         Toast.LENGTH_LONG).show();
    }
  }
}
