// Stand-in for the Tencent LiteAV SDK's video view (see com.tencent.ugc): a plain view the player
// and camera preview are given.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
