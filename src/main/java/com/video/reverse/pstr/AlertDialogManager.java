package com.video.reverse.pstr;

/**
 * Alert dialogs of the push screens; GcmMainClass only creates it.
 */
public class AlertDialogManager {
}
