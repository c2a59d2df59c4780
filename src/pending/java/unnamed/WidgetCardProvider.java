/*
 * Singleton that holds launcher settings content URIs, encodes the app icon as JPEG bytes, and
 * builds CardInfo descriptions for three card types. Types 1 and 2 get card position "S" and type
 * 3 gets "M", each with its own provider component name, and all three then receive default size
 * and state.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.hihonor.sceneservice.R;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.CardInfo;

import java.io.ByteArrayOutputStream;

public final class WidgetCardProvider implements KoinComponent {
    /**
     * The type values that createCardInfo configures; any other value yields a bare CardInfo.
     */
    public static final int[] CARD_TYPES = {1, 2, 3};
    public static final Uri CARD_STYLE_URI;
    public static final Uri LAUNCHER_SETTINGS_URI;
    public static final WidgetCardProvider INSTANCE = new WidgetCardProvider();

    static {
        // Both URIs are parsed once when the class is initialized.
        Uri parse = Uri.parse("content://com.hihonor.android.launcher.settings/cardstyle");
        CARD_STYLE_URI = parse;
        Uri parse2 = Uri.parse("content://com.hihonor.android.launcher.settings");
        LAUNCHER_SETTINGS_URI = parse2;
    }

    @Override // unnamed.KoinProvider
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Returns null if the icon is missing, is not a BitmapDrawable, has no bitmap, or compression
     * throws; quality 100 is the highest JPEG setting.
     */
    public final byte[] getIconBytes(Context context) {
        Bitmap bitmap;
        Drawable drawable = ResourceUtils.getDrawable(context, R.mipmap.app_icon);
        if (drawable == null || !(drawable instanceof BitmapDrawable) || (bitmap = ((BitmapDrawable) drawable).getBitmap()) == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception unused) {
            return null;
        } finally {
            // Close errors are ignored so they cannot replace the bytes already being returned.
            try {
                byteArrayOutputStream.close();
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Each configured branch makes the same sequence of calls and differs only in position string
     * and component name; types 1 and 3 both log "SingleProvider".
     */
    public final CardInfo createCardInfo(int i) {
        String str;
        CardInfo cardInfo;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return new CardInfo();
                }
                SceneLog.logInfo("ImportantWidgetUtils", "SingleProvider");
                cardInfo = new CardInfo();
                cardInfo.moveToFront();
                cardInfo.moveToBack();
                cardInfo.moveFront();
                cardInfo.moveBack();
                cardInfo.setCardPosition("M");
                // The icon URI is set from an empty string in every configured branch.
                cardInfo.setIconUri(Uri.parse(""));
                cardInfo.putInt();
                str = "com.hihonor.magichome.scene.card.SceneLargeWidgetProvider";
            } else {
                SceneLog.logInfo("ImportantWidgetUtils", "TempProvider");
                cardInfo = new CardInfo();
                cardInfo.moveToFront();
                cardInfo.moveToBack();
                cardInfo.moveFront();
                cardInfo.moveBack();
                cardInfo.setCardPosition("S");
                cardInfo.setIconUri(Uri.parse(""));
                cardInfo.putInt();
                str = "com.hihonor.magichome.widget.appwidget.TempWidgetProvider";
            }
        } else {
            SceneLog.logInfo("ImportantWidgetUtils", "SingleProvider");
            cardInfo = new CardInfo();
            cardInfo.moveToFront();
            cardInfo.moveToBack();
            cardInfo.moveFront();
            cardInfo.moveBack();
            cardInfo.setCardPosition("S");
            cardInfo.setIconUri(Uri.parse(""));
            cardInfo.putInt();
            str = "com.hihonor.magichome.widget.appwidget.AppWidgetSingleProvider";
        }
        // Applied after the branch, so only types 1 to 3 get a component name and default size and
        // state.
        cardInfo.setComponentName(str);
        cardInfo.applyDefaultSize();
        cardInfo.applyDefaultState();
        return cardInfo;
    }
}
