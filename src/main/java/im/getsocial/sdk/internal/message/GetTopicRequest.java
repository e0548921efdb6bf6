/*
 * Holds the session id and topic id of a request for one topic and writes them to a ProtocolReader
 * as a struct. write emits only the non-null fields, equals compares both fields null-safely, and
 * hashCode mixes them so that equal requests hash alike.
 */
package im.getsocial.sdk.internal.message;

import im.getsocial.sdk.internal.core.io.protocol.ProtocolReader;

public final class GetTopicRequest
{

    public String id;
    public String sessionId;

    public GetTopicRequest()
    {
    }

    public static void write(ProtocolReader k, GetTopicRequest gettopicrequest)
    {
        // A null field is left out entirely; sessionId goes as field 1 and id as field 2, both
        // with type code 11.
        if (gettopicrequest.sessionId != null)
        {
            k.writeFieldBegin(1, (byte)11);
            k.writeString(gettopicrequest.sessionId);
        }
        if (gettopicrequest.id != null)
        {
            k.writeFieldBegin(2, (byte)11);
            k.writeString(gettopicrequest.id);
        }
        // The stop marker closes the struct even when neither field was written.
        k.writeFieldStop();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof GetTopicRequest))
        {
            return false;
        }
        GetTopicRequest gettopicrequest = (GetTopicRequest)obj;
        String s = sessionId;
        String s1 = gettopicrequest.sessionId;
        // Two nulls count as equal, while a null against a value does not.
        if (s == s1 || s != null && s.equals(s1))
        {
            String s2 = id;
            String s3 = gettopicrequest.id;
            return s2 == s3 || s2 != null && s2.equals(s3);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int i;
        if (sessionId == null)
        {
            i = 0;
        } else
        {
            i = sessionId.hashCode();
        }
        // FNV-style mixing of the field hashes
        i = (i ^ 0x1000193) * -2128831035;
        if (id != null)
        {
            // A null id skips the XOR, so it hashes like an id whose hashCode is 0, such as the
            // empty string; int overflow in the multiply wraps silently.
            return (i ^ id.hashCode()) * -2128831035;
        } else
        {
            return i * -2128831035;
        }
    }

    @Override
    public final String toString()
    {
        String s = (new StringBuilder("GetTopicRequest{sessionId=")).append(sessionId).append(", id=").append(id).toString();
        return (new StringBuilder()).append(s).append("}").toString();
    }
}
