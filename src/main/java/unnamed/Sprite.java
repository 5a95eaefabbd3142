/*
 * Cuts one image into equal frame cells and draws the cell chosen by frameIndex at posX,posY. The
 * constructor checks the cell size and setup fills the per-cell offset tables frameXs and frameYs.
 * frameOrder maps sequence positions to cell numbers, and setFrame, nextFrame and the paint
 * methods all go through it. Both paint methods clip to the sprite rectangle, draw and then
 * restore the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite whose frames are cut from one image.
 */
public final class Sprite
{
	public int posX;
	public int posY;

    private boolean visible;
    private Image image;
    public int width;
    public int height;
    
    // Frame management
    private int frameCount;
    private int[] frameXs;
    private int[] frameYs;
    public int frameIndex;
    private byte[] frameOrder;
    
    private boolean customOrder;
    
    /**
     * Creates a sprite from evenly spaced image frames in one image.
     */
    public Sprite(Image image, int frameWidth, int frameHeight)
    {
        visible = true;
        // The cell size must divide the image exactly. For example, a 106×88 image with 53×44
        // cells passes, but a 100-wide image fails.
        if ((frameWidth < 1) ||
            (frameHeight < 1) ||
            (image.getWidth() % frameWidth != 0) ||
            (image.getHeight() % frameHeight != 0)) {
            throw new IllegalArgumentException();
        }
        setup(image, frameWidth, frameHeight, false);
    }


    private void setup(Image image, int frameWidth, int frameHeight,
                       boolean preserveSequence)
    {
        int frame;
        int frameX;
        int frameY;
        
        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();
        
        // Cells are counted as columns times rows, so a 106×88 image with 53×44 cells gives 2×2 =
        // 4 frames.
        frameCount = (imgWidth/frameWidth) * (imgHeight/frameHeight);
        this.image = image;
        this.width = frameWidth;
        this.height = frameHeight;
        frameXs = new int[frameCount];
        frameYs = new int[frameCount];
        if (!preserveSequence) {
            frameIndex = 0;
        }
        // A custom order set through setFrameOrder is kept rather than replaced by the identity
        // order.
        if (!customOrder) {
            frameOrder = new byte[frameCount];
        }
        frame = 0;
        // Cells are numbered row by row from the top left. With two columns, frame 2 starts at (0,
        // frameHeight).
        for (frameY = 0; frameY < imgHeight; frameY += frameHeight) {
            for (frameX = 0; frameX < imgWidth; frameX += frameWidth) {
                frameXs[frame] = frameX;
                frameYs[frame] = frameY;
                if (!customOrder) {
                    // Sequence entries are bytes and are read back unsigned, so frame numbers up to
                    // 255 can be stored.
                    frameOrder[frame] = (byte) frame;
                }
                frame++;
            }
        }
    }
    
    /*
     * Set the position of the Sprite
     */
    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }
   

    /*
     * Set the current frame of the sprite
     */
    public final void setFrame(int frame) {
    	// The bound is the sequence length, so frame is a position in frameOrder rather than a
    	// cell number.
    	if (frame < 0 || frame >= frameOrder.length)
    		throw new IndexOutOfBoundsException();
        frameIndex = frame;
    }
    
    public final void nextFrame() {
        // Wraps after the last sequence entry. With four entries, index 3 goes back to 0.
        frameIndex = (frameIndex + 1) % frameOrder.length;
    }
    

    public final void setFrameOrder(byte[] frameOrder)
    {
        int i;

        // A null order restores the identity sequence and resets to its first entry.
        if (frameOrder == null) {
            frameIndex = 0;
            customOrder = false;
            this.frameOrder = new byte[frameCount];
            for (i = 0; i < frameCount; i++) {
                this.frameOrder[i] = (byte)i;
            }
            return;
        } else if (frameOrder.length < 1) {
            throw new ArrayIndexOutOfBoundsException();
        }
        for (i = 0; i < frameOrder.length; i++) {
            // Each entry must name an existing cell, from 0 to frameCount-1. Negative bytes are
            // rejected here.
            if ((frameOrder[i] < 0) || (frameOrder[i] >= frameCount)) {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
        customOrder = true;
        // The sequence is copied, so later changes to the caller's array do not affect the sprite.
        this.frameOrder = new byte[frameOrder.length];
        System.arraycopy(frameOrder, 0, this.frameOrder, 0,
                         frameOrder.length);
        this.frameIndex = 0;
    }
 
    /*
     * Draw the Sprite
     */
    public final void paint(Graphics graphics) {
    	if (graphics == null) {
    		throw new NullPointerException();
    	}
    	if (visible == false) 
    		return;
    	int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        
		// The clip limits drawing to one cell-sized rectangle. setClip replaces the previous clip
		// rather than intersecting with it.
		graphics.setClip(posX, posY, width, height);
		// The whole image is shifted by the cell's origin so only that cell falls inside the clip.
		// For example, a cell at (53,0) drawn at posX 93 puts the image's left edge at 40.
		graphics.drawImage(image, posX - frameXs[frameOrder[frameIndex] & 0xFF],
                                posY - frameYs[frameOrder[frameIndex] & 0xFF],
                                Graphics.LEFT | Graphics.TOP);
		// Restoring the saved clip leaves the caller's clip as it was.
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

	/*
	 * Draws the current frame with the given transform.
	 */
    public final void paintTransformed(Graphics graphics, int transform) {
    	if (graphics == null) {
    		throw new NullPointerException();
    	}
    	if (visible == false) 
    		return;
    	int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        
		graphics.setClip(posX, posY, width, height);
		// The cell's own offsets and size are passed with the transform to Gfx.drawRegion, which
		// places it at posX,posY.
		Gfx.drawRegion(graphics, image, frameXs[frameOrder[frameIndex] & 0xFF],
				frameYs[frameOrder[frameIndex] & 0xFF],width,height,transform,posX,posY,
				Graphics.LEFT | Graphics.TOP);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

}
