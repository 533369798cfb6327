package org.dravilix.anystop.lametro.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size in steps of 4 until the lines fit the given height.
 */
public class SelfResizingTextView
  extends TextView
{

  /**
   * A textSize of -1 means no resize values were given, and onDraw leaves the size alone.
   */
  private int maxHeight, textSize = -1, minTextSize = -1;

  /**
   * @param context
   */
  public SelfResizingTextView(Context context){
    super(context);
  }

  /**
   * @param context
   */
  public SelfResizingTextView(Context context, int textSize, int minTextSize, int maxLines, int height){
    super(context);
    this.textSize = textSize;
    this.minTextSize = minTextSize;
    maxHeight = height;
    setTextSize(TypedValue.COMPLEX_UNIT_SP,this.textSize);
  }

  public SelfResizingTextView(Context context, AttributeSet attributeSet){
    super(context, attributeSet);
  }


  @Override
  public void onDraw(final Canvas canvas){
    super.onDraw(canvas);
    if (textSize != -1){
      // Estimates height as line count times the sp size. For example, 3 lines at 20 gives 60,
      // which is compared with maxHeight.
      int pixelHeight = this.getLineCount() * (textSize);
      
      // Steps down by 4 only while the result stays at or above minTextSize. invalidate redraws
      // and checks again, so the size keeps shrinking until the text fits or the floor is reached.
      if ((pixelHeight > maxHeight) && (textSize - 4 >= minTextSize)){
        this.textSize -= 4;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.invalidate();
      }
    }
  }


  /* Sets the text size limits and the height used when resizing. */
  public void setResizeParams(int textSize, int minTextSize, int maxLines, int height){
    this.textSize = textSize;
    this.minTextSize = minTextSize;
    maxHeight = height;
    setTextSize(TypedValue.COMPLEX_UNIT_SP,this.textSize);
    this.invalidate();
  }

}
