/*
 * Tests AppActivity's media calls (song list, album thumbnails, media rescan) and its device ID
 * and country code, against the media store and scanner in stubs. Answers are read from the native
 * calls that ShadowAppActivity records. Every test starts with three album-5 songs that have no
 * art: a music mp3, a music .DCF file and a non-music ringtone. The app is then started. Answers
 * posted to the main looper run only when idleMainLooper drains it, before they are read.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.host.ShadowAppActivity.count;
import static org.cocos2dx.cpp.host.ShadowAppActivity.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.cocos2dx.cpp.host.Host;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * Holds the PNG art files that art() writes. JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AppActivity activity;

    @Before
    public void startWithSongs() {
        Host.preparePhone();
        // Arguments: id, album, album id, title, path, artist, duration, is-music flag, and the
        // art file (null for none).
        Host.addSong(1, "Album", 5, "Song", "/sdcard/song.mp3", "Artist", 1000, true, null);
        Host.addSong(2, "Album", 5, "Locked", "/sdcard/locked.DCF", "Artist", 2000, true, null);
        Host.addSong(3, "Album", 5, "Ringtone", "/sdcard/ring.mp3", "Artist", 3000, false, null);
        activity = Host.startApp();
    }

    private String songList() {
        // The list is built first and then requested. It arrives as a resMP3List call.
        AppActivity.JniMakeMP3List();
        AppActivity.JniGetMP3List();
        ShadowLooper.idleMainLooper();
        return (String) last("resMP3List").get(0);
    }

    @Test
    public void songListHasTheMusicRowsWithoutDcfFiles() {
        // Only song 1 is listed. The .DCF file and the non-music row are both left out, and each
        // field is wrapped in CDATA.
        assertEquals("<DATA><ITEM><IDX><![CDATA[1]]></IDX><ID><![CDATA[5]]></ID><TITLE><![CDATA[Song]]></TITLE>"
                + "<ARTIST><![CDATA[Artist]]></ARTIST><ALBUM><![CDATA[Album]]></ALBUM>"
                + "<PATH><![CDATA[/sdcard/song.mp3]]></PATH><DURATION><![CDATA[1000]]></DURATION></ITEM></DATA>", songList());
    }

    @Test
    public void songListWithoutStoragePermissionIsEmptyAndSaysSo() {
        // Without the storage permission, the list is empty and a toast starting with "Permission
        // Denied" is shown.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals("<DATA></DATA>", songList());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
    }

    @Test
    public void directSongListKeepsDcfFiles() {
        // JniGetMP3List2 returns the list directly. It keeps .DCF paths but still leaves out the
        // non-music row.
        String list = AppActivity.JniGetMP3List2();

        assertTrue(list.contains("<PATH><![CDATA[/sdcard/locked.DCF]]></PATH>"));
        assertFalse(list.contains("Ringtone"));
    }

    private File art(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel is rgb(10, 20, 30), so the swapped channels can be checked on the first
        // pixel.
        bitmap.eraseColor(Color.rgb(10, 20, 30));
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void albumArtIsSampledDownWithRedAndBlueSwapped() throws Exception {
        Host.addSong(4, "Big", 7, "Big", "/sdcard/big.mp3", "Artist", 1, true, art(1700, 900));
        Host.addSong(5, "Small", 8, "Small", "/sdcard/small.mp3", "Artist", 1, true, art(300, 300));

        // Album 7 is asked for twice to show that repeating a request gives the same answer.
        for (String album : new String[] {"7", "7", "8"}) {
            AppActivity.JinGetMP3Thumb(3, album);
            ShadowLooper.idleMainLooper();
            List<Object> thumb = last("resMP3Thumb");
            boolean big = album.equals("7");
            assertEquals(Arrays.asList(3, album), thumb.subList(0, 2));
            // Answer arguments are index, album, pixels, width, height. The 1700×900 art comes
            // back at 425×225, a quarter on each side (1700/4, 900/4), while 300×300 comes back
            // unchanged.
            assertEquals(big ? Arrays.asList(425, 225) : Arrays.asList(300, 300), thumb.subList(3, 5));
            // The art was drawn as rgb(10, 20, 30), and the first pixel comes back as rgb(30, 20,
            // 10), with red and blue swapped.
            assertEquals(Color.rgb(30, 20, 10), ((int[]) thumb.get(2))[0]);
        }
    }

    @Test
    public void albumWithoutArtAndThumbnailByPathGetNoAnswer() throws Exception {
        // The by-path thumbnail runs on its own daemon thread with a bounded join. A call that
        // blocks then fails the isAlive check instead of hanging the run.
        Thread byPath = new Thread(() -> activity.JinGetMP3Thumb2("/sdcard/song.mp3"));
        byPath.setDaemon(true);
        byPath.start();
        // Album 5 has no art row, so no thumbnail is sent.
        AppActivity.JinGetMP3Thumb(0, "5");
        ShadowLooper.idleMainLooper();
        byPath.join(10000);

        assertFalse(byPath.isAlive());
        assertNull(last("resMP3Thumb"));
    }

    @Test
    public void firstMediaRescanAnswersWhenTheScanEndsAndLaterOnesAtOnce() {
        // With the flag set, the first rescan sends no broadcast and still answers once. A second
        // rescan answers again.
        AppActivity.realoadMediaFlag = true;

        AppActivity.mediaScanner();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(1, count("mediaScaningFinish"));

        AppActivity.mediaScanner();
        ShadowLooper.idleMainLooper();
        assertEquals(2, count("mediaScaningFinish"));
    }

    @Test
    public void deviceIdReadsTheMacWithWifiOnAndLeavesWifiOffAgain() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);

        AppActivity.JniGetDeviceID();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("a1b2c3", "00:11:22:33:44:55"), last("returnDeviceID"));
        // The MAC is read even though wifi starts off, and wifi is left off afterward.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void countryCodeComesWithTheSigningHash() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("kr");
        Signature signature = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).signatures[0];
        // The expected hash is the Base64 (DEFAULT flags) of the SHA digest of the package's first
        // signature, which preparePhone installed.
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(signature.toByteArray()), Base64.DEFAULT);

        AppActivity.JniGetCountryCode();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("kr", hash), last("returnCountryCode"));
    }
}
