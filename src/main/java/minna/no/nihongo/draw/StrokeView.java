/*
 * Animates stroke order from SVG path data. The stored string holds paths separated by "##"; each
 * one is parsed, scaled by scaleMatrix, added to the grey outline spath and also kept alone in
 * items. onMeasure sets the stroke widths and fixes the scale from the first measured width.
 * onDraw parses the strokes on the first draw, paints the tiled grid and the outline, then extends
 * the blue path along the current stroke a little each frame. After the last stroke it clears the
 * path and starts again.
 */
package minna.no.nihongo.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.larvalabs.svgandroid.SVGParser;

import java.util.ArrayList;

public class StrokeView extends View {
	Context mcontext;
	Handler hander;
	
	int numStroke;
	PathMeasure measure;
	float distance, speed;
	float[] pos, tan;
	boolean DRAW_STROKE;
	
	private final Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint pencilPaint, spencilPaint;
	private final float strokeWidth = 2.5f;
	private final Path path = new Path();
	private final Path spath = new Path();
	private final Matrix scaleMatrix = new Matrix();
	private float scaleUnit = -1f;
	private String dbPath;

	private ArrayList<Path> items;

	public StrokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		numStroke = 0;
		DRAW_STROKE = false;
		mcontext = context;
		// No path comes from a layout, so the grid shows without strokes.
		dbPath = "";
		init();
	}

	public StrokeView(Context context, String path) {
		super(context);
		numStroke = 0;
		DRAW_STROKE = false;
		mcontext = context;
		dbPath = path;
		init();
	}

	private void init() {
		hander = new Handler();
		measure = new PathMeasure();
		
		pencilPaint = new Paint();
		pencilPaint.setAntiAlias(true);
		pencilPaint.setDither(true);
		pencilPaint.setColor(Color.parseColor("#239bec"));
		pencilPaint.setStyle(Paint.Style.STROKE);
		pencilPaint.setStrokeJoin(Paint.Join.ROUND);
		pencilPaint.setStrokeCap(Paint.Cap.ROUND);		
		
		spencilPaint = new Paint();
		spencilPaint.setAntiAlias(true);
		spencilPaint.setDither(true);
		spencilPaint.setColor(Color.parseColor("#999999"));
		spencilPaint.setStyle(Paint.Style.STROKE);
		spencilPaint.setStrokeJoin(Paint.Join.ROUND);		
		spencilPaint.setStrokeCap(Paint.Cap.ROUND);
		
		items = new ArrayList<Path>();
		speed = 0f;
		distance = 0f;
		pos = new float[2];
		tan = new float[2];
		
		// set the shader
		bgPaint.setShader(new BitmapShader(getBackgroundBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	/**
	 * The tile is filled with one colour, then an inset rectangle in another colour leaves a
	 * half-pixel border on each edge. Repeated by the shader, this draws grid lines every 40
	 * pixels.
	 */
	private Bitmap getBackgroundBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		float unit = 0.5f;
		
		paint.setColor(Color.parseColor("#fffffff0"));
		
		canvas.drawColor(Color.parseColor("#ffdcdcdc"));
		canvas.drawRect(unit, unit, 40 - unit, 40 - unit, paint);
		
		return bitmap;
	}

	/**
	 * Sets the flag first so onDraw parses the data only once. It runs on the first draw, after
	 * onMeasure has set scaleMatrix, so the strokes are scaled to the view.
	 */
	private void drawStoke() {
		DRAW_STROKE = true;
		items.clear();
		
		String[] paths = dbPath.split("##");
		for (String p : paths) {
			Path strokePath = SVGParser.parsePath(p);
			strokePath.transform(scaleMatrix);
			spath.addPath(strokePath);
			items.add(strokePath);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!DRAW_STROKE) {
			drawStoke();
		}
		
		canvas.drawPaint(bgPaint);

		canvas.drawPath(spath, spencilPaint);
				
		// After the last stroke the animation wraps: the blue path is emptied and drawing starts
		// again from the first stroke.
		if (numStroke >= items.size()) {
			// reset data
			path.reset();
			numStroke = 0;
		}

		measure.setPath(items.get(numStroke), false);
		if (distance < measure.getLength()) {
			measure.getPosTan(distance, pos, tan);
			// The start of each stroke begins a new contour with moveTo, so it is not joined by a
			// line to the end of the previous stroke.
			if (distance == 0f) {
				speed = measure.getLength() / 100;
				path.moveTo(pos[0], pos[1]);
			}
			
			// The path advances 2 scaled units per frame, so a stroke 100 pixels long takes 50
			// frames to trace.
			distance += 2;
			path.lineTo(pos[0], pos[1]);
			canvas.drawPath(path, pencilPaint);
		} else {
			// The blue path is not reset here, so finished strokes stay drawn while the next one
			// is traced.
			distance = 0f;
			numStroke++;
		}

		// Requesting a redraw on every frame keeps the animation looping for as long as the view
		// is shown.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// AT_MOST with a large size, so a wrap_content height gets a large
			// upper bound.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911,
					MeasureSpec.AT_MOST);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		float density = mcontext.getResources().getDisplayMetrics().density; 
		// The blue stroke is one pixel wider than the grey outline so it covers it. Example: at
		// density 2 the widths are 2.5 * 2 + 1 = 6 and 5.
		pencilPaint.setStrokeWidth(strokeWidth * density + 1);
		spencilPaint.setStrokeWidth(strokeWidth * density);
		
		int width = getMeasuredWidth();
		setMeasuredDimension(width, getMeasuredHeight());
		// The scale is fixed only once, since scaleUnit starts negative. Example: a width of 300
		// gives 300 / 150 = 2, and later size changes do not rescale the strokes.
		if (this.scaleUnit < 0f) {
			float ratio = 150f; // default
			this.scaleUnit = width / ratio;
			this.scaleMatrix.setScale(this.scaleUnit, this.scaleUnit);
		}
	}
}
