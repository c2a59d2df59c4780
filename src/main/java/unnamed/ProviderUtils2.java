/*
 * Two StringBuilder helpers. One appends a throwable's message and logs the whole text; the other
 * appends two parts and registers the text under an algorithm key.
 */
package unnamed;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderUtils2 {
    public static void appendErrorMessage(Throwable th, StringBuilder sb, com.networkbench.agent.impl.e.e agentLog) {
        sb.append(th.getMessage());
        agentLog.e(sb.toString());
    }

    public static void addAlgorithm(StringBuilder sb, String str, String str2, ConfigurableProvider configurableProvider, String str3) {
        // The caller's builder is mutated, so any text already in it stays in front of str and
        // str2 in the registered value.
        sb.append(str);
        sb.append(str2);
        configurableProvider.addAlgorithm(str3, sb.toString());
    }
}
