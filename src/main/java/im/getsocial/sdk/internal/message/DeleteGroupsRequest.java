/*
 * Represents a request message with no stored fields, so write outputs just the field-stop marker.
 * All instances compare equal and share one constant hashCode, and toString always shows sessionId
 * and ids as null.
 */
package im.getsocial.sdk.internal.message;

import im.getsocial.sdk.internal.core.io.protocol.ProtocolReader;

public final class DeleteGroupsRequest
{

    public DeleteGroupsRequest()
    {
    }

    public static void write(ProtocolReader k, DeleteGroupsRequest deletegroupsrequest)
    {
        k.writeFieldStop();
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Only null or an object that is not a DeleteGroupsRequest fails; any two instances are
        // equal.
        if (this != obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof DeleteGroupsRequest))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("DeleteGroupsRequest{sessionId=")).append((String) null).append(", ids=").append((Object) null).append("}").toString();
    }

    @Override
    public final int hashCode()
    {
        return 1174645723;
    }
}
