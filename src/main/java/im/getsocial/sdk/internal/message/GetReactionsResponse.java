/*
 * Decodes a page of reactions from a ProtocolReader one field at a time and gives it value
 * equality. read loops over field headers and fills reactions and nextCursor until the stop
 * header, so any field absent from the stream stays null. equals and hashCode both treat null
 * fields as equal to each other and fold them in as zero, so the two methods agree.
 */
package im.getsocial.sdk.internal.message;

import im.getsocial.sdk.internal.device.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.device.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.device.serialization.protocol.ProtocolReader;
import im.getsocial.sdk.internal.device.serialization.util.FieldSkipper;

import java.util.ArrayList;
import java.util.List;

public final class GetReactionsResponse {
    /**
     * Null when field 1 was absent or had the wrong type; otherwise holds one entry per element in
     * the stream, in stream order.
     */
    public List<Reactions> reactions;
    public String nextCursor;

    // Field 1 is the list of reactions (type 15), field 2 the next cursor string (type 11);
    // type 0 ends the struct and anything unexpected is skipped.
    public static GetReactionsResponse read(final ProtocolReader protocolReader) {
        final GetReactionsResponse getReactionsResponse = new GetReactionsResponse();
        while (true) {
            final FieldHeader fieldHeader = protocolReader.readFieldHeader();
            final byte type = fieldHeader.type;
            // The stop header ends decoding, so the loop's only exit is this return unless a read
            // throws.
            if (type == 0) {
                return getReactionsResponse;
            }
            final short id = fieldHeader.id;
            if (id == 1) {
                if (type == 15) {
                    final ListHeader listHeader = protocolReader.readListHeader();
                    // The list is sized up front from the header, and each element is handed to
                    // Reactions.read, which consumes that element's bytes from the same reader.
                    final List<Reactions> list = new ArrayList<Reactions>(listHeader.size);
                    for (int i = 0; i < listHeader.size; ++i) {
                        list.add(Reactions.read(protocolReader));
                    }
                    getReactionsResponse.reactions = list;
                } else {
                    // A field with a known id but an unexpected type is still consumed rather than
                    // ignored, so the reader stays aligned on the next field header.
                    FieldSkipper.skip(protocolReader, type);
                }
            } else if (id == 2) {
                if (type == 11) {
                    getReactionsResponse.nextCursor = protocolReader.readString();
                } else {
                    FieldSkipper.skip(protocolReader, type);
                }
            } else {
                // Unknown ids are skipped the same way, so a stream with extra fields still
                // decodes.
                FieldSkipper.skip(protocolReader, type);
            }
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GetReactionsResponse)) {
            return false;
        }
        final GetReactionsResponse getReactionsResponse = (GetReactionsResponse) o;
        List<Reactions> reactions = this.reactions;
        final List<Reactions> reactions2 = getReactionsResponse.reactions;
        // Equal when both lists are the same reference (including both null); otherwise this list
        // must be non-null and element-wise equal via List.equals.
        if (reactions != reactions2 && (reactions == null || !reactions.equals(reactions2))) {
            return false;
        }
        final String nextCursor = this.nextCursor;
        final String nextCursor2 = getReactionsResponse.nextCursor;
        return nextCursor == nextCursor2 || (nextCursor != null && nextCursor.equals(nextCursor2));
    }

    @Override
    public final int hashCode() {
        final List<Reactions> reactions = this.reactions;
        int hashCode = 0;
        int hashCode2;
        if (reactions == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = reactions.hashCode();
        }
        // Each field hash (zero for null) is XORed in and then multiplied with int overflow
        // wrapping; for example, with both fields null, n is 16777619 * -2128831035 wrapped to 32
        // bits, and the result is n * -2128831035 wrapped again.
        final int n = (hashCode2 ^ 16777619) * -2128831035;
        final String nextCursor = this.nextCursor;
        if (nextCursor != null) {
            hashCode = nextCursor.hashCode();
        }
        return (n ^ hashCode) * -2128831035;
    }

    @Override
    public final String toString() {
        return "GetReactionsResponse{reactions=" + this.reactions + ", nextCursor=" + this.nextCursor + "}";
    }
}
