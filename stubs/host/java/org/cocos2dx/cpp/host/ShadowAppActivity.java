// Stand-in for the game's C++ half (the game itself, not in this repo): a Robolectric shadow of
// AppActivity that takes its native calls, records each with its arguments and prints it.
// getStrPublicKey makes no key.
package org.cocos2dx.cpp.host;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /** One native call: its name and arguments. */
    public static final class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object... args) {
            this.name = name;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append('(');
            for (Object arg : args) {
                if (text.charAt(text.length() - 1) != '(') text.append(", ");
                if (arg instanceof int[]) {
                    int[] pixels = (int[]) arg;
                    text.append(pixels.length).append(" pixels");
                    if (pixels.length > 0) text.append(String.format(", first #%08x", pixels[0]));
                } else {
                    text.append(arg);
                }
            }
            return text.append(')').toString();
        }
    }

    public static final List<Call> calls = new ArrayList<>();

    private static void record(String name, Object... args) {
        Call call = new Call(name, args);
        calls.add(call);
        System.out.println("native " + call);
    }

    /** The arguments of the last call of that name, or null when there was none. */
    public static List<Object> last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name.equals(name)) return calls.get(i).args;
        }
        return null;
    }

    /** How many calls of that name there were. */
    public static long count(String name) {
        return calls.stream().filter(call -> call.name.equals(name)).count();
    }

    /** Forgets the calls: static state outlives a test in the same sandbox. */
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static String getStrPublicKey() {
        record("getStrPublicKey");
        return null;
    }

    @Implementation
    protected static void returnCountryCode(String param, String strhash) {
        record("returnCountryCode", param, strhash);
    }

    @Implementation
    protected static void returnDeviceID(String param1, String param2) {
        record("returnDeviceID", param1, param2);
    }

    @Implementation
    protected static void returnTapjoy(int callType, int param1, String param2) {
        record("returnTapjoy", callType, param1, param2);
    }

    @Implementation
    protected void resMP3Thumb(int nIdx, String param, int[] imageData, int w, int h) {
        record("resMP3Thumb", nIdx, param, imageData, w, h);
    }

    @Implementation
    protected void resMP3List(String param) {
        record("resMP3List", param);
    }

    @Implementation
    protected static void mediaScaningFinish() {
        record("mediaScaningFinish");
    }

    @Implementation
    protected static void nativeCppFunc(int param1, String param2, String param3) {
        record("nativeCppFunc", param1, param2, param3);
    }
}
