/*
 * Passes the listener and the list of code types straight to ZBarDecoder, adding no behaviour of
 * its own.
 */
package com.bridarex.gps.bycda.qr;

import cn.simonlee.xcodescanner.core.ZBarDecoder;

/**
 * 扫设备号用的 ZBar 解码器，解码出的结果回调给 DecodeListener（ScanDeviceSnActivity）
 */
public class DebugZBarDecoder extends ZBarDecoder {

    public DebugZBarDecoder(DecodeListener listener, int[] codeTypes) {
        super(listener, codeTypes);
    }
}
