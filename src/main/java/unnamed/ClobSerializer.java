/*
 * fastjson serializer that writes a JDBC Clob as one JSON string by draining its character stream
 * into a StringBuilder; a null value is written as JSON null.
 */
package unnamed;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.JSONSerializer;

public final class ClobSerializer implements ObjectSerializer {
    public static final ClobSerializer INSTANCE = new ClobSerializer();

    @Override // com.alibaba.fastjson.serializer.ObjectSerializer
    public final void write(JSONSerializer serializeContext, Object obj, Object obj2, Type type, int i) throws IOException {
        try {
            if (obj == null) {
                serializeContext.writeNull();
                return;
            }
            Reader characterStream = ((Clob) obj).getCharacterStream();
            StringBuilder sb = new StringBuilder();
            try {
                // Reads in 2048-char chunks until read returns -1; only the count actually read is
                // appended, so a short final chunk adds no stale characters.
                char[] cArr = new char[2048];
                while (true) {
                    int read = characterStream.read(cArr, 0, 2048);
                    if (read < 0) {
                        break;
                    }
                    sb.append(cArr, 0, read);
                }
            } catch (Exception e) {
                // Reader failures surface as JSONException, while the finally block still closes
                // the stream.
                throw new JSONException("read string from reader error", e);
            } finally {
                characterStream.close();
            }
            String sb2 = sb.toString();
            serializeContext.write(sb2);
        } catch (SQLException e2) {
            // SQLException from getCharacterStream is wrapped as IOException to fit the
            // serializer's declared exceptions.
            throw new IOException("write clob error", e2);
        }
    }
}
