/*
 * Stand-in for the outside SDK com.zig, which is not served: MainActivity calls only
 * A.f(Activity) before its layout is set, and this lets that call run.
 */
package com.zig;

import android.app.Activity;

public class A {
    public static void f(Activity activity) {
    }
}
