package im.getsocial.sdk;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Started with the application, before any screen: hands the application to the SDK's setup
 * (GetSocial.setup(Application)), whose settings (the manifest's app id and API URL) and
 * preferences its calls read, then initialises it (with the manifest's app id), as its name says, so that the
 * screens that wait for the SDK (the influencer listing) find it ready. It serves no content.
 */
public final class AutoInitSdkContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        GetSocial.setup((Application) getContext().getApplicationContext());
        GetSocial.init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
