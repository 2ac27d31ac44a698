package app.jaldera.gapssolitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * cardId is fixed at construction; suit and rank are derived from it once and never recomputed.
 */
public class Card extends Image {

    // Store the card ID and extracted information
    // ID = suit + rank, where suit is one of 100, 200, 300, 400 and rank is 1 (Ace) to 13 (King):
    // [101, 113], [201, 213], [301, 313], [401, 413]
    private int cardId;
    // Extracted card information
    private int suit;
    private int rank;
    // Cards knowledge of grid location
    private int gridI = 0;
    private int gridJ = 0;
    // Card locking variable
    private boolean isLocked = false;
    // Each card knows what it should award in score
    // Its default modifier is 1, but each card's modifier will slowly change as the player calls for
    // reshuffles.
    private double scoreModifier = 1;

    public Card(Bitmap image, int id) {
        super(image);

        cardId = id;
        extractCardInfo();
    }

    /**
     * Example: 213 gives suit 200 and rank 13 (King). An id of 500 or more matches no branch,
     * leaving suit at 0 and rank equal to the id.
     */
    private void extractCardInfo(){
        if(cardId < 200){
            suit = 100;
        } else if(cardId < 300){
            suit = 200;
        } else if(cardId < 400){
            suit = 300;
        } else if(cardId < 500){
            suit = 400;
        }
        rank = cardId - suit;
    }

    /*
     * The rest of the public methods
     */
    // Set and Get Grid Location
    public void setGrid(int i, int j){
        gridI = i;
        gridJ = j;
    }
    public int getCardId(){
        return cardId;
    }
    public int getGridI(){
        return gridI;
    }
    public int getGridJ(){
        return gridJ;
    }
    public int getSuit(){
        return suit;
    }
    public int getRank(){
        return rank;
    }
    public int getScore(){
        // The rank is scaled by the modifier, truncated, and never drops below 1. Example: rank 13
        // at 0.7 gives 9.1, so 9; rank 1 at 0.5 gives 0.5, so 1.
        double score = rank*scoreModifier;
        if(score < 1){
            return 1;
        } else {
            return (int)score;
        }
    }

    // Lock and Unlock the card
    public void lockCard(){
        isLocked = true;
    }
    public void unlockCard(){
        isLocked = false;
    }
    public boolean isCardLocked(){
        return isLocked;
    }
    public void setScoreModifier(double m){
        scoreModifier = m;
    }

    // Card drawing
    public void drawBitmap(Canvas canvas, boolean isCropped){
        // The cropped region passed is a fifth of the bitmap's width by a quarter of its height,
        // starting at 0, 0.
        if(isCropped){
            // Use the drawCroppedBitmap method from the super class to "crop" the bitmap before
            // displaying it scaled.
            super.drawCroppedBitmap(canvas, 0, 0, getWidth()/5, getHeight()/4);
        } else {
            super.drawBitmap(canvas);
        }
    }

    // Returns this object.
    public Card getCard(){
        return this;
    }
}
