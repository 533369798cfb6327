/*
 * Button whose background switches between the pressed and normal right-half drawables on every
 * draw, picked from isPressed(), before the superclass draws its content over it.
 */
package org.dravilix.anystop.lametro.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import org.dravilix.anystop.lametro.R;

public class HalfButtonR extends Button {

  public HalfButtonR(Context context, AttributeSet attrs){
    super(context,attrs);
  }

  public HalfButtonR(Context context, AttributeSet attrs, int defStyle){
    super(context,attrs,defStyle);
  }

  /**
   * Handle the pressed state.
   *
   */
  @Override
  public void onDraw(Canvas canvas){
    // The choice is made again on each draw, so the background follows the press state with no
    // separate state listener.
    if (isPressed())
      this.setBackgroundResource(R.drawable.hbuttonright_pressed);
    else
      this.setBackgroundResource(R.drawable.hbuttonright_norm);
    super.onDraw(canvas);
  }
}
