/*
 * Wraps another JsonFormat and routes every value, token, location, feature and codec call it
 * overrides straight to that delegate, adding no state beyond the delegate reference. Reads such
 * as getText or getIntValue return whatever the delegate reports for its current token, so the
 * wrapper and the delegate always agree on position. Configuration calls change the delegate and
 * then return the wrapper itself, so call chains stay on the wrapper. Methods marked final cannot
 * be redirected by subclasses, while the non-final ones stay open for a subclass to alter single
 * values.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

public class DelegatingParser extends JsonFormat {
    /**
     * Object that handles actual decoding.
     */
    public JsonFormat delegate;

    /**
     * Stores the given parser as is, without a null check, so the wrapper shares the delegate's
     * state rather than copying it.
     */
    public DelegatingParser(JsonFormat d) {
        delegate = d;
    }

    @Override
    public double getDoubleValue() throws IOException {
        return delegate.getDoubleValue();
    }

    @Override
    public Object getEmbeddedObject() throws IOException {
        return delegate.getEmbeddedObject();
    }

    @Override
    public final JsonFormat overrideStdFeatures(int mask, int newBits) {
        // The delegate's own return value is dropped; returning this keeps a fluent chain on the
        // wrapper instead of handing the delegate to the caller.
        delegate.overrideStdFeatures(mask, newBits);
        return this;
    }

    @Override
    public final JsonFormat overrideFormatFeatures(int mask, int newBits) {
        // Same pattern as overrideStdFeatures: the change is applied on the delegate and the
        // wrapper is returned.
        delegate.overrideFormatFeatures(mask, newBits);
        return this;
    }

    @Override
    public int readBinaryValue(BinaryVariant b64variant, OutputStream out)
        throws IOException {
        // The delegate writes straight to the given stream, and its int result is returned
        // unchanged.
        return delegate.readBinaryValue(b64variant, out);
    }

    @Override
    public final boolean requiresCustomCodec() {
        return delegate.requiresCustomCodec();
    }

    @Override
    public float getFloatValue() throws IOException {
        return delegate.getFloatValue();
    }

    @Override
    public final void setCurrentValue(Object sourceRef) {
        // Stored on the delegate only; the wrapper has no field for it.
        delegate.setCurrentValue(sourceRef);
    }

    @Override
    public int getIntValue() throws IOException {
        return delegate.getIntValue();
    }

    @Override
    @Deprecated
    public final JsonFormat setFeatureMask(int features) {
        // Deprecated path, still forwarded; like the other setters it returns the wrapper rather
        // than the delegate's result.
        delegate.setFeatureMask(features);
        return this;
    }

    @Override
    public long getLongValue() throws IOException {
        return delegate.getLongValue();
    }

    @Override
    public final void setCodec(NamedItem2 currCodec) {
        // The codec is set on the delegate only; the wrapper keeps no codec of its own.
        delegate.setCodec(currCodec);
    }

    @Override
    public JsonFormat.NumberType getNumberType() throws IOException {
        return delegate.getNumberType();
    }

    @Override
    public Number getNumberValue() throws IOException {
        return delegate.getNumberValue();
    }

    @Override
    public final Number getNumberValueExact() throws IOException {
        return delegate.getNumberValueExact();
    }

    @Override
    public final Object getObjectId() throws IOException {
        return delegate.getObjectId();
    }

    @Override
    public JsonStreamContext getParsingContext() {
        return delegate.getParsingContext();
    }

    @Override
    public final FeatureSet<ReadCapability> getReadCapabilities() {
        return delegate.getReadCapabilities();
    }

    @Override
    public short getShortValue() throws IOException {
        return delegate.getShortValue();
    }

    @Override
    public char[] getTextCharacters() throws IOException {
        // Returned unchanged from the delegate, with no copy made here, and the matching offset
        // and length also come from the delegate.
        return delegate.getTextCharacters();
    }

    @Override
    public int getTextLength() throws IOException {
        return delegate.getTextLength();
    }

    @Override
    public int getTextOffset() throws IOException {
        return delegate.getTextOffset();
    }

    @Override
    public final boolean canReadObjectId() {
        return delegate.canReadObjectId();
    }

    @Override
    public SourceToken getTokenLocation() {
        return delegate.getTokenLocation();
    }

    @Override
    public final boolean canReadTypeId() {
        return delegate.canReadTypeId();
    }

    @Override
    public final Object getTypeId() throws IOException {
        return delegate.getTypeId();
    }

    @Override
    public void clearCurrentToken() {
        // Because the wrapper holds no token of its own, clearing here changes what
        // getCurrentToken, hasCurrentToken and getLastClearedToken later report through either
        // object.
        delegate.clearCurrentToken();
    }

    @Override
    public int getValueAsInt() throws IOException {
        return delegate.getValueAsInt();
    }

    @Override
    public String getCurrentName() throws IOException {
        return delegate.getCurrentName();
    }

    @Override
    public int readIntValue() throws IOException {
        return delegate.readIntValue();
    }

    @Override
    public JsonToken2 getCurrentToken() {
        return delegate.getCurrentToken();
    }

    @Override
    public long getValueAsLong() throws IOException {
        return delegate.getValueAsLong();
    }

    @Override
    public String getText() throws IOException {
        return delegate.getText();
    }

    @Override
    public long readLongValue() throws IOException {
        return delegate.readLongValue();
    }

    @Override
    public int currentTokenId() {
        return delegate.currentTokenId();
    }


    @Override
    public BigInteger getBigIntegerValue() throws IOException {
        return delegate.getBigIntegerValue();
    }

    @Override
    public String getValueAsString() throws IOException {
        return delegate.getValueAsString();
    }

    @Override
    public String nextTextValue() throws IOException {
        // Advances the delegate's stream; the wrapper sees the new position because every token
        // query it overrides is forwarded.
        return delegate.nextTextValue();
    }

    @Override
    public byte[] getBinaryValue(BinaryVariant b64variant)
        throws IOException {
        return delegate.getBinaryValue(b64variant);
    }

    @Override
    public boolean getBooleanValue() throws IOException {
        return delegate.getBooleanValue();
    }

    @Override
    public boolean hasCurrentToken() {
        return delegate.hasCurrentToken();
    }

    @Override
    public boolean hasTextCharacters() {
        return delegate.hasTextCharacters();
    }

    @Override
    public byte getByteValue() throws IOException {
        return delegate.getByteValue();
    }

    @Override
    public boolean hasToken(JsonToken2 t) {
        return delegate.hasToken(t);
    }

    @Override
    public final ParserInfo getParserInfo() {
        return delegate.getParserInfo();
    }

    @Override
    public boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public SourceToken getCurrentLocation() {
        return delegate.getCurrentLocation();
    }

    @Override
    public final boolean isExpectedStartArrayToken() {
        return delegate.isExpectedStartArrayToken();
    }

    @Override
    public String getFieldName() throws IOException {
        return delegate.getFieldName();
    }

    @Override
    public boolean isExpectedStartObjectToken() {
        return delegate.isExpectedStartObjectToken();
    }

    @Override
    public boolean isExpectedNumberIntToken() {
        return delegate.isExpectedNumberIntToken();
    }

    @Override
    public JsonToken2 getLastClearedToken() {
        return delegate.getLastClearedToken();
    }

    @Override
    public final boolean isNaN() throws IOException {
        return delegate.isNaN();
    }



    @Override
    @Deprecated
    public int getCurrentTokenId() {
        // Deprecated twin of currentTokenId; both forward to the delegate's matching method.
        return delegate.getCurrentTokenId();
    }


    @Override
    public BigDecimal getDecimalValue() throws IOException {
        return delegate.getDecimalValue();
    }
}
