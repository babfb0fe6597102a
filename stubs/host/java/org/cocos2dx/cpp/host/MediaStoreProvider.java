// Stand-in for the phone's media store (a device): a ContentProvider for the authority "media" that
// keeps the rows of content://media/external/audio/media and of .../audio/albumart (album_id and
// the _data path of its art) in an in-memory SQLite database, and opens an album's art file for
// content://media/external/audio/albumart/<album id>.
package org.cocos2dx.cpp.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, album TEXT, album_id INTEGER, title TEXT,"
                + " _data TEXT, artist TEXT, duration INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE albumart (album_id INTEGER PRIMARY KEY, _data TEXT)");
        return true;
    }

    /** The table of content://media/external/audio/TABLE[/id]. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here. The real media store answers a MIME type for its content URIs.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor art = db.query("albumart", new String[] {"_data"}, "album_id = ?",
                new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!art.moveToFirst()) throw new FileNotFoundException("no art for " + uri);
            return ParcelFileDescriptor.open(new File(art.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
