/*
 * Click listener that calls the route drill's onSearchRequested on each click of the view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillSearchClickListener
	implements View.OnClickListener
{	private RouteDrill drill;

	public RouteDrillSearchClickListener(RouteDrill drill)
	{	this.drill = drill;
	}

	public final void onClick(View view)
	{	this.drill.onSearchRequested();
	}
}
