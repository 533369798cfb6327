/*
 * Reacts to the end of an agency request: what 1 shows a server-problem toast, and any other value
 * opens AgencyRouteList for a result with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyList;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyResultHandler extends Handler
{
  private AgencyList agencyList;

  public AgencyResultHandler(AgencyList agencyList)
  {
    this.agencyList = agencyList;
  }

  public final void handleMessage(Message msg)
  {
    // Only the value 1 counts as failure; 0 or any other value opens the route list.
    if (msg.what == 1)
    {
      Toast.makeText(
    		  AgencyList.getProgressContext(),
          "There seems to be a problem with the Server at this time.Please try again later!",
          Toast.LENGTH_LONG).show();
    }
    else
    {
      Intent arListIntent = new Intent(AgencyList.getProgressContext(), AgencyRouteList.class);
      this.agencyList.startActivityForResult(arListIntent, 0);
    }
  }
}
