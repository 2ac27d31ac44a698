package app.jaldera.gapssolitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The Button class allows for creating custom buttons by making use of the Bitmap Class to provide
 * visual content. Each button is given two Bitmaps, one to be displayed when the button is "un-pressed"
 * and one to be displayed when the button is being pressed.
 */
public class Button {

    /**
     * Both images always get the same size and location, so upImg alone stands for the button's
     * bounds and size.
     */
    private Image upImg;
    private Image downImg;
    private boolean isDown = false;

    /**
     * This is the simplest constructor for a Button, it requires two Bitmap objects. The first should
     * be the Bitmap to be displayed when the button is "un-pressed", and the second should be the Bitmap
     * to be displayed when the button is being pressed.
     *
     * @param upImg the image to be displayed when the button is "un-pressed"
     * @param downImg the image to be displayed when the button is being pressed
     */
    public Button(Bitmap upImg, Bitmap downImg) {
        // Without a size or location, both images take whatever defaults Image gives; GameView
        // sizes them afterwards through setDimensions.
        this.upImg = new Image(upImg);
        this.downImg = new Image(downImg);
    }

    /**
     * This constructor functions the same as the regular Button constructor, but lets you specify the
     * button size.
     *
     * @param upImg the image to be displayed when the button is "un-pressed"
     * @param downImg the image to be displayed when the button is being pressed
     * @param dw the desired display width of the button
     * @param dh the desired display height of the button
     */
    public Button(Bitmap upImg, Bitmap downImg, int dw, int dh) {
        this.upImg = new Image(upImg, dw, dh);
        this.downImg = new Image(downImg, dw, dh);
    }

    /**
     * This constructor functions the same as the regular Button constructor, but lets you specify both
     * the button size and location.
     *
     * @param upImg the image to be displayed when the button is "un-pressed"
     * @param downImg the image to be displayed when the button is being pressed
     * @param x the desired x location of the button
     * @param y the desired y location of the button
     * @param dw the desired display width of the button
     * @param dh the desired display height of the button
     */
    public Button(Bitmap upImg, Bitmap downImg, int x, int y, int dw, int dh) {
        this.upImg = new Image(upImg, x, y, dw, dh);
        this.downImg = new Image(downImg, x, y, dw, dh);
    }

    /**
     * Change the button's display size
     *
     * @param dw the desired display width of the button
     * @param dh the desired display height of the button
     */
    public void setDimensions(int dw, int dh){
        // Both the size and the display size of each image are set, so the two states stay
        // identical in size. isPressed and getUpWidth read upImg only.
        this.upImg.setDimensions(dw, dh);
        this.upImg.setDisplayDimensions(dw, dh);
        this.downImg.setDimensions(dw, dh);
        this.downImg.setDisplayDimensions(dw, dh);
    }

    /**
     * Use this method to determine whether or not a button's borders have been pressed.
     *
     * @param x focus x coordinate.
     * @param y focus y coordinate.
     * @return the button's pressed state
     */
    public boolean isPressed(int x, int y){
        // Only the un-pressed image is hit-tested, which holds because both images share position
        // and size.
        if(upImg.isHit(x,y)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Use this method to set the button's pressed state.
     *
     * @param isDown the button's pressed state
     */
    public void setPressed(boolean isDown){
        this.isDown = isDown;
    }

    /**
     * This method is used to display Button on a Canvas.
     *
     * @param c canvas to draw on
     */
    public void drawBitmap(Canvas c){
        // isDown changes only through setPressed; drawing never alters it.
        if(!isDown){
            upImg.drawBitmap(c);
        } else {
            downImg.drawBitmap(c);
        }
    }

    /**
     * This method is used to display Button on a Canvas relative to its location.
     *
     * @param c canvas to draw on
     * @param x focus x coordinate.
     * @param y focus y coordinate.
     */
    public void drawBitmap(Canvas c, int x, int y){
        // The coordinates given here are passed on to the image draw call. GameView uses this form
        // on every draw to place buttons from the right edge of the screen.
        if(!isDown){
            upImg.drawBitmap(c, x, y);
        } else {
            downImg.drawBitmap(c, x, y);
        }
    }

    /**
     * @return the actual width of the unpressed Button.
     */
    public int getUpWidth(){
        return this.upImg.getWidth();
    }

    /**
     * @return the actual height of the unpressed Button.
     */
    public int getUpHeight(){
        return this.upImg.getHeight();
    }
}
