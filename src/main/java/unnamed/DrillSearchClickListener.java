package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

/**
 * Click listener for agency route drill;
 * opens the search.
 *
 */
public final class DrillSearchClickListener implements View.OnClickListener
{
  private AgencyRouteDrill drill;

  public DrillSearchClickListener(AgencyRouteDrill ard)
  {
    this.drill = ard;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public final void onClick(View view)
  {
	// Any click opens the drill activity's search, the same as the search key.
	this.drill.onSearchRequested();
  }
}
