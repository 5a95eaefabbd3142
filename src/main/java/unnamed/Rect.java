/*
 * Plain mutable rectangle with an x, y position and a width and height, all public ints that
 * callers read and write directly. The no-argument constructor leaves every field at zero.
 */
package unnamed;

public final class Rect {
	// ==========================================================================
	// Member Variables
	// ==========================================================================
	
	public int x;
	
	public int y;
	
	public int width;
	
	public int height;
	
	// ==========================================================================
	// Constructors - ctor
	// ==========================================================================

	public Rect() {
	}
	
	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
