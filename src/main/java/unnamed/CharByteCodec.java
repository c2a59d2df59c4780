/*
 * Contract exposing one value as a String, a char array or byte arrays, plus encode and decode
 * calls that fill a given array and return an int.
 */
package unnamed;

public interface CharByteCodec
{
    char[] toCharArray();
    
    byte[] toByteArray();
    
    int encodeBytesInto(final byte[] p0, final int p1);
    
    int encodeCharsInto(final char[] p0, final int p1);
    
    int decodeBytesInto(final byte[] p0, final int p1);
    
    int decodeCharsInto(final char[] p0, final int p1);
    
    String getValue();
    
    byte[] toRawBytes();
}
