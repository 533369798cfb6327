package unnamed;

import org.dravilix.anystop.lametro.activities.AgencyList;

/**
 * Thread that loads the data for the selected entry of the agency list.
 * Dismisses the progress dialog on success and reports success or
 * failure to the AgencyList handlers.
 *
 */
public final class AgencyRoutesFetcher extends Thread
{
  private AgencyList agencyList;

  public AgencyRoutesFetcher(AgencyList agencyList)
  {
    this.agencyList = agencyList;
  }

  public final void run()
  {
    try
    {
      // Runs off the UI thread and picks the entry by the shared AppState.selectedIndex.
      QueryParams sdParams = this.agencyList.routeList.get(AppState.selectedIndex);
      
      AppState.fetchSchedule(sdParams);
        
    }
    catch (DataParseException e)
    {
      // On a parse error this sends what 1 and returns without dismissing the dialog here.
      AgencyList.getFailureHandler(this.agencyList).sendEmptyMessage(1);
      return;
    }
    // The dialog is dismissed before success is signalled.
    this.agencyList.progressDialog.dismiss();
    AgencyList.getSuccessHandler(this.agencyList).sendEmptyMessage(0);
  }
}
