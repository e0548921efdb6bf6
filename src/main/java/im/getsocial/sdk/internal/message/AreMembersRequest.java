/*
 * Represents a request message with no stored fields. write emits only the field-stop marker,
 * every instance equals every other, and hashCode returns one fixed constant to stay consistent
 * with that. toString prints sessionId, groupId and userIds as null.
 */
package im.getsocial.sdk.internal.message;

import im.getsocial.sdk.internal.core.io.protocol.ProtocolReader;

public final class AreMembersRequest
{

    public AreMembersRequest()
    {
    }

    /**
     * The request argument is ignored, so every instance serializes identically.
     */
    public static void write(ProtocolReader k, AreMembersRequest aremembersrequest)
    {
        k.writeFieldStop();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof AreMembersRequest))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("AreMembersRequest{sessionId=")).append((String) null).append(", groupId=").append((String) null).append(", userIds=").append((Object) null).append("}").toString();
    }

    @Override
    public final int hashCode()
    {
        return 1210879623;
    }
}
