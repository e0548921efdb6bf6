/*
 * Decodes a reaction record, a creator plus a list of reaction strings, from a ProtocolReader and
 * gives it value semantics. read loops over field headers until the stop type, dispatching by
 * field id and delegating the creator struct to Creator.read. equals, hashCode and toString all
 * cover the same two fields.
 */
package im.getsocial.sdk.internal.message;

import im.getsocial.sdk.internal.core.io.protocol.ActivityRequest;
import im.getsocial.sdk.internal.core.io.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.io.protocol.ProtocolReader;
import im.getsocial.sdk.internal.core.io.util.FieldSkipper;
import java.util.ArrayList;
import java.util.List;

public final class Reactions
{

    public Creator creator;
    public List<String> reactions;

    public Reactions()
    {
    }

    // Field 1 is the creator struct (type 12), field 2 the list of reactions (type 15); others are skipped.
    public static Reactions read(ProtocolReader f)
    {
        Reactions reactions1 = new Reactions();
        do
        {
            FieldHeader fieldheader = f.readFieldBegin();
            // Type 0 is the stop marker; any field not seen by then stays null, including
            // reactions when the list never arrives.
            if (fieldheader.type == 0)
            {
                return reactions1;
            }
            // If a field id repeats, the later value overwrites the earlier one.
            switch (fieldheader.id)
            {
            case 1:
                if (fieldheader.type == 12)
                {
                    reactions1.creator = Creator.read(f);
                } else
                {
                    // A field with the right id but the wrong type is skipped by its declared
                    // type, so later headers are still read from the right position.
                    FieldSkipper.skip(f, fieldheader.type);
                }
                break;

            case 2:
                if (fieldheader.type == 15)
                {
                    ActivityRequest activityrequest = f.readListBegin();
                    // The list is presized from the declared element count; ArrayList rejects a
                    // negative count with IllegalArgumentException, and a count of 0 yields an
                    // empty, non-null list.
                    ArrayList<String> arraylist = new ArrayList<>(activityrequest.size);
                    for (int i = 0; i < activityrequest.size; i++)
                    {
                        // Each element is read as a string; the element type in the list header is
                        // not checked here.
                        arraylist.add(f.readString());
                    }

                    reactions1.reactions = arraylist;
                } else
                {
                    FieldSkipper.skip(f, fieldheader.type);
                }
                break;

            default:
                FieldSkipper.skip(f, fieldheader.type);
                break;
            }
        } while (true);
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
        if (!(obj instanceof Reactions))
        {
            return false;
        }
        Reactions reactions1 = (Reactions)obj;
        Creator creator0 = creator;
        Creator creator1 = reactions1.creator;
        // Creators are compared null-safely first, and the lists are checked only if the creators
        // match, using List.equals so that order matters.
        if (creator0 == creator1 || creator0 != null && creator0.equals(creator1))
        {
            List<String> list = reactions;
            List<String> list1 = reactions1.reactions;
            return list == list1 || list != null && list.equals(list1);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int i;
        if (creator == null)
        {
            i = 0;
        } else
        {
            i = creator.hashCode();
        }
        // FNV-style mixing of the field hashes
        i = (i ^ 0x1000193) * -2128831035;
        if (reactions != null)
        {
            return (i ^ reactions.hashCode()) * -2128831035;
        } else
        {
            return i * -2128831035;
        }
    }

    @Override
    public final String toString()
    {
        String s = (new StringBuilder("AFReaction{creator=")).append(creator).append(", reactions=").append(reactions).toString();
        return (new StringBuilder()).append(s).append("}").toString();
    }
}
