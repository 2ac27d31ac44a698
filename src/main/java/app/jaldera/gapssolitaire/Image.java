package app.jaldera.gapssolitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * An Image is a Bitmap with a location on the screen (0, 0 unless given), a size of its own (the
 * size of the Bitmap unless set) and a display size, which it is drawn at, scaled, and hit-tested by.
 */
public class Image {

    private Bitmap bitmap;
    private int x = 0;
    private int y = 0;
    private int width;
    private int height;
    private int displayWidth;
    private int displayHeight;

    public Image(Bitmap bitmap) {
        this(bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    public Image(Bitmap bitmap, int dw, int dh) {
        this(bitmap, 0, 0, dw, dh);
    }

    public Image(Bitmap bitmap, int x, int y, int dw, int dh) {
        this.bitmap = bitmap;
        setLocation(x, y);
        setDimensions(bitmap.getWidth(), bitmap.getHeight());
        setDisplayDimensions(dw, dh);
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getLocX() {
        return x;
    }

    public int getLocY() {
        return y;
    }

    // The image's own size
    public void setDimensions(int w, int h) {
        width = w;
        height = h;
    }

    // The size the image is drawn at and hit-tested by
    public void setDisplayDimensions(int dw, int dh) {
        displayWidth = dw;
        displayHeight = dh;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHit(int x, int y) {
        return x >= this.x && x < this.x + displayWidth && y >= this.y && y < this.y + displayHeight;
    }

    public void drawBitmap(Canvas canvas) {
        drawCroppedBitmap(canvas, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    // Draw at a new location, which the image keeps
    public void drawBitmap(Canvas canvas, int x, int y) {
        setLocation(x, y);
        drawBitmap(canvas);
    }

    // Draw the region of the bitmap that starts at x, y and is w by h, scaled to the display size
    public void drawCroppedBitmap(Canvas canvas, int x, int y, int w, int h) {
        canvas.drawBitmap(bitmap, new Rect(x, y, x + w, y + h),
                new Rect(this.x, this.y, this.x + displayWidth, this.y + displayHeight), null);
    }
}
