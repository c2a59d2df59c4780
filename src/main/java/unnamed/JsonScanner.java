/*
 * Contract for a JSON lexer. Callers advance with nextToken or next, inspect the current token
 * through getTokenType, getTokenName and the value getters, and pull typed values through the scan
 * methods. Feature settings can be queried either by int or by the library's Feature enum.
 */
package unnamed;

import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TimeZone;

public interface JsonScanner {
    void close();

    boolean isEnabled(int i);

    int getIntValue();

    long getLongValue();

    BigDecimal getDecimal();

    float getFloat();

    void nextToken();

    double scanDouble(char c);

    float scanFloat(char c);

    char getCurrentChar();

    String getText();

    byte[] getBytes();

    TimeZone getTimeZone();

    Locale getLocale();

    int getTokenType();

    int getPosition();

    String getStringValue();

    int getBufferPosition();

    char next();

    int indexOfChar(char c);

    void expectToken(int i);

    String scanString(char c);

    void resetScanner();

    String getRawString();

    String getTokenName();

    boolean isFeatureEnabled(Feature jsonFeature);

    /**
     * The field-name, symbol and enum scans share a CharInternCache that the caller passes in.
     */
    String scanFieldName(CharInternCache charInternCache);

    Number scanNumber(boolean z);

    Enum<?> scanEnum(Class<?> cls, CharInternCache charInternCache, char c);

    String scanSymbol(CharInternCache charInternCache);

    String scanSymbolUnquoted(CharInternCache charInternCache);

    BigDecimal getBigDecimal();

    Number getNumber();

    long scanLong(char c);

    String scanStringWithDelimiter(CharInternCache charInternCache, char c);

    void skipWhitespace();

    void expectEnd();

    void skipComments();

    void skipField();

    boolean isEndOfInput();

    boolean isNextChar(char c);

    boolean hasMore();

    void checkEnd();
}
