/*
 * Maps a heading in degrees, plus an offset, to one of eight arrow icons ordered clockwise from
 * north.
 */
package com.bridarex.gps.bycda.utils;

import com.bridarex.gps.bycda.R;

/**
 * 行驶方向（度，正北为 0，顺时针）转方向箭头图标
 */
public class CaseData {

    private static final int[] ICONS = {
            R.drawable.ic_direction_n, R.drawable.ic_direction_ne, R.drawable.ic_direction_e,
            R.drawable.ic_direction_se, R.drawable.ic_direction_s, R.drawable.ic_direction_sw,
            R.drawable.ic_direction_w, R.drawable.ic_direction_nw};

    /**
     * offset 为附加的角度偏移，按 45 度一档取最近的方向
     */
    public static int returnIconInt(float direction, int offset) {
        // The double modulo keeps negative sums in the range 0–360: -30 becomes 330, which rounds
        // to index 7 (north-west), while 350 rounds to 8 and % 8 wraps it to north.
        float degree = ((direction + offset) % 360 + 360) % 360;
        int index = Math.round(degree / 45f) % 8;
        return ICONS[index];
    }
}
