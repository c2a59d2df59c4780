/*
 * Builds an Android Typeface from a parsed font-family resource. Each file entry becomes a Font
 * with its weight, slant, collection index and variation settings. The loaded fonts form one
 * FontFamily, which is wrapped in a custom-fallback typeface with the requested style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;

import androidx.core.content.res.FontResourcesParserCompat;

import java.io.IOException;

public final class ApiTypefaceCreator extends SessionCache {
	public final Typeface createFromFontFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style) {
		Typeface typeface;
		typeface = null;

		try {
			FontResourcesParserCompat.FontFileResourceEntry[] fontFiles = family.getEntries();
			int count = fontFiles.length;
			FontFamily.Builder builder = null;
			for (int i = 0; i < count; ++i) {
				FontResourcesParserCompat.FontFileResourceEntry fontFile = fontFiles[i];

				// a font file that fails to load is skipped
				try {
					Font font = (new Font.Builder(resources, fontFile.getResourceId()))
							.setWeight(fontFile.getWeight())
							.setSlant(fontFile.isItalic()?1:0)
							.setTtcIndex(fontFile.getTtcIndex())
							.setFontVariationSettings(fontFile.getVariationSettings())
							.build();
					// The first font that loads seeds the family builder, and later ones are added
					// to it.
					if (builder == null) {
						builder = new FontFamily.Builder(font);
					} else {
						builder.addFont(font);
					}
				} catch (IOException e) {
				}
			}

			// Null when the entry list is empty or every file threw IOException.
			if (builder == null) {
				return null;
			}

			// Style bit 1 picks weight 700 over 400, and bit 2 picks the italic slant, so style 3
			// gives bold italic.
			FontStyle fontStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
			typeface = (new Typeface.CustomFallbackBuilder(builder.build())).setStyle(fontStyle).build();
			return typeface;
		} catch (Exception e) {
			return typeface;
		}



	}
}
