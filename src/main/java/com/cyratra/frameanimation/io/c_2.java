/*
 * Declares a Bitmap source whose take can be interrupted, bound to an e frame set by index.
 */
package com.cyratra.frameanimation.io;

import android.graphics.Bitmap;

public interface c_2 {
    Bitmap take() throws InterruptedException;

    void a(Bitmap bitmap);

    void a(com.cyratra.frameanimation.b.e frames, int index);

    com.cyratra.frameanimation.b.e a();

    void stop();

    void release();
}
