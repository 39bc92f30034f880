// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus): an in-process IM store, see IMServer.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    final byte[] data;

    V2TIMCustomElem(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }
}
