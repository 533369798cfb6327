/*
 * Dialog button listener for AgencyList that does nothing on click; the constructor keeps no
 * reference to the activity.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.AgencyList;

/**
 * Noop Click Listener
 *
 */
public final class AgencyNoopClickListener implements DialogInterface.OnClickListener
{
  public AgencyNoopClickListener(AgencyList agencyList)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // dummy implementation
  }
}
