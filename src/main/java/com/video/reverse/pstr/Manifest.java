/*
 * Holds a single permission-name string constant for C2D_MESSAGE.
 */
package com.video.reverse.pstr;

public final class Manifest  {
    public static final class permission {
        public static final String C2D_MESSAGE="com.reversevideohd.moviefx.reversevideoeditor.permission.C2D_MESSAGE";
    }
}
