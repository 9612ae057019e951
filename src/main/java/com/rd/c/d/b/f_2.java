/*
 * Draws one indicator circle for a scale animation frame, choosing the radius and color for each
 * position from the animation value or from the defaults.
 */
package com.rd.c.d.b;

import android.graphics.Canvas;
import android.graphics.Paint;

public class f_2
  extends a
{
  public f_2(Paint paint, com.rd.c.c.a settings)
  {
    super(paint, settings);
  }
  
  public void a(Canvas canvas, com.rd.b.c.a value, int position, int coordinateX, int coordinateY)
  {
    // Any other value type draws nothing.
    if (!(value instanceof com.rd.b.c.b.d)) {
      return;
    }
    com.rd.b.c.b.d scaleValue = (com.rd.b.c.b.d)value;
    float radius = b_3.l();
    int color = b_3.o();
    int selectedPosition = b_3.p();
    int selectingPosition = b_3.q();
    int lastSelectedPosition = b_3.e();
    // positions that take part in the animation use the animated radius and color
    if (b_3.x())
    {
      // The position being moved to takes the e()/a() pair and the position being left takes
      // f()/b(). All others keep the defaults.
      if (position == selectingPosition)
      {
        radius = scaleValue.e();
        color = scaleValue.a();
      }
      else if (position == selectedPosition)
      {
        radius = scaleValue.f();
        color = scaleValue.b();
      }
    }
    else
    {
      // Without that flag, the same pairs go to the current and the previously selected positions.
      if (position == selectedPosition)
      {
        radius = scaleValue.e();
        color = scaleValue.a();
      }
      else if (position == lastSelectedPosition)
      {
        radius = scaleValue.f();
        color = scaleValue.b();
      }
    }
    // The paint is a field reused across calls, so its color must be set before every draw.
    a_4.setColor(color);
    canvas.drawCircle(coordinateX, coordinateY, radius, a_4);
  }
}
