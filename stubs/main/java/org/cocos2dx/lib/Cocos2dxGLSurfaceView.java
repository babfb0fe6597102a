// Stand-in for the cocos2d-x engine's view (a renderer, not on Maven Central): there is no
// renderer and no GL thread, so an event queued for the engine runs at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }
}
