/*
 * Stand-in for the steppers library me.drozdzynski.library.steppers, of which no release was ever
 * published: the members the app calls, written from its calls.
 */
package me.drozdzynski.library.steppers;

public interface OnCancelAction {
    /** Called by the Cancel button of any step. */
    void onCancel();
}
