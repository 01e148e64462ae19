// Stand-in for the Tencent LiteAV SDK's player settings (see TXVodPlayer); none are read.
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
