// Stand-in for Baidu Map SDK's Stroke: outline width and colour; the plain map draws no outlines, so it keeps nothing.
package com.baidu.mapapi.map;

public final class Stroke {
    public Stroke(int width, int color) {
    }
}
