/*
 * Declares indexed access to FrameAnimation.c_2 items, loading from a list, and clearing.
 */
package com.cyratra.frameanimation.b;

import com.cyratra.frameanimation.FrameAnimation;

import java.util.List;

public interface e {
    int a();

    FrameAnimation.c_2 a(int index);

    void a(List<FrameAnimation.c_2> list);

    void clear();
}
