/*
 * A CheckBox carrying two public fields that adapters fill in while building list rows, so one
 * shared check listener can find the row's data and tell a user's click apart from a checked state
 * set in code.
 */
package org.dravilix.anystop.lametro.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** Checkbox which has a "listView index" property */
public class IndexCheck
  extends CheckBox
{
  /**
   * The row position in the adapter's backing list, set in getView so the listener can index that
   * list.
   */
  public int index;
  /**
   * Raised only around a setChecked call made in code; a listener that reads it returns early and
   * leaves favorites unchanged.
   */
  public boolean suppressListener = false;

  public IndexCheck(Context context){
    super(context);
  }

  public IndexCheck(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  
  public IndexCheck(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs,defStyle);
  }

}
