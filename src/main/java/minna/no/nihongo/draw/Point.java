/*
 * Stores one x, y coordinate that is fixed at construction, plus a draw flag that setDraw can
 * change later.
 */
package minna.no.nihongo.draw;

public class Point {
	private float x;
	private float y;
	private boolean draw;
	
	public Point(float x, float y, boolean draw) {
		this.x = x;
		this.y = y;
		this.draw = draw;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isDraw() {
		return draw;
	}
	
	public void setDraw(boolean draw) {
		this.draw = draw;
	}
}
