package com.galvovex.typefacescan;

import android.app.Activity;
import android.widget.EditText;

import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

/** J9: typed text previewed on every card, and an empty text back to the catalogue images. */
@RunWith(RobolectricTestRunner.class)
public class CardPreviewTest {

    @Test
    public void typedTextShowsOnEveryCardAndAnEmptyTextRestoresTheCatalogueImages() throws Exception {
        Activity home = CardTab.open();
        EditText input = home.findViewById(R.id.find_input_mask);

        AppDriver.click(home.findViewById(R.id.find_input_layout));
        input.setText("永和");
        AppDriver.click(home.findViewById(R.id.find_commit_mask));
        AppDriver.waitUntil("every card previewing the text", () -> allImages(home, id -> "/img/custom/" + id + ".png?t=%E6%B0%B8%E5%92%8C"));

        AppDriver.click(home.findViewById(R.id.find_input_layout));
        input.setText("");
        AppDriver.click(home.findViewById(R.id.find_commit_mask));
        AppDriver.waitUntil("every card back to its catalogue image", () -> allImages(home, id -> "/img/font/" + id + ".png"));
    }

    /** Whether every shown card's image address ends as the stand-in server names it for that font. */
    private static boolean allImages(Activity home, Function<String, String> ending) {
        for (TypefaceObject card : CardTab.cards(home)) {
            if (!String.valueOf(card.getImageUrl()).endsWith(ending.apply(card.getId()))) {
                return false;
            }
        }
        return true;
    }
}
