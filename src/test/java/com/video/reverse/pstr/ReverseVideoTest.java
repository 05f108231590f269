/*
 * Drives MainActivity's three steps only by clicking views with a given shown text: pick the
 * video, choose the audio, enter a name, then Finish. The app's FFmpeg run is left to happen. Its
 * command line is read back from ffmpeg.args in the app's files directory, and the host's
 * /usr/bin/ffmpeg inspects the resulting video frame by frame. Each click idles the main looper,
 * so work the app posts has run before the next assertion. pickClip answers the app's picker
 * request with a clip built by the host's ffmpeg in a temporary folder.
 */
package com.video.reverse.pstr;

import static com.video.reverse.pstr.AppTestSupport.shownWithText;
import static com.video.reverse.pstr.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The three steps and the FFmpeg run, on a real clip that is red for a second, then blue, with
 * sound.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseVideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The tests enter the name "backwards", which the app saves as this file under ReverseVideo on
     * external storage.
     */
    private final File output = new File(Environment.getExternalStorageDirectory(), "ReverseVideo/backwards.mp4");

    @Test
    public void reversesThePickedVideoWithItsAudio() throws Exception {
        MainActivity activity = startMainActivity();
        File clip = pickClip(activity);
        // Picking shows the resolved path of the clip as a toast.
        assertEquals(clip.getPath(), ShadowToast.getTextOfLatestToast());
        // The first Continue leaves the picking step and the second leaves the audio step,
        // reaching the name step.
        click(activity, "Continue");
        click(activity, "Continue");

        // An empty name changes nothing; a name enables Finish.
        enterName(activity, "");
        assertEquals("Please Enter video-name...", ShadowToast.getTextOfLatestToast());
        // After an empty name, Finish is still disabled.
        assertFalse(shownWithText(activity.getWindow().getDecorView(), "Finish").isEnabled());
        enterName(activity, "backwards");
        // A video of the same name from an earlier run is replaced.
        output.getParentFile().mkdirs();
        // A one-byte file stands in the way; the -y in the expected arguments lets FFmpeg
        // overwrite it.
        Files.write(output.toPath(), new byte[] {1});
        click(activity, "Finish");

        // The file holds the arguments joined by spaces and ending in a newline; with audio kept,
        // the audio filter areverse is used.
        assertEquals("-y -i " + clip + " -vf reverse -af areverse " + output + "\n", ffmpegArguments(activity));
        // The progress dialog's message is read by reflection from its mMessage field.
        assertEquals("Processing...", ReflectionHelpers.getField(
                ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get(),
                "mMessage").toString());
        // Backwards: blue first, red last, and the sound is kept.
        assertEquals("blue", colourAt(output, "0.2"));
        assertEquals("red", colourAt(output, "1.8"));
        // ffmpeg -i with no output file prints the stream list, which names an "Audio:" stream if
        // there is one.
        assertTrue(ffmpeg("-i", output.getPath()).contains("Audio:"));
        // Only the new video is handed to the media scanner.
        assertEquals(Collections.singleton(output.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertRestarted(activity);
    }

    @Test
    public void withoutAudioLeavesOutTheSound() throws Exception {
        MainActivity activity = startMainActivity();
        File clip = pickClip(activity);
        click(activity, "Continue");
        // Choosing without audio turns the audio filter into -an, as the next arguments show.
        activity.findViewById(R.id.rb_withoutAudio).performClick();
        assertEquals("choice: without Audio", ShadowToast.getTextOfLatestToast());
        click(activity, "Continue");
        enterName(activity, "backwards");
        click(activity, "Finish");

        assertEquals("-y -i " + clip + " -vf reverse -an " + output + "\n", ffmpegArguments(activity));
        assertEquals("blue", colourAt(output, "0.2"));
        assertFalse(ffmpeg("-i", output.getPath()).contains("Audio:"));
    }

    @Test
    public void ffmpegFailureStaysOnScreenUntilConfirmed() throws Exception {
        MainActivity activity = startMainActivity();
        // Deleting the clip after it is picked makes FFmpeg fail on a missing input, and the error
        // it reports names clip.mp4.
        pickClip(activity).delete();
        click(activity, "Continue");
        click(activity, "Continue");
        enterName(activity, "backwards");
        click(activity, "Finish");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("clip.mp4"));
        // The failure dialog keeps the activity open until its positive button is pressed.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishWithoutAPickedVideoRestartsAndRunsNothing() throws Exception {
        MainActivity activity = startMainActivity();
        // The picker is opened but never answered, so no video is picked.
        click(activity, "Select Video");
        click(activity, "Continue");
        click(activity, "Continue");
        enterName(activity, "backwards");
        click(activity, "Finish");

        assertEquals("Please Select Video..", ShadowToast.getTextOfLatestToast());
        // No arguments file means FFmpeg was never started.
        assertFalse(new File(activity.getFilesDir(), "ffmpeg.args").exists());
        assertRestarted(activity);
    }

    @Test
    public void cancelRestarts() {
        MainActivity activity = startMainActivity();
        click(activity, "Cancel");
        assertRestarted(activity);
    }

    @Test
    public void ffmpegThatCannotLoadClosesTheScreen() {
        // With the ABI set to mips, loading FFmpeg fails, as the dialog text below shows. The
        // cached instance is cleared so the library checks again on creation.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // setupActivity takes the activity through create, start and resume, where the load is
        // tried.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unsupported Exception", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Step one: the picker is asked for a video, and a clip made here comes back. */
    private File pickClip(MainActivity activity) throws Exception {
        click(activity, "Select Video");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
        // 101 is the request code the app gives the picker; the result below must come back with
        // it.
        assertEquals(101, picker.requestCode);
        File clip = new File(folder.getRoot(), "clip.mp4");
        // The lavfi graph joins 1 s of red and 1 s of blue at 64x64 and adds a 2 s sine as sound;
        // yuv420p gives a common pixel format.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64:d=1[r];color=c=blue:s=64x64:d=1[b];[r][b]concat=n=2[out0]",
                "-f", "lavfi", "-i", "sine=d=2", "-pix_fmt", "yuv420p", clip.getPath());
        // The result comes back as a file Uri, which the app resolves to a path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return clip;
    }

    private static void enterName(MainActivity activity, String name) {
        click(activity, "Enter Video Name");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter Video Name", dialog.getTitleView().getText().toString());
        // The name is typed into the dialog's input, and its positive button submits it.
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void click(Activity activity, String text) {
        View view = shownWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // performClick would run the listener even on a disabled view, so this check limits the
        // test to what a user could tap.
        assertTrue(text + " is enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRestarted(MainActivity activity) {
        // A restart is a fresh MainActivity start together with the current one finishing.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static String ffmpegArguments(MainActivity activity) throws IOException {
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "ffmpeg.args").toPath()));
    }

    /** "red" or "blue", after the colour of the frame at that second. */
    private static String colourAt(File video, String seconds) throws Exception {
        // Seeks to the given second and decodes one frame as raw RGB bytes to standard output.
        Process process = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-v", "error", "-ss", seconds,
                "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] pixel = new byte[3];
        try (InputStream in = process.getInputStream()) {
            // The first three bytes are the top-left pixel's red, green and blue.
            assertEquals(3, in.read(pixel));
        }
        process.waitFor();
        // Java bytes are signed, so masking with 0xff reads 255 as 255, not -1. A red frame has a
        // high red value and a low blue one, so it gives "red".
        return (pixel[0] & 0xff) > (pixel[2] & 0xff) ? "red" : "blue";
    }

    /** Runs the host's ffmpeg and gives what it printed. */
    private static String ffmpeg(String... arguments) throws Exception {
        // Three fixed words come first, and the caller's arguments are copied after them.
        String[] command = new String[arguments.length + 3];
        command[0] = "/usr/bin/ffmpeg";
        command[1] = "-nostdin";
        command[2] = "-hide_banner";
        System.arraycopy(arguments, 0, command, 3, arguments.length);
        // ffmpeg prints stream information on stderr, so that stream is merged into the output
        // read here.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read fully before waiting, so a full pipe cannot stall the process.
        String printed = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return printed;
    }
}
