/*
 * Parses an Android font-family XML resource into either a downloadable-font request or a list of
 * font files. parseFontFamily reads the root attributes. When authority, package and query are all
 * present, it skips the children and returns a FontProviderResult whose certificates come from
 * loadCertificateArrays and decodeCertificates. Otherwise it turns each font child into a
 * FontFileInfo. skip consumes a whole element subtree and expects the parser to sit on that
 * element's start tag.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FontResourceParser {
    public interface FontResult {
    }

    /**
     * mWeight comes from family attribute index 2 (default 1) and mWeightOrStyle from index 3
     * (default 500).
     */
    public static final class FontProviderResult implements FontResult {
        public final FontRequest mRequest;
        public final int mWeight;
        public final int mWeightOrStyle;
        public final String mVariationSettings;

        public FontProviderResult(FontRequest request, int weight, int weightOrStyle,
                String variationSettings) {
            mRequest = request;
            mWeight = weight;
            mWeightOrStyle = weightOrStyle;
            mVariationSettings = variationSettings;
        }

    }

    /**
     * Built only from a non-empty list; when a family has no font children, parseFontFamily
     * returns null instead.
     */
    public static final class FontFamilyFiles implements FontResult {
        public final FontFileInfo[] mFonts;

        public FontFamilyFiles(FontFileInfo[] fonts) {
            mFonts = fonts;
        }

    }

    /**
     * 表示由{@link FontFamilyFiles}返回的字体元数据。
     */
    public static final class FontFileInfo {
        public final String mFileName;
        public int mWeight;
        public boolean mItalic;
        public String mVariationSettings;
        public int mTtcIndex;
        public int mResourceId;

        public FontFileInfo(String fileName, int weight, boolean italic,
                String variationSettings, int ttcIndex, int resourceId) {
            mFileName = fileName;
            mWeight = weight;
            mItalic = italic;
            mVariationSettings = variationSettings;
            mTtcIndex = ttcIndex;
            mResourceId = resourceId;
        }

    }

    /**
     * Returns null when a file-based family has no font children; malformed or truncated XML
     * throws instead.
     */
    public static FontResult parseFontFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        // Moves past prolog events to the first start tag; reaching END_DOCUMENT first means there
        // is no element and parsing fails.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // Throws XmlPullParserException when the root element is not font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (tag.equals("font-family")) {
            TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                    FontStyleables.FONT_FAMILY);
            final String authority = array.getString(0);
            final String providerPackage = array.getString(4);
            final String query = array.getString(5);
            final int certsId = array.getResourceId(1, 0);
            final int defaultWeight = array.getInteger(2, 1);
            final int defaultStyle = array.getInteger(3, 500);
            final String defaultVarSettings = array.getString(6);
            // All values are copied out above, because a recycled TypedArray must not be read
            // again.
            array.recycle();

            // All three must be present for the provider form; for example, an authority without a
            // query is parsed as a file list.
            if (authority != null && providerPackage != null && query != null) {
                // A provider family's children are not read; this consumes events up to the
                // family's end tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skip(parser);
                }
                final List<List<byte[]>> certs =
                        loadCertificateArrays(resources, certsId);
                final FontRequest request =
                        new FontRequest(authority, providerPackage, query, certs);
                return new FontProviderResult(request, defaultWeight, defaultStyle,
                        defaultVarSettings);
            } else {
                final List<FontFileInfo> fonts = new ArrayList<FontFileInfo>();
                while (parser.next() != XmlPullParser.END_TAG) {
                    // Text and other non-start events between children are passed over.
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (parser.getName().equals("font")) {
                        array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                                FontStyleables.FONT);
                        // each attribute prefers its compat index and falls back to the plain one
                        final int weight = array.getInt(
                                array.hasValue(8) ? 8 : 1, 400);
                        // Italic only when the style value is exactly 1; the default 0 means
                        // normal.
                        final boolean isItalic = 1 == array.getInt(
                                array.hasValue(6) ? 6 : 2, 0);
                        final int ttcIndexId = array.hasValue(9) ? 9 : 3;
                        final int varSettingId = array.hasValue(7) ? 7 : 4;
                        final String varSettings = array.getString(varSettingId);
                        final int ttcIndex = array.getInt(ttcIndexId, 0);
                        // The same attribute index supplies both the resource id and its string
                        // form, which becomes the file name.
                        final int resourceIdId = array.hasValue(5) ? 5 : 0;
                        final int resourceId = array.getResourceId(resourceIdId, 0);
                        final String filename = array.getString(resourceIdId);
                        array.recycle();
                        // Drains the font element's contents so the outer loop resumes after its
                        // end tag.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skip(parser);
                        }
                        fonts.add(new FontFileInfo(filename, weight, isItalic, varSettings,
                                ttcIndex, resourceId));
                    } else {
                        // Child elements other than font are skipped whole, nested content
                        // included.
                        skip(parser);
                    }
                }
                if (!fonts.isEmpty()) {
                    return new FontFamilyFiles(
                            fonts.toArray(new FontFileInfo[fonts.size()]));
                }
            }
        } else {
            skip(parser);
        }

        return null;
    }

    /**
     * A certificate id of 0 means none and returns Collections.emptyList, which is immutable, so
     * callers must not add to the result.
     */
    public static List<List<byte[]>> loadCertificateArrays(Resources resources,
            int certsId) {
        List<List<byte[]>> result = Collections.emptyList();
        if (certsId == 0) {
            return result;
        }
        final TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            if (typedArray.getType(0) == 1) {
                // Certificates is contained in integer array.
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    // Zero entries are skipped, so the result can hold fewer lists than the array
                    // has entries.
                    if (certId != 0) {
                        String[] certStringArray = resources.getStringArray(certId);
                        result.add(decodeCertificates(certStringArray));
                    }
                }
            } else {
                // Certificates is contained in string array.
                String[] certStringArray = resources.getStringArray(certsId);
                result.add(decodeCertificates(certStringArray));
            }
        } finally {
            // Recycled in finally, so the array is released even when decoding throws.
            typedArray.recycle();
        }
        return result;
    }

    /**
     * Decodes each string as Base64 with default flags, giving one byte array per string in input
     * order; Base64.decode throws IllegalArgumentException on invalid text.
     */
    public static List<byte[]> decodeCertificates(String[] array) {
        List<byte[]> result = new ArrayList<>();
        for (String certString : array) {
            byte[] certByte = Base64.decode(certString, Base64.DEFAULT);
            result.add(certByte);
        }
        return result;
    }

    /**
     * Starts at depth 1 for the current element and counts nested start and end tags, stopping
     * after the matching end. For example, <a><b/></a> yields b-start (2), b-end (1), a-end (0).
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }
}
