// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): live player options
// (the app sets none).
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
