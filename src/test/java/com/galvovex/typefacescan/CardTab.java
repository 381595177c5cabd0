package com.galvovex.typefacescan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the card-tab tests (J8-J11): reaching the tab from the launcher, frames, the shown cards. */
final class CardTab {
    private CardTab() {
    }

    /** First start from the launcher: consent, the guide skipped, then the card tab with its cards. */
    static Activity open() throws Exception {
        Activity home = AppDriver.toHome();
        AppDriver.click(home.findViewById(R.id.home_card));
        AppDriver.waitUntil("the cards", () -> cards(home).size() == 16);
        return home;
    }

    /** Lets time pass while the screen is drawn every 16 ms, as the display would (the panel's slides run on frames). */
    static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            AppDriver.idle(16);
            decor.draw(canvas);
        }
    }

    /** The fonts the Chinese card list shows, in order. */
    static List<TypefaceObject> cards(Activity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.list)).getAdapter();
        List<TypefaceObject> shown = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            shown.add((TypefaceObject) adapter.getItem(i));
        }
        return shown;
    }

    static List<String> names(Activity home) {
        List<String> names = new ArrayList<>();
        for (TypefaceObject font : cards(home)) {
            names.add(font.getName());
        }
        return names;
    }
}
