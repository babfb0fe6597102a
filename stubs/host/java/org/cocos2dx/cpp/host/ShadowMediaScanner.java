// Stand-in for the phone's media scanner (a device): a Robolectric shadow of MediaScannerConnection
// whose scanFile finds nothing new and, as the phone does when a scan ends, tells the caller's
// listener for each path, here on the main looper.
package org.cocos2dx.cpp.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // The Uri is always null here. The platform gives null only when a scan fails, and the
            // file's Uri when the scan adds it.
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, null));
        }
    }
}
