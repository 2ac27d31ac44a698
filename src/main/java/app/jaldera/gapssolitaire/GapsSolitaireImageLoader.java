package app.jaldera.gapssolitaire;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GapsSolitaireImageLoader {

    // Each card's image is the drawable named after its id, card_101 to card_413
    public static Bitmap loadBitmap(int cardId, Context context) {
        Resources resources = context.getResources();
        int drawableId = resources.getIdentifier("card_" + cardId, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(resources, drawableId);
    }
}
