package app.jaldera.gapssolitaire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Runs the game on a 4 by 14 grid. cardGrid holds a card id per slot, or 0 when the slot is empty.
 * Each card's getGridI and getGridJ must match the slot holding its id.
 */
public class GameView extends View {

    // The Context
    private Context myContext;

    // Dimensions for Views
    private int screenW;
    private int screenH;

    private double cardWidth;
    private double cardHight;
    private int cardStart;
    private int cardPadding;

    // Cards and game knowledge
    private ArrayList<Card> deck;
    private int[][] cardGrid;
    private int currentScore;
    private int bestScore;
    private int reshuffles;
    private int maxReshuffles;

    private InterstitialAd mInterstitialAd;
    // Number of new games until an ad is shown
    private int adCountdown;

    // Buttons and paints
    private Button playButton;
    private Button reshuffleButton;
    private Button settingsButton;
    private Paint paint;
    private Paint bgPaint;
    private Paint hintPaint;

    // Loading state
    private boolean isLoaded;
    private boolean isFirstTime;

    // To keep track of Preferences
    private SharedPreferences sharedPreferences;

    // Variables to establish preferences
    // Set the modifier test here to display test AdMob items
    private boolean isTesting = false;
    private boolean isReshuffleEnabled;
    private boolean isHintsEnabled;
    private boolean isCropped;

    /**
     * sharedPreferences stays null until readPreferences runs from GameActivity.onResume. newGame,
     * updateScore and onSizeChanged write to it, so they rely on onResume having run first.
     */
    public GameView(Context context) {
        // If we create a new view, then we're not loaded, haven't gotten preferences, and don't have ads
        super(context);

        cardPadding = 10;
        cardGrid = new int [4][14];

        isLoaded = false;
        isFirstTime = false;

        deck = new ArrayList<>();
        // For drawing the board
        bgPaint = new Paint();

        // Game Variables
        currentScore = 0;
        bestScore = 0;
        reshuffles = 0;
        // Default is off, decide to use extras (settings)
        isReshuffleEnabled = false;
        isHintsEnabled = false;
        isCropped = false;
        adCountdown = 1;

        // This is only a starting value; readPreferences replaces it.
        maxReshuffles = 10;

        // Create reference to Context
        myContext = context;

        // Get the density to help with scaling on different screens
        float density = myContext.getResources().getDisplayMetrics().density;

        // Testing
        initAds(isTesting, isTesting);
        loadAds();

        // Set background color
        bgPaint.setColor(getResources().getColor(R.color.background_color));
        // Set drawing paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.in_game_text_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(20f*density);
        // Set color for drawing hints
        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setColor(getResources().getColor(R.color.hint_color));
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setStrokeWidth(3f*density);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        // We've got the screen size
        super.onSizeChanged(w, h, oldw, oldh);
        screenW = w;
        screenH = h;

        // Padding is subtracted from each card's width in loadCardImages, so narrow screens lose
        // less width per card.
        if(screenW < 1000){
            // This is a smaller screen
            cardPadding = 5;
        } else {
            cardPadding = 10;
        }

        // Set some things if we're here for the first time
        if(!isLoaded){
            loadCardImages();
            createButtons();
            newGame();
        }

        // readPreferences has already read the flag, so it is written as false here.
        if(isFirstTime){
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putBoolean("is_first_time", false);
            prefsEditor.commit();
        }

    }

    @Override
    public void onDraw(Canvas canvas){
        // Turn the background on
        canvas.drawRect(0, 0, screenW, screenH, bgPaint);

        // Top info
        canvas.drawText("Score: "+Integer.toString(currentScore), 10, 10+paint.getTextSize(), paint);
        canvas.drawText("Best: "+Integer.toString(bestScore), screenW/4, 10+paint.getTextSize(), paint);
        if(isReshuffleEnabled){
            // Shows the reshuffles remaining, not the number used.
            canvas.drawText("Reshuffles: "+Integer.toString(maxReshuffles-reshuffles), (screenW/2)-20, 10+paint.getTextSize(), paint);
        }

        // Draw the cards relevant to the deal
        for(int i = 0; i < deck.size(); i++){
            deck.get(i).drawBitmap(canvas, isCropped);

            // The hint outline uses cardWidth and cardHight, so it matches the display size set in
            // loadCardImages.
            if(isHintsEnabled){
                if(canMove(i)){
                    float x = deck.get(i).getLocX();
                    float y = deck.get(i).getLocY();
                    canvas.drawRect(x, y, x+(float)cardWidth, y+(float)cardHight, hintPaint);
                }
            }
        }

        // Draw the settings button in the top right corner
        int buttonWidth = settingsButton.getUpWidth();
        settingsButton.drawBitmap(canvas, screenW-buttonWidth, 0);
        playButton.drawBitmap(canvas, screenW-(buttonWidth*2), 0);

        if(isReshuffleEnabled){
            reshuffleButton.drawBitmap(canvas, screenW-(buttonWidth*3), 0);
        }
    }

    // Handle Touching
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Only the play button keeps a pressed state between down and up; cards and the other
        // buttons act on ACTION_UP alone.
        int eventAction = event.getAction();

        int X = (int)event.getX();
        int Y = (int)event.getY();

        switch (eventAction){
            case MotionEvent.ACTION_DOWN:
                if(playButton.isPressed(X, Y)){
                    playButton.setPressed(true);
                }
                break;

            // On release, cards are tested against the touch point first, then each button. The
            // card loop does not stop after a move, so the whole deck is still scanned.
            case MotionEvent.ACTION_UP:
                // Check card touches / moves
                for(int i = 0; i < deck.size(); i++) {

                    // Try to move the card at the touch
                    if (deck.get(i).isHit(X, Y) && canMove(i)) {
                        moveCard(i);
                        updateScore();

                        if (!moreMoves()) {
                            gameOver();
                        }
                    }
                }

                // This is a little trickier, playButton.setPressed(true) is handled by the onTouch
                // ACTION_DOWN, so we automatically respond to that here.
                if(playButton.isPressed(X, Y)){
                    // Unpress
                    playButton.setPressed(false);
                    if (moreMoves()){
                        // Warn that a new game will result in unfinished moves
                        moreMovesWarningDialog_NewGame();
                    } else {
                        dealAll();
                    }
                }

                // Check reshuffle touch
                // A reshuffle is only allowed when the button is shown, no moves remain and
                // reshuffles are left.
                if(isReshuffleEnabled && reshuffleButton.isPressed(X, Y)){
                    // Don't touch the reshuffle button if there are still moves available!
                    if(!moreMoves()){
                        if(reshuffles < maxReshuffles){
                            reshuffle();
                        } else {
                            Toast.makeText(myContext, R.string.info_no_more_reshuffling, Toast.LENGTH_SHORT).show();
                            newGame();
                        }
                    } else {
                        Toast.makeText(myContext, R.string.more_move_warning_dialog_title, Toast.LENGTH_SHORT).show();
                    }
                }

                // Launch the preferences activity
                if(settingsButton.isPressed(X,Y)){
                    Intent intent = new Intent(myContext, SettingsActivity.class);
                    myContext.startActivity(intent);
                }

                break;
            default:
                break;
        }

        // Returning true keeps this view receiving the rest of a gesture after ACTION_DOWN, so
        // ACTION_UP arrives here.
        invalidate();
        return true;
    }

    // My Methods
    // Load all cards at their desired Height and Weight. Each card is given an ID and its basic stats
    private void loadCardImages(){
        // Scale for cards to fill screen with padding for borders.
        // Screen is divided into 14 cards, and card height = 1.5 * cardWidth.
        cardWidth = (screenW/14)-cardPadding;
        // Example: screenW 1400 and padding 10 give cardWidth 1400/14 - 10 = 90 and cardHight 135;
        // the division is integer.
        cardHight = cardWidth*1.5;

        for(int j=0; j < 4; j++){
            // Ids run 101 to 113, 201 to 213, 301 to 313 and 401 to 413, giving 52 cards in all.
            for(int i=101; i < 114; i++){
                int id = (j*100)+i;
                Card img = new Card(GapsSolitaireImageLoader.loadBitmap(id, myContext), id);
                img.setDisplayDimensions((int)cardWidth, (int)cardHight);
                deck.add(img);
            }
        }

        // Set is loaded so we don't call loadCardImages again when reorienting
        isLoaded = true;

    }

    // Create the play, reshuffle and settings buttons, sized relative to the screen height
    private void createButtons(){
        // The same bitmap serves both states, so a pressed button looks the same as an un-pressed
        // one.
        int buttonSize = screenH/8;

        playButton = new Button(BitmapFactory.decodeResource(getResources(), R.drawable.play_button),
                BitmapFactory.decodeResource(getResources(), R.drawable.play_button));
        playButton.setDimensions(buttonSize, buttonSize);

        reshuffleButton = new Button(BitmapFactory.decodeResource(getResources(), R.drawable.reshuffle_button),
                BitmapFactory.decodeResource(getResources(), R.drawable.reshuffle_button));
        reshuffleButton.setDimensions(buttonSize, buttonSize);

        settingsButton = new Button(BitmapFactory.decodeResource(getResources(), R.drawable.settings_button),
                BitmapFactory.decodeResource(getResources(), R.drawable.settings_button));
        settingsButton.setDimensions(buttonSize, buttonSize);
    }

    // Shuffle the deck and deal all cards into columns 1 to 13 of each row, unlocked and with
    // their score modifier reset. Column 0 of each row is left empty.
    private void dealAll(){
        // Reset current score and reshuffles
        currentScore = 0;
        reshuffles = 0;
        // Shuffling reorders the deck list itself, so deck indices change with each deal. nextCard
        // walks it from 0 to 51 across 4 rows of 13 dealt columns.
        int nextCard = 0;
        // The board starts one sixth of the way down, below the buttons, which are one eighth of
        // the screen high.
        cardStart = screenH/6;

        // Shuffle the deck
        Collections.shuffle(deck, new Random());

        // Place the board
        for(int j=0; j < 4; j++){
            for(int i=0; i < 14; i++){

                if(i > 0){
                    // Unlock the card and set its score modifier to 1
                    deck.get(nextCard).unlockCard();
                    deck.get(nextCard).setScoreModifier(1.0);

                    deck.get(nextCard).setGrid(j, i);
                    cardGrid[j][i] = deck.get(nextCard).getCardId();
                    // Example: screenW 1400 and column 3 give x 300. Rows are spaced by cardHight
                    // plus 20 pixels.
                    deck.get(nextCard).setLocation((screenW*i)/14, cardStart + (int)(j*cardHight) + (j*20));
                    nextCard++;
                } else {
                    // Update the card grid so nothing goes to x = 0, this will allow us to check for
                    // a move.
                    cardGrid[j][i] = 0;
                }
            }
        }
    }

    /**
     * Lays out again only the unlocked cards of each row. Locked runs stay in place, and one gap
     * opens directly after each of them.
     */
    private void reshuffle(){
        // This is incremented first, so the modifier reflects the new count: first reshuffle 0.9,
        // fifth 0.5, tenth 0.0. At 0.0, getScore still awards 1.
        reshuffles++;

        // Prior to any board changes, find and store the first unlocked column of each row. The
        // unlocked cards are placed after it.
        int [] firstEmptyColumn = new int[4];
        // This must happen before any card moves, because it reads the current grid positions.
        for(int j = 0; j < 4; j++){
            // Find each row's first empty column
            firstEmptyColumn[j] = findFirstUnlockedCardByRow(j);
        }

        // Store and shuffle the deck indices of all unlocked cards, which get their location changed.
        ArrayList <Integer> randomlyPlacedCards = new ArrayList<>();
        for(int i = 0; i < deck.size(); i++){
            if(!deck.get(i).isCardLocked()){
                randomlyPlacedCards.add(i);
            }
        }
        Collections.shuffle(randomlyPlacedCards, new Random());

        // Reset the board in preparation for new placement
        int moveIndex = 0;
        // A row whose first k columns are locked receives 13 - k cards. The totals match the
        // unlocked count when each row's locked cards fill exactly columns 0 to k-1.
        for(int j = 0; j < 4; j++){
            // The first unlocked column is left empty, giving each row one gap.
            cardGrid[j][firstEmptyColumn[j]] = 0;

            for(int i = firstEmptyColumn[j]+1; i < 14; i++){
                cardGrid[j][i] = deck.get(randomlyPlacedCards.get(moveIndex)).getCardId();
                // 1: Place the card in this row
                deck.get(randomlyPlacedCards.get(moveIndex)).setLocation((screenW*i)/14, cardStart + (int)(j*cardHight) + (j*20));
                // 2: Set the cards current location
                deck.get(randomlyPlacedCards.get(moveIndex)).setGrid(j, i);
                // 3: Update card score modifier
                deck.get(randomlyPlacedCards.get(moveIndex)).setScoreModifier(1.0 - (double)reshuffles/10);
                // Update index
                moveIndex++;
            }

        }

    }

    // Returns the first column of a row that doesn't hold a locked card.
    private int findFirstUnlockedCardByRow(int row){
        // Scans from column 0 past locked cards; the result never exceeds 13.
        int searching = 1;
        int column = 0;
        while(searching != 0 && column < 13){
            int cardDeckIndex = findDeckIndexByGridPlace(row, column);
            if(cardDeckIndex == -1){
                continue;
            } else if(deck.get(cardDeckIndex).isCardLocked()){
                // Move on to the next card, this one is locked!
                column++;
                continue;
            } else {
                // Signal finding the column and break
                searching = 0;
            }
        }
        // Return the column so we know where it is in the grid
        return column;
    }

    /**
     * The card's old grid place is read before setGrid replaces it, so the old slot is cleared.
     * The new slot is written first, so this relies on the target differing from the source.
     */
    private void placeCard(int row, int column, int cardDeckIndex){
        cardGrid[row][column] = deck.get(cardDeckIndex).getCardId();
        cardGrid[deck.get(cardDeckIndex).getGridI()][deck.get(cardDeckIndex).getGridJ()] = 0;
        deck.get(cardDeckIndex).setLocation((screenW*column)/14, cardStart + (int)(row*cardHight) + (row*20));
        deck.get(cardDeckIndex).setGrid(row, column);
    }

    // Method to check if a card can be moved
    private boolean canMove(int cardDeckIndex){

        // Ace ids are 101, 201, 301 and 401, so id - 1 never matches a grid value; aces need their
        // own rule.
        if(deck.get(cardDeckIndex).getRank() == 1){
            // Aces will always be moveable unless they currently occupy a spot in column 0
            if(deck.get(cardDeckIndex).getGridJ() == 0){
                return false;
            } else {
                return true;
            }
        } else {
            // All other cards are checked against the cardGrid, which stores the id of the card in
            // each slot and 0 if empty. A card can move if there is an empty slot (column > 0) whose
            // left neighbour holds the card with the previous id.
            for(int i = 0; i < cardGrid.length; i++){ //row
                for(int j = 1; j < cardGrid[i].length; j++){ //column
                    if(cardGrid[i][j] == 0){ //Empty space found, now check if it can hold the card
                        // Example: 205 can move only into a gap whose left neighbour holds 204.
                        // Columns start at 1, so j - 1 stays in range.
                        if(cardGrid[i][j-1] == deck.get(cardDeckIndex).getCardId()-1){
                            return true;
                        }
                    }
                }
            }
            // If we're here, the card can't move
            return false;
        }

    }


    // Place card in the correct location on the card grid and reset its old spot
    public void moveCard(int cardDeckIndex){

        // Aces fill the first empty slot of column 0, from top to bottom.
        if(deck.get(cardDeckIndex).getRank() == 1){
            if(cardGrid[0][0] == 0){
                placeCard(0, 0, cardDeckIndex);
            } else if(cardGrid[1][0] == 0){
                placeCard(1, 0, cardDeckIndex);
            } else if(cardGrid[2][0] == 0){
                placeCard(2, 0, cardDeckIndex);
            } else if(cardGrid[3][0] == 0){
                placeCard(3, 0, cardDeckIndex);
            }

        } else {
            for(int i = 0; i < cardGrid.length; i++){ //row
                for(int j = 1; j < cardGrid[i].length; j++){ //column
                    if(cardGrid[i][j] == 0){ //Empty space found, now check if it can hold the card
                        if(cardGrid[i][j-1] == deck.get(cardDeckIndex).getCardId()-1){
                            placeCard(i, j, cardDeckIndex);
                        }
                    }
                }
            }
        }

    }

    private boolean moreMoves(){
        boolean foundMove = false;
        // The single & still ends the loop early: foundMove is tested before i, so scanning stops
        // at the first movable card.
        for(int i = 0; !foundMove & i < deck.size(); i++){
            foundMove = canMove(i);
        }
        return foundMove;
    }

    /**
     * The score is rebuilt from the grid on each call. Cards locked here stay locked until dealAll
     * unlocks them.
     */
    private void updateScore(){
        // For each row, start at column 0 and sum and lock every card that continues the sequence
        // from there. After the first break in the sequence no further cards in the row count.
        currentScore = 0;
        for(int i = 0; i < 4; i++){ // row
            // Locate first place in row and use it to start the score
            int cardDeckIndex = findDeckIndexByGridPlace(i, 0);
            // Sum its score even if it's an ace.
            if(cardDeckIndex != -1){
                // Column 0 only ever holds aces, since dealing leaves it empty and only aces are
                // moved there.
                currentScore += deck.get(cardDeckIndex).getScore();
                int compareId = deck.get(cardDeckIndex).getCardId();
                // Lock it now so that it cannot be moved in the future
                deck.get(cardDeckIndex).lockCard();

                // Now for the next positions within that row
                for(int j = 1; j < 14; j++){
                    cardDeckIndex = findDeckIndexByGridPlace(i,j);
                    // Once compareId is -1, compareId + 1 is 0, which no card id equals, so the
                    // rest of the row is skipped.
                    if(cardDeckIndex == -1 || deck.get(cardDeckIndex).getCardId() != compareId+1){
                        // We've reached a gap on the gameboard so invalidate the id
                        compareId = -1;
                    } else {
                        currentScore += deck.get(cardDeckIndex).getScore();
                        compareId = deck.get(cardDeckIndex).getCardId();
                        deck.get(cardDeckIndex).lockCard();
                    }
                }
            }
        }

        // The best score is written on every improvement, so it survives a restart.
        if(currentScore > bestScore){
            bestScore = currentScore;
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putInt("best_score", bestScore);
            prefsEditor.commit();
        }
    }

    /**
     * Linear scan of the deck; if several cards report the same place, the last one wins.
     */
    private int findDeckIndexByGridPlace(int i, int j){
        int index = -1;
        for(int k = 0; k < deck.size(); k++){
            if(deck.get(k).getGridI() == i && deck.get(k).getGridJ() == j) {
                index = k;
            }
        }

        // if index is -1 at the end of this method, no card occupies the given grid place
        return index;
    }

    // Start a new round with a new initial deal
    public void newGame(){
        // Starting from 1, the first game shows no ad and leaves 0. Each later game calls
        // displayAds, which resets the countdown to 1 before the decrement brings it back to 0.
        if(adCountdown <= 0){
            displayAds();
        }

        dealAll();
        adCountdown--;

        // Record the countdown in preferences
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt("ad_countdown", adCountdown);
        prefsEditor.commit();
    }

    // End of game processes
    private void gameOver(){
        // gameOver is reached only when no move remains.
        if(countLockedCards() == 52){
            solvedDialog();
        } else if(!isReshuffleEnabled){
            gameOverDialog();
        } else if(reshuffles >= maxReshuffles) {
            gameOverDialog();
        } else {
            // Still reshuffles remaining
            reshuffleDialog();
        }
    }

    // Dialog for a losing game
    private void gameOverDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        builder.setTitle(R.string.game_over_title);
        builder.setMessage("Your score is " + currentScore);

        builder.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newGame();
                invalidate();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    // Reshuffle dialog
    private void reshuffleDialog(){
        // Only reached while reshuffles remain, so the neutral button need not check the count.
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        builder.setTitle(R.string.game_over_title);
        builder.setMessage("Your score is " + currentScore);

        builder.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newGame();
                invalidate();
            }
        });

        builder.setNeutralButton(R.string.reshuffle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reshuffle();
                invalidate();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // During the game, if you push new game while there are still moves, you should be warned that a
    // deal will result in completely discarding the current round.
    private void moreMovesWarningDialog_NewGame(){
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        builder.setTitle(R.string.more_move_warning_dialog_title);
        builder.setMessage(R.string.more_move_warning_dialog_message_new_game);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newGame();
                invalidate();
            }
        });

        builder.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(myContext, R.string.canceled, Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Dialog for winning and solving a board
    private void solvedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        builder.setTitle(R.string.solved_dialog_title);
        builder.setMessage("Your score is " + currentScore);

        builder.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newGame();
                invalidate();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private int countLockedCards(){
        boolean allLocked = true;
        int count = 0;

        while(allLocked && count < 52){
            allLocked = deck.get(count).isCardLocked();
            count++;
        }

        return count;
    }

    // When options in preferences are changed, update those changes
    public void readPreferences(){

        // We'll keep this throughout the code on default param "preferences" instead of using
        // PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences = myContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Update all values now that it is possible the user has changed them
        bestScore = sharedPreferences.getInt("best_score", 0);
        isReshuffleEnabled = sharedPreferences.getBoolean("enable_reshuffles", false);
        isHintsEnabled = sharedPreferences.getBoolean("enable_hints", false);
        isCropped = sharedPreferences.getBoolean("cropped_cards", false);
        adCountdown = sharedPreferences.getInt("ad_countdown", 1);

        // Is this the first time they've loaded the view
        isFirstTime = sharedPreferences.getBoolean("is_first_time", true);

        // Get the value of the spinner
        int spinnerValue = sharedPreferences.getInt("reshuffle_spinner_item", 2);
        // Spinner positions map 0 to 0, 1 to 3 and 2 to 5, and any other value to 10. The default
        // position 2 gives 5.
        if(spinnerValue == 0){
            maxReshuffles = 0;
        } else if (spinnerValue == 1){
            maxReshuffles = 3;
        } else if (spinnerValue == 2){
            maxReshuffles = 5;
        } else {
            maxReshuffles = 10;
        }

    }

    // Handle ads at the start of the app
    private void initAds(boolean noAds, boolean test){
        mInterstitialAd = new InterstitialAd(myContext);

        if(test){
            mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/8691691433");
        } else {
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial is shown once, so a new one is requested after it closes.
                loadAds();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Try to show an ad again at the next new game
                adCountdown = 0;

            }
        });

    }
    private void loadAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }
    private void displayAds(){
        // If no ad is ready, a new load is started and the countdown stays at 0, so the next new
        // game tries again.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            adCountdown = 1;
        } else {
            loadAds();
            adCountdown = 0;
        }

    }

}
