/*
 * Click listener that opens the route list's search by calling its onSearchRequested on each click
 * of the view it is attached to.
 */
package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListSearchClickListener
	implements View.OnClickListener
{	private AgencyRouteList list;

	public AgencyRouteListSearchClickListener(AgencyRouteList list)
	{	this.list = list;
	}

	public final void onClick(View view)
	{	this.list.onSearchRequested();
	}
}
