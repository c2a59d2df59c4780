/*
 * Describes a message's layout from a default instance, an encoded structure string and an object
 * table, decoding a flags value from the start of the string. Bit 0 of the flags selects proto2
 * over proto3, and bit 1 makes isActive true.
 */
package unnamed;

public final class ProtoMessageInfo implements ServiceLink {
    public final int flags;
    public final BinaryRecord messageDefaultInstance;
    public final Object[] objects;
    public final String structureInfo;

    public ProtoMessageInfo(BinaryRecord binaryrecord, String str, Object[] objArr) {
        this.messageDefaultInstance = binaryrecord;
        this.structureInfo = str;
        this.objects = objArr;
        // Characters at or above 55296 each carry 13 low bits (mask 8191), and the first character
        // below 55296 ends the value and is shifted in whole. Example: chars 55297 then 2 give
        // 6145 | (2 << 13) = 22529, so getTarget is PROTO2 and isActive is false.
        int charAt = str.charAt(0);
        // Flags are encoded as a varint spread over 13-bit chunks of high surrogate characters
        if (charAt >= 55296) {
            int i = charAt & 8191;
            int i2 = 13;
            int i3 = 1;
            while (true) {
                int i4 = i3 + 1;
                char charAt2 = str.charAt(i3);
                if (charAt2 >= 55296) {
                    i |= (charAt2 & 8191) << i2;
                    i2 += 13;
                    i3 = i4;
                } else {
                    charAt = (charAt2 << i2) | i;
                    this.flags = charAt;
                    return;
                }
            }
        } else {
            this.flags = charAt;
        }
    }

    @Override // unnamed.ServiceLink
    public final boolean isActive() {
        return (this.flags & 2) == 2;
    }

    @Override // unnamed.ServiceLink
    public final BinaryRecord getSource() {
        return this.messageDefaultInstance;
    }

    @Override // unnamed.ServiceLink
    public final ProtoSyntax getTarget() {
        return (this.flags & 1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }
}
