// The host side of a start: what a phone gives the app before Android starts AppActivity.
package org.cocos2dx.cpp.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.MediaStore;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

public final class Host {
    private Host() {
    }

    /** Forgets the native calls, registers the media store, grants the storage permission and signs the installed package. */
    public static void preparePhone() {
        ShadowAppActivity.reset();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
    }

    /** Adds a song to the media store, with its album's art when the file is given. */
    public static void addSong(long id, String album, long albumId, String title, String path, String artist,
                               int duration, boolean isMusic, File art) {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media._ID, id);
        song.put(MediaStore.Audio.Media.ALBUM, album);
        song.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        song.put(MediaStore.Audio.Media.TITLE, title);
        song.put(MediaStore.Audio.Media.DATA, path);
        song.put(MediaStore.Audio.Media.ARTIST, artist);
        song.put(MediaStore.Audio.Media.DURATION, duration);
        song.put(MediaStore.Audio.Media.IS_MUSIC, isMusic ? 1 : 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        if (art == null) return;
        ContentValues albumArt = new ContentValues();
        albumArt.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        albumArt.put(MediaStore.Audio.Media.DATA, art.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), albumArt);
    }

    /** Android starts AppActivity: created, started and resumed. */
    public static AppActivity startApp() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
