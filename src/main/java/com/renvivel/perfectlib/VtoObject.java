package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;

/**
 * Base of the Virtual Try On (VTO) objects: a guid, a name and a thumbnail url.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoObject
{
    private final String guid;
    private final String name;
    private final String thumbnailUrl;

    VtoObject(String guid, String name, String thumbnailUrl)
    {
        this.guid = guid;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getGuid()
    {
        return guid;
    }

    public String getName()
    {
        return name;
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    /**
     * Gets the result of an asynchronous VTO query, on the main thread.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback<T>
    {
        void onSuccess(List<T> results);

        void onFailure(Throwable throwable);
    }
}
