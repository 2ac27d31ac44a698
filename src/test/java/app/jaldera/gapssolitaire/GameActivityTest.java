/*
 * Drives GameActivity through Robolectric and checks the game from the outside. Each test starts a
 * fresh activity, lays boards out by reflection into GameView's private deck and cardGrid, taps
 * cards and buttons with dispatched touch events, and then reads back the grid, the shared
 * preferences and what a recording canvas captured. Card ids are a suit's hundreds plus a rank, so
 * 101 to 113 run from one suit's ace to its king, and 0 marks a gap in the 4 by 14 grid. The
 * helpers that tap or click idle the main looper, so posted work and dialogs settle before any
 * assertion.
 */
package app.jaldera.gapssolitaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Plays GameActivity as Robolectric starts it, with touches dispatched to its GameView. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    // Buttons, counted from the right edge of the screen
    private static final int SETTINGS = 1;
    private static final int PLAY = 2;
    private static final int RESHUFFLE = 3;

    private ActivityController<GameActivity> controller;
    private GameView view;

    @Before
    public void startGame() {
        // setup() runs create, start, postCreate, resume and visible, so the view is attached and
        // sized before any tap or draw.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        view = controller.get().gameView;
    }

    @Test
    public void startOpensFullScreenAndDeals() throws Exception {
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        List<Card> deck = field(view, "deck");
        int[][] grid = field(view, "cardGrid");
        // Collecting the 52 dealt cells into a set catches repeats. The loop below then checks
        // that each card's recorded position holds its id, so together they show that every card
        // sits in exactly one cell.
        Set<Integer> dealt = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            assertEquals(0, grid[i][0]);
            for (int j = 1; j < 14; j++) {
                dealt.add(grid[i][j]);
            }
        }
        assertEquals(52, dealt.size());
        for (Card card : deck) {
            assertEquals(card.getCardId(), grid[card.getGridI()][card.getGridJ()]);
        }

        RecordingCanvas canvas = draw();
        assertTrue(canvas.texts.contains("Score: 0"));
        assertTrue(canvas.texts.contains("Best: 0"));
        // 52 cards, the new-game and the settings buttons
        assertEquals(54, canvas.bitmaps.size());
    }

    @Test
    public void aCardMovesOnlyIntoItsPlace() throws Exception {
        // A sorted board leaves column 0 empty in every row, so each ace has a gap to move into.
        arrange(sortedBoard());
        // Aces fill column 0 from the top, whatever their suit
        tapCard(201);
        tapCard(101);
        int[][] grid = field(view, "cardGrid");
        assertEquals(201, grid[0][0]);
        assertEquals(101, grid[1][0]);
        // Moving 201 left its old cell, row 0 column 1, as the gap that 102 uses next.
        assertEquals(0, grid[0][1]);

        // 102 fits only beside 101, where 201 was
        tapCard(102);
        assertEquals(102, grid[1][1]);
        assertEquals(0, grid[0][2]);

        // No gap follows 304, so 305 stays
        int[][] before = Arrays.stream(grid).map(int[]::clone).toArray(int[][]::new);
        // The row-by-row copy above matters because grid is the live array GameView keeps. A
        // shallow clone would share rows and could never show a change.
        tapCard(305);
        assertArrayEquals(before, grid);
    }

    @Test
    public void scoreCountsRunsFromColumnZeroAndBestScoreOutlivesTheGame() throws Exception {
        arrange(sortedBoard());
        // Each tap moves the card into the gap the previous move left in row 0, building the run
        // 101, 102, 103 from column 0. The expected totals fit a card at run position k scoring k:
        // here 1 + 2 + 3 = 6.
        tapCard(101);
        tapCard(102);
        tapCard(103);
        // Rows 1 to 3 have no ace in column 0 and score nothing
        assertTrue(draw().texts.contains("Score: 6"));
        // The best score is already stored after these moves, although no game has ended.
        assertEquals(6, prefs().getInt("best_score", 0));

        // Destroying the activity and starting a new one shows that the score restarts while the
        // best score is read back from preferences.
        controller.pause().stop().destroy();
        startGame();
        RecordingCanvas canvas = draw();
        assertTrue(canvas.texts.contains("Score: 0"));
        assertTrue(canvas.texts.contains("Best: 6"));
    }

    @Test
    public void endOfGameDialogs() throws Exception {
        // Once 113 moves, each row of this board holds a lone ace in column 0 followed by another
        // suit. No run grows past 1, so the score is 1 per row, 4 in all.
        arrange(lastMoveBoard(false));
        tapCard(113);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.game_over_title), shadowOf(dialog).getTitle());
        assertEquals("Your score is 4", shadowOf(dialog).getMessage());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // The positive button deals a new game, which assertDealt then checks.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertDealt();

        // setPreference also pauses and resumes the activity, so the board is arranged only after
        // the setting has been applied.
        setPreference("enable_reshuffles", true);
        arrange(lastMoveBoard(false));
        tapCard(113);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.game_over_title), shadowOf(dialog).getTitle());
        assertEquals(text(R.string.reshuffle), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());

        // With solved set to true, each row holds only its own suit. After 113 moves every row
        // runs from ace to king in columns 0 to 12, giving 4 × (1 + … + 13) = 4 × 91 = 364.
        arrange(lastMoveBoard(true));
        tapCard(113);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.solved_dialog_title), shadowOf(dialog).getTitle());
        assertEquals("Your score is 364", shadowOf(dialog).getMessage());
    }

    @Test
    public void newGameWarnsWhileMovesRemain() throws Exception {
        arrange(sortedBoard());
        // The buttons are drawn before they are tapped, because an Image is hit-tested at the
        // location it was last drawn at.
        draw();
        tapButton(PLAY);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.more_move_warning_dialog_title), shadowOf(dialog).getTitle());
        // The neutral button cancels: a toast says so and the board stays as it was.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(text(R.string.canceled), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(sortedBoard(), field(view, "cardGrid"));

        tapButton(PLAY);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertDealt();

        // With no move left it deals at once
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        arrange(blockedBoard(false));
        tapButton(PLAY);
        // assertSame shows that no new dialog opened, since the latest dialog is still the one
        // clicked above.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertDealt();
    }

    @Test
    public void reshuffleLaysOutTheUnlockedCardsAgain() throws Exception {
        setPreference("enable_reshuffles", true);
        arrange(sortedBoard());
        draw();
        // While moves remain, the reshuffle is refused with a toast carrying the warning title
        // text.
        tapButton(RESHUFFLE);
        assertEquals(text(R.string.more_move_warning_dialog_title), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(sortedBoard(), field(view, "cardGrid"));

        arrange(lastMoveBoard(false));
        tapCard(113);
        // After the last move no card can move, so this time the reshuffle runs.
        tapButton(RESHUFFLE);
        int[][] grid = field(view, "cardGrid");
        Set<Integer> laidOut = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // The locked ace stays, one gap follows it
            assertEquals((i + 1) * 100 + 1, grid[i][0]);
            assertEquals(0, grid[i][1]);
            for (int j = 2; j < 14; j++) {
                laidOut.add(grid[i][j]);
            }
        }
        // There are 48 distinct values in the 48 cells of columns 2 to 13, so no card or gap
        // repeats there.
        assertEquals(48, laidOut.size());
        assertEquals(11, card(113).getScore());
        // The default spinner position 2 stands for 5 reshuffles, so after one is used 4 remain.
        assertTrue(draw().texts.contains("Reshuffles: 4"));

        // With none left it says so and deals a new game
        setPreference("reshuffle_spinner_item", 0);
        // Position 0 allows no reshuffles, so the reshuffle tap after the last move ends in a
        // toast and a fresh deal.
        arrange(lastMoveBoard(false));
        tapCard(113);
        tapButton(RESHUFFLE);
        assertEquals(text(R.string.info_no_more_reshuffling), ShadowToast.getTextOfLatestToast());
        assertDealt();

        // Once turned off, the button that was shown no longer answers
        setPreference("enable_reshuffles", false);
        arrange(lastMoveBoard(false));
        tapCard(113);
        tapButton(RESHUFFLE);
        // The grid stays exactly as 113's move left it, which is blockedBoard(false).
        assertArrayEquals(blockedBoard(false), field(view, "cardGrid"));
    }

    @Test
    public void settingsAreStoredAndTakeEffectOnResume() throws Exception {
        draw();
        tapButton(SETTINGS);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent opens SettingsActivity the way the game
        // launches it.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        Spinner spinner = settings.get().findViewById(R.id.reshuffle_spinner);
        assertEquals(2, spinner.getSelectedItemPosition());
        ((CheckBox) settings.get().findViewById(R.id.enable_reshuffles)).performClick();
        spinner.setSelection(3);
        // Idling lets the spinner's selection callback run and commit before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("enable_reshuffles", false));
        assertEquals(3, prefs().getInt("reshuffle_spinner_item", 2));
        settings.pause().stop().destroy();

        // Pausing and resuming picks up the stored settings. Position 3 means 10 reshuffles, and
        // the one extra bitmap, 55 against 54, fits the reshuffle button that tapButton(RESHUFFLE)
        // reaches.
        controller.pause().resume();
        RecordingCanvas canvas = draw();
        assertTrue(canvas.texts.contains("Reshuffles: 10"));
        assertEquals(55, canvas.bitmaps.size());

        // It shows what is stored when it opens again
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(((CheckBox) settings.get().findViewById(R.id.enable_reshuffles)).isChecked());
        assertFalse(((CheckBox) settings.get().findViewById(R.id.enable_hints)).isChecked());
        assertEquals(3, ((Spinner) settings.get().findViewById(R.id.reshuffle_spinner)).getSelectedItemPosition());
    }

    @Test
    public void hintsOutlineEachCardThatCanMove() throws Exception {
        // hint_color is read from resources, so the count below does not depend on its value.
        int hintColor = controller.get().getColor(R.color.hint_color);
        assertFalse(draw().rectColors.contains(hintColor));

        setPreference("enable_hints", true);
        List<Integer> colors = draw().rectColors;
        // retainAll keeps only the entries equal to hintColor, leaving one entry per outlined
        // card.
        colors.retainAll(List.of(hintColor));
        // Right after a deal only the four aces can move
        assertEquals(4, colors.size());
    }

    @Test
    public void croppedCardsShowTheTopLeftCorner() throws Exception {
        Card card = card(101);
        // RecordingCanvas logs each source region as "WxH of WxH". The whole form uses the full
        // card, while the corner form takes a fifth of its width and a quarter of its height,
        // rounded down by integer division.
        String whole = card.getWidth() + "x" + card.getHeight() + " of " + card.getWidth() + "x" + card.getHeight();
        String corner = card.getWidth() / 5 + "x" + card.getHeight() / 4 + " of " + card.getWidth() + "x" + card.getHeight();
        // Every card is matched against 101's size, so all 52 cards are expected to share it.
        assertEquals(52, draw().bitmaps.stream().filter(whole::equals).count());

        setPreference("cropped_cards", true);
        assertEquals(52, draw().bitmaps.stream().filter(corner::equals).count());
    }

    @Test
    public void everyNewGameAfterTheFirstShowsAnAd() throws Exception {
        // The game started before the test has kept its countdown; start as on a first install
        prefs().edit().clear().commit();
        // Only create() runs here, so the counting ad is in place before start and resume deal the
        // first game.
        controller = Robolectric.buildActivity(GameActivity.class).create();
        view = controller.get().gameView;
        InterstitialAd standIn = field(view, "mInterstitialAd");
        CountingAd ad = new CountingAd(controller.get());
        // The listener GameView gave its own ad moves to the counting ad, so its show() still
        // reaches GameView's onAdClosed.
        ad.setAdListener(field(standIn, "adListener"));
        // loadAd sets loaded, so isLoaded() is already true when the first new game asks.
        ad.loadAd(new AdRequest.Builder().build());
        Field adField = GameView.class.getDeclaredField("mInterstitialAd");
        adField.setAccessible(true);
        adField.set(view, ad);

        // The first deal on start shows no ad and leaves the countdown at 0.
        controller.start().resume().visible();
        assertEquals(0, ad.shown);
        assertEquals(0, prefs().getInt("ad_countdown", 1));
        draw();
        // From here on every new game shows one ad, so after game n ad.shown must equal n while
        // the countdown stays 0.
        for (int game = 1; game <= 2; game++) {
            tapButton(PLAY);
            click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals(game, ad.shown);
            assertEquals(0, prefs().getInt("ad_countdown", 1));
        }
    }

    /** Counts the ads that GameView shows through the stand-in. */
    private static class CountingAd extends InterstitialAd {
        int shown = 0;

        CountingAd(Context context) {
            super(context);
        }

        @Override
        public void show() {
            // The count is taken before super.show(), which clears loaded and calls the listener's
            // onAdClosed.
            shown++;
            super.show();
        }
    }

    /** Records what GameView draws: its text, the colours of its rectangles and its bitmap regions. */
    private static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Integer> rectColors = new ArrayList<>();
        /**
         * Each entry pairs the source region size with the bitmap size, so a cropped draw can be
         * told apart from a whole one.
         */
        final List<String> bitmaps = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // The overrides never call super, so nothing is drawn; every call is only recorded.
            texts.add(text);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rectColors.add(paint.getColor());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps.add(src.width() + "x" + src.height() + " of " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    // Row i holds suit (i + 1) * 100 in order in columns 1 to 13, as a deal that was never shuffled
    private static int[][] sortedBoard() {
        int[][] ids = new int[4][14];
        for (int i = 0; i < 4; i++) {
            for (int j = 1; j < 14; j++) {
                ids[i][j] = (i + 1) * 100 + j;
            }
        }
        return ids;
    }

    // Each row has its ace in column 0, ends in its king in column 12 and then a gap, so nothing moves.
    // Unless solved, columns 1 to 10 hold ranks 2 to 11 of the next row's suit.
    private static int[][] blockedBoard(boolean solved) {
        int[][] ids = new int[4][14];
        for (int i = 0; i < 4; i++) {
            int suit = (i + 1) * 100;
            // (i + 1) % 4 * 100 + 100 is the next row's suit and wraps around: row 0 takes 200 and
            // row 3 takes 100.
            int filler = solved ? suit : (i + 1) % 4 * 100 + 100;
            ids[i][0] = suit + 1;
            for (int j = 1; j < 11; j++) {
                // filler + j + 1 places rank j + 1, so columns 1 to 10 hold ranks 2 to 11, and
                // column 13 stays 0.
                ids[i][j] = filler + j + 1;
            }
            ids[i][11] = suit + 12;
            ids[i][12] = suit + 13;
        }
        return ids;
    }

    // The same, but 113 still has to move into the gap beside 112
    private static int[][] lastMoveBoard(boolean solved) {
        int[][] ids = blockedBoard(solved);
        // Moving the king from column 12 to column 13 opens the gap after 112.
        ids[0][12] = 0;
        ids[0][13] = 113;
        return ids;
    }

    // Lays the board out through GameView's own placeCard; 0 is a gap
    private void arrange(int[][] ids) throws Exception {
        Method placeCard = GameView.class.getDeclaredMethod("placeCard", int.class, int.class, int.class);
        placeCard.setAccessible(true);
        List<Card> deck = field(view, "deck");
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 14; j++) {
                if (ids[i][j] != 0) {
                    // deck.indexOf turns the id into the deck index that placeCard takes, and
                    // card() throws an error if no card has that id.
                    placeCard.invoke(view, i, j, deck.indexOf(card(ids[i][j])));
                }
            }
        }
        // placeCard empties each card's old slot, which may hold a card placed before it
        int[][] grid = field(view, "cardGrid");
        for (int i = 0; i < 4; i++) {
            // Copying the ids over restores any cards that later placements cleared, and writes 0
            // into every gap.
            System.arraycopy(ids[i], 0, grid[i], 0, 14);
        }
    }

    private void assertDealt() throws Exception {
        int[][] grid = field(view, "cardGrid");
        for (int i = 0; i < 4; i++) {
            assertEquals(0, grid[i][0]);
            for (int j = 1; j < 14; j++) {
                assertNotEquals(0, grid[i][j]);
            }
        }
        // This check catches a deal that never happened, since a sorted board would pass every
        // check above.
        assertFalse(Arrays.deepEquals(sortedBoard(), grid));
        assertTrue(draw().texts.contains("Score: 0"));
    }

    private Card card(int id) throws Exception {
        List<Card> deck = field(view, "deck");
        for (Card card : deck) {
            if (card.getCardId() == id) {
                return card;
            }
        }
        throw new AssertionError("no card " + id);
    }

    private void tapCard(int id) throws Exception {
        Card card = card(id);
        // Adding 1 lands just inside the card's top-left corner, within the hit area whatever the
        // display size.
        tap(card.getLocX() + 1, card.getLocY() + 1);
    }

    private void tapButton(int fromRight) {
        // The buttons are squares one eighth of the view height, laid along the top edge. For
        // example, height 800 gives size 100, and on a width of 1000 PLAY is tapped at x = 1000 -
        // 200 + 50 = 850, y = 50.
        int size = view.getHeight() / 8;
        tap(view.getWidth() - fromRight * size + size / 2, size / 2);
    }

    private void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs whatever the touches posted, such as a move, a dialog or a toast, before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordingCanvas draw() {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    private SharedPreferences prefs() {
        return controller.get().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    // Stores a setting as SettingsActivity does, then brings the game back to the front
    private void setPreference(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
        // Pausing and then resuming is when the game picks up stored settings, as
        // settingsAreStoredAndTakeEffectOnResume shows.
        controller.pause().resume();
    }

    private String text(int id) {
        return controller.get().getString(id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in owner's own class, so an inherited field would not be
        // found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
