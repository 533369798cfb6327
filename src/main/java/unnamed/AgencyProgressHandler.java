/*
 * On any message, shows a progress dialog naming AgencyList.agencyName and starts an
 * AgencyRoutesFetcher thread for the same activity; the message contents are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyList;

public final class AgencyProgressHandler extends Handler
{
  /**
   * Handle dialog showing for AgencyList
   *
   */
  private AgencyList agencyList;

  public AgencyProgressHandler(AgencyList agencyList)
  {
    this.agencyList = agencyList;
  }

  public final void handleMessage(Message msg)
  {
    AgencyRoutesFetcher rfThread = new AgencyRoutesFetcher(this.agencyList);
    // The dialog is stored on the activity before the thread starts, so progressDialog is set when
    // the fetcher later dismisses it.
    this.agencyList.progressDialog = ProgressDialog.show(
    		AgencyList.getProgressContext(), "Getting Agency Routes", "Contacting the Server:\nRoutes List for:\n"
        + AgencyList.agencyName, true, false);
    rfThread.start();
  }
}
