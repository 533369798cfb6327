/*
 * ArrayAdapter over the FavRoutes routeKeys list that builds one themed row per key, with a
 * formatted route label, a rail icon and a visible favorite checkbox loaded from FavoritesManager.
 * FavRoutesCheckListener is attached to the box and maps its index back to the key when the user
 * toggles it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.FavRoutes;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

/**
 * Custom adapter for the favorite routes.
 *
 */
public final class FavRoutesAdapter
    extends ArrayAdapter
{
  final FavRoutes routes;
  private Activity activity;

  public FavRoutesAdapter(FavRoutes routes, Activity activity)
  {
    // routeKeys is the backing list, so row count and the key lookups in getView come from one
    // list.
    super(activity, R.layout.sched, routes.routeKeys);
    this.routes = routes;
    this.activity = activity;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    // A new row is inflated on every call; convertView is not reused.
    View row = inflater.inflate(R.layout.sched, null);
    TextView listLabel = (TextView) row.findViewById(R.id.dir_label);
    TextView listSubLabel = (TextView) row.findViewById(R.id.dir_subinfo);
    IndexCheck favCheck = (IndexCheck) row.findViewById(R.id.favbox);
    String listLabelS = null;
    
    // The theme is applied before the row-specific backgrounds and texts are set, so those
    // settings come after it.
    AppState.applyTheme(row);

    favCheck.index = position;
    favCheck.setOnCheckedChangeListener(new FavRoutesCheckListener(this));
    FavoritesManager favMgr = FavoritesManager.getInstance();
    // FavRoutesCheckListener returns early while this flag is set, so loading the stored state
    // adds or removes nothing and shows no toast.
    favCheck.suppressListener = true;
    favCheck.setChecked(favMgr.isFavoriteRoute(this.routes.routeKeys.get(position)));
    favCheck.suppressListener = false;
    favCheck.setVisibility(View.VISIBLE);
    
    // Even positions get the selector background; odd rows keep the themed one.
    if (position % 2 == 0){
      row.setBackgroundResource(R.drawable.cust_list_selector);
    }
    
    //Strip the "r_" prefix from the route key in favorites.
    if(AppState.isRemoteMode()){
    	// replace removes every "r_" in the key, not just a leading one; for example "r_720 "
    	// becomes "720".
    	listLabelS = this.routes.routeKeys.get(position).replace("r_", "").trim();
    } else 
    	listLabelS = this.routes.routeKeys.get(position).trim();
    
    
    listLabel.setText(RouteNameUtil.formatRouteName(listLabelS));

    
    ImageView icon = (ImageView) row.findViewById(R.id.icon);
    
    // setHeight takes pixels, so the sub-label shrinks to a 3-pixel strip.
    listSubLabel.setHeight(3);
    icon.setImageResource(R.drawable.rail);
      
    return row;
  }
}
