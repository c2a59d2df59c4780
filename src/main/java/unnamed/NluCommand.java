/*
 * Holds a fixed JSON request for each voice command. The settings commands carry an action of on,
 * off or modify with a target in nlpResults, while the do-not-disturb pair carries an intent of
 * set or close instead. Callers read a constant's payload through getRequest, and build can first
 * rewrite the percent value inside it. The payload lives in a mutable field on the enum constant,
 * so build or setRequest changes it for every later user of that constant in the process.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public enum NluCommand {
    /**
     * Each constant's string goes to the constructor as its initial request; only BrightnessChange
     * starts with digits in percentValue, and the others leave it empty.
     */
    EnableLocationService(
            "{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{"
                    + "\"action\":\"on\",\"percentValue\":\"\",\"target\":\"Location\",\"value\":\"\"}}],\"domainCode\":\"settings\","
                    + "\"isFinished\":true}}"), DisableLocationService(
            "{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{"
                    + "\"action\":\"off\",\"percentValue\":\"\",\"target\":\"Location\",\"value\":\"\"}}],\"domainCode\":\"settings\","
                    + "\"isFinished\":true}}"), EnableWLAN(
            "{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{"
                    + "\"action\":\"on\",\"percentValue\":\"\",\"target\":\"Wifi\",\"value\":\"\"}}],\"domainCode\":\"settings\","
                    + "\"isFinished\":true}}"), DisableWLAN("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\","
            + "\"nlpResults\":{\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"off\",\"percentValue\":\"\","
            + "\"target\":\"Wifi\",\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), EnableApWifi("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"on\",\"percentValue\":\"\",\"target\":\"WifiAp\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), DisableApWifi("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"off\",\"percentValue\":\"\",\"target\":\"WifiAp\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), EnableNfc("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"on\",\"percentValue\":\"\",\"target\":\"Nfc\",\"value\":\"\"}"
            + "}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), DisableNfc("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"off\",\"percentValue\":\"\",\"target\":\"Nfc\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), EnableEyesProtection("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"on\",\"percentValue\":\"\",\"target\":\"EyeComfort\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), DisableEyesProtection("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"off\",\"percentValue\":\"\",\"target\":\"EyeComfort\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), EnableAirplaneMode("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"on\",\"percentValue\":\"\",\"target\":\"AirMode\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), DisableAirplaneMode("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"off\",\"percentValue\":\"\",\"target\":\"AirMode\","
            + "\"value\":\"\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), LargerBrightness(" {\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"modify\",\"percentValue\":\"\","
            + "\"target\":\"BrightnessChange\",\"value\":\"larger\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), BrightnessChange("{\"confidence\":\"1\",\"engine\":\"local\",\"errorCode\":\"1\",\"nlpResults\":{"
            + "\"actionList\":[{\"actName\":\"INFORM\",\"slots\":{\"action\":\"modify\",\"percentValue\":\"20\","
            + "\"target\":\"BrightnessChange\",\"value\":\"totalPercent\"}}],\"domainCode\":\"settings\","
            + "\"isFinished\":true}}"), DisableZenMode(
            "{\"nlpResults\":{\"pricision\":\"1\",\"domainCode\":\"noDisturb3\",\"actionList\":[{\"slots\":{},\"actName\":\"INFORM\"}],"
                    + "\"isFinished\":true,\"intent\":\"close\"},\"hwMsgId\":\"1\",\"errorCode\":\"OK\"}"), EnableZenMode(
            "{\"nlpResults\":{\"pricision\":\"1\",\"domainCode\":\"noDisturb3\",\"actionList\":[{\"slots\":{},\"actName\":\"INFORM\"}],"
                    + "\"isFinished\":true,\"intent\":\"set\"},\"hwMsgId\":\"1\",\"errorCode\":\"OK\"}");

    /**
     * Not final: build and setRequest overwrite it, and since each constant is a single shared
     * instance the change is seen by all callers and lasts until overwritten again.
     */
    private String request;

    /**
     * Returns the same constant rather than a copy, so the new percent is what any caller of this
     * constant reads next.
     */
    public final NluCommand build(int percent) {
        String request = this.request;
        // Matches a quoted run of one to three digits that directly follows "percentValue": and is
        // followed by a comma and a quote; the lookarounds keep the key and the next field out of
        // the match, so only the quoted number is replaced. An empty value "" holds no digit, so
        // constants other than BrightnessChange are left unchanged.
        Pattern pattern = Pattern.compile("(?<=\"percentValue\":)\"\\d{1,3}\"(?=,\")");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        // Example: on BrightnessChange, build(75) turns "percentValue":"20" into
        // "percentValue":"75". A later build matches again only if the written value was one to
        // three plain digits; after build(1000) or build(-5) the value no longer matches and
        // further calls change nothing.
        this.request = pattern.matcher(request).replaceAll("\"" + percent + "\"");
        return this;
    }

    NluCommand(String request) {
        this.request = request;
    }

    public final String getRequest() {
        return this.request;
    }

    public final void setRequest(String request) {
        // A null argument makes this Kotlin check throw before the field is touched.
        Intrinsics.checkNotNullParameter(request, "<set-?>");
        this.request = request;
    }
}
