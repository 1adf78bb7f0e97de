/*
 * View that draws one dotted vertical line along its left edge in the line_dotted color, spanning
 * its full height.
 */
package com.cysaNix.cplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VerticalLineView extends View {
	
	public VerticalLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		linePaint.setColor(context.getResources().getColor(R.color.line_dotted));
		linePaint.setStyle(Style.STROKE);		
		linePath.moveTo(0f,0.1f);
		linePath.lineTo(0.5f, 0.1f);		
		float[] intervals=new float[]{10,5,5,5};
		// A 10 px dash, 5 px gap, 5 px dash and 5 px gap repeat every 25 px, starting 1 px into
		// the pattern.
		dashEffect=new DashPathEffect(intervals,1);
	}
	float[] linePoints = new float[]{0,0,0,1};
	private Paint linePaint=new Paint();
	private Path linePath = new Path();
	private DashPathEffect dashEffect;
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Units are pixels, as the dash intervals are, so {0,0,0,height} runs the whole height at
		// x=0.
		linePoints[3] = this.getHeight();
		linePaint.setPathEffect(dashEffect);
		canvas.drawLines(linePoints,linePaint);
		
	}

}
