/*
 * Shows one full-screen GameView that keeps the screen on, and on each resume makes it reload the
 * saved settings and redraw.
 */
package app.jaldera.gapssolitaire;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class GameActivity extends Activity {
    GameView gameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameView = new GameView(this);
        gameView.setKeepScreenOn(true);

        // Android requires this call before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(gameView);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Settings may have changed while another activity was in front.
        gameView.readPreferences();
        gameView.invalidate();
    }
}
