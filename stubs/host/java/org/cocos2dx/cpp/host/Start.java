// The start: runs the app in Robolectric as a phone would, with the songs of the tab-separated file
// that -Dsongs names (columns _id, album, album_id, title, _data, artist, duration, is_music; the art
// of album N is N.png beside the file, if there), then makes the calls that the game makes when it
// opens its song list. The native-side stand-in prints each answer. Not part of the test run: the
// README says how to run it.
package org.cocos2dx.cpp.host;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        File songs = new File(System.getProperty("songs", "stubs/example/songs.tsv"));
        Host.preparePhone();
        List<String> albumIds = new ArrayList<>();
        for (String line : Files.readAllLines(songs.toPath())) {
            if (line.isBlank()) continue;
            String[] c = line.split("\t");
            File art = new File(songs.getAbsoluteFile().getParentFile(), c[2] + ".png");
            Host.addSong(Long.parseLong(c[0]), c[1], Long.parseLong(c[2]), c[3], c[4], c[5],
                    Integer.parseInt(c[6]), !c[7].equals("0"), art.exists() ? art : null);
            albumIds.add(c[2]);
        }
        Host.startApp();
        AppActivity.JniMakeMP3List();
        AppActivity.JniGetMP3List();
        for (int i = 0; i < albumIds.size(); i++) AppActivity.JinGetMP3Thumb(i, albumIds.get(i));
        ShadowLooper.idleMainLooper();
    }
}
