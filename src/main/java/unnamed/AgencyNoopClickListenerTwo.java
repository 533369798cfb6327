/*
 * A second do-nothing dialog button listener for AgencyList; it ignores the click and keeps no
 * reference to the activity it is given.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.AgencyList;

/**
 * Noop Click Listener Two
 *
 */
public final class AgencyNoopClickListenerTwo implements
    DialogInterface.OnClickListener
{
  public AgencyNoopClickListenerTwo(AgencyList agencyList)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // dummy implementation
  }
}
