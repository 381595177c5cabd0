/*
 * Drives the font detail page and its custom-text editor, in five parts. The first covers the
 * sample, author and tag labels of font 1003. The second covers the single font file kept in
 * Constants.getFontDownloadDir and reused on a second open. The third covers the editor's round
 * trip back to the detail in a new font file. The fourth covers the editor's input rules, and the
 * fifth the close on an unknown id. fontFile reads the name of the file a Typeface was built from
 * through Robolectric's legacy typeface shadow, so the tests compare fonts by file name.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceCustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J12 and J13: the font detail page (TypefaceAcitivity) and its custom sample text (TypefaceCustomActivity). */
@RunWith(RobolectricTestRunner.class)
public class FontDetailTest {

    @Test
    public void detailShowsTheFontAndItsSampleInTheFontDownloadedOnce() throws Exception {
        AppDriver.ensureServer();
        Activity detail = openDetail("1003", "云笺宋体");
        TextView sample = detail.findViewById(R.id.typeface_show);
        // The sample may be wrapped with newlines, so they are removed before comparing it to the
        // name.
        assertEquals("云笺宋体", sample.getText().toString().replace("\n", ""));
        assertEquals("周墨白", ((TextView) detail.findViewById(R.id.typeface_author_name)).getText().toString());
        // The tag labels are compared in the order of the container's children.
        assertArrayEquals(new String[]{"宋体", "简体", "书籍"}, texts(detail.findViewById(R.id.typeface_tab_container)));
        ImageView background = detail.findViewById(R.id.typeface_bg);
        AppDriver.waitUntil("the background image", () -> background.getDrawable() != null);

        // The directory holds exactly one file, and it is the file the sample's typeface was made
        // from.
        File[] cached = Constants.getFontDownloadDir().listFiles();
        assertEquals(1, cached.length);
        assertEquals(cached[0].getName(), fontFile(sample.getTypeface()));

        // Opened again, the page takes the cached file instead of downloading the font anew.
        assertTrue(cached[0].setLastModified(1000000000000L));
        sample = openDetail("1003", "云笺宋体").findViewById(R.id.typeface_show);
        assertEquals(cached[0].getName(), fontFile(sample.getTypeface()));
        assertEquals(1000000000000L, cached[0].lastModified());
        // Still one file, so the second open added no copy.
        assertEquals(1, Constants.getFontDownloadDir().listFiles().length);
    }

    @Test
    public void customTextComesBackToTheDetailInItsOwnFont() throws Exception {
        AppDriver.ensureServer();
        Activity detail = openDetail("1001", "青岚黑体");
        TextView sample = detail.findViewById(R.id.typeface_show);
        // The font file before editing, kept to show that the custom text is drawn from another
        // file.
        String fontOfSample = fontFile(sample.getTypeface());

        AppDriver.click(detail.findViewById(R.id.typeface_edit));
        IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // The detail starts the editor with request code 2; the result below goes back under the
        // same intent.
        assertEquals(2, edit.requestCode);
        Activity custom = AppDriver.start(TypefaceCustomActivity.class, edit.intent);
        EditText input = custom.findViewById(R.id.typeface_custom_input);
        // The editor starts with the sample text joined onto one line.
        assertEquals("青岚黑体", input.getText().toString());
        input.setText("春眠不觉晓");
        AppDriver.click(custom.findViewById(R.id.typeface_custom_commit));
        assertTrue(custom.isFinishing());
        shadowOf(detail).receiveResult(edit.intent, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());

        // The five committed characters come back split after the third, giving two lines.
        AppDriver.waitUntil("the custom text", () -> sample.getText().toString().equals("春眠不\n觉晓"));
        // The custom text gets a different font file, and that file must exist in the download
        // directory.
        AppDriver.waitUntil("the custom text's font", () -> !fontOfSample.equals(fontFile(sample.getTypeface())));
        assertTrue(new File(Constants.getFontDownloadDir(), fontFile(sample.getTypeface())).isFile());
    }

    @Test
    public void editorTakesOnlyUpToEightChineseCharactersAndBackKeepsTheText() throws Exception {
        // The sample arrives with a newline between its halves; the editor shows the halves
        // joined.
        Intent intent = new Intent().putExtra("fontStr", "美丽字体\n魅力生活");
        Activity custom = AppDriver.start(TypefaceCustomActivity.class, intent);
        EditText input = custom.findViewById(R.id.typeface_custom_input);
        assertEquals("美丽字体魅力生活", input.getText().toString());

        // Mixed Latin and Chinese text is refused; the editor stays open and shows an error toast.
        input.setText("Font字体");
        AppDriver.click(custom.findViewById(R.id.typeface_custom_commit));
        assertFalse(custom.isFinishing());
        assertEquals("请输入有效中文字符", ShadowToast.getTextOfLatestToast());

        // Ten characters are cut to the first eight, and the counter reads 8/8.
        input.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", input.getText().toString());
        assertEquals("8/8", ((TextView) custom.findViewById(R.id.typeface_custom_count)).getText().toString());

        AppDriver.click(custom.findViewById(R.id.typeface_custom_back));
        assertTrue(custom.isFinishing());
        // Back finishes the editor with result code 1.
        assertEquals(1, shadowOf(custom).getResultCode());
    }

    @Test
    public void aFontTheServerDoesNotKnowClosesTheDetailWithItsMessage() throws Exception {
        AppDriver.ensureServer();
        // 9999 is passed as the font id.
        Activity detail = AppDriver.start(TypefaceAcitivity.class,
                new Intent().putExtra("fontId", "9999").putExtra("fontName", "?"));
        AppDriver.waitUntil("the detail to close", detail::isFinishing);
        assertEquals("字体不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the detail as the home list and the card list do, and waits for its sample text. */
    private static Activity openDetail(String fontId, String fontName) {
        Activity detail = AppDriver.start(TypefaceAcitivity.class,
                new Intent().putExtra("fontId", fontId).putExtra("fontName", fontName));
        TextView sample = detail.findViewById(R.id.typeface_show);
        // Waits until the sample has text and its typeface comes from a .ttf file; for a system
        // typeface fontFile returns null.
        AppDriver.waitUntil("the sample in the font", () -> sample.getText().length() > 0 && fontFile(sample.getTypeface()) != null);
        assertNotEquals(Typeface.DEFAULT, sample.getTypeface());
        return detail;
    }

    /** The name of the font file a typeface was made from (null for a system typeface). */
    private static String fontFile(Typeface typeface) {
        if (typeface == null) {
            return null;
        }
        // Only family names ending in .ttf count, and just the last path part is returned, so
        // "/x/fonts/a.ttf" gives "a.ttf".
        String family = ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
        return family != null && family.endsWith(".ttf") ? new File(family).getName() : null;
    }

    /**
     * Collects the text of each child of the container in child order; each child must be a
     * TextView.
     */
    private static String[] texts(ViewGroup labels) {
        assertNotNull(labels);
        String[] texts = new String[labels.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) labels.getChildAt(i)).getText().toString();
        }
        return texts;
    }
}
