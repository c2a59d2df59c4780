/*
 * Reads and writes Gson element trees with Gson's built-in JsonElement adapter, and adapts an
 * Appendable into a Writer. parseJson maps reader failures onto the program's exception types, and
 * an input holding no token at all reads as JsonNull.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonUtils {

  /**
   * Writer forwarding every character to an Appendable at once; nothing is held back, so close and
   * flush have nothing to do.
   */
  public static final class AppendableWriter extends Writer {
    public final CharArrayBuffer buffer = new CharArrayBuffer();
    public final Appendable appendable;

    public AppendableWriter(Appendable appendable) {
      this.appendable = appendable;
    }

    @Override
    public void close() {}

    @Override
    public void flush() {}

    @Override
    public void write(int value) throws IOException {
      appendable.append((char) value);
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
      // The one CharArrayBuffer is repointed at the caller's array on each call instead of copying
      // it; Appendable.append takes an end index, so off 2 and len 3 append chars 2 to 4.
      buffer.chars = cbuf;
      this.appendable.append(buffer, off, off + len);
    }

    public static final class CharArrayBuffer implements CharSequence {
      public char[] chars;

      @Override
      public char charAt(int i) {
        return chars[i];
      }

      @Override
      public int length() {
        // Length is the whole array, not the slice being written; append bounds the read with
        // start and end.
        return chars.length;
      }

      @Override
      public CharSequence subSequence(int start, int end) {
        return new String(chars, start, end - start);
      }
    }
  }

  public static JsonElement parseJson(JsonReader jsonInput) throws AppRuntimeException {
    // Stays true only when peek itself hits end of input, before any token is read.
    boolean isEmpty = true;
    try {
      jsonInput.peek();
      isEmpty = false;
      return TypeAdapters.JSON_ELEMENT.read(jsonInput);
    } catch (EOFException e) {
      // An empty input yields the null singleton; running out of input later is a syntax error.
      if (!isEmpty) {
        throw new ChainedException(e);
      }
      return JsonNull.INSTANCE;
    } catch (MalformedJsonException x) {
      throw new ChainedException(x);
    } catch (IOException e) {
      // Other I/O failures become JsonIOException, while malformed syntax and bad numbers become
      // ChainedException.
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new ChainedException(e);
    }
  }

  public static void writeJson(JsonElement node, JsonWriter jsonOutput) throws IOException {
    TypeAdapters.JSON_ELEMENT.write(jsonOutput, node);
  }
}
