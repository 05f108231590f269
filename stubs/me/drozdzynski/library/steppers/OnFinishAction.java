/*
 * Stand-in for the steppers library me.drozdzynski.library.steppers, of which no release was ever
 * published: the members the app calls, written from its calls.
 */
package me.drozdzynski.library.steppers;

public interface OnFinishAction {
    /** Called by the positive button of the last step. */
    void onFinish();
}
