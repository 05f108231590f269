package com.video.reverse.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts MainActivity as the device would, with the host's ffmpeg in place of the Android binary,
 * and serves the app's hosts (apps.example, push.example) from this machine.
 */
class AppTestSupport {

    static MainActivity startMainActivity() {
        // The emulated device reports x86, so FFmpeg loads its x86 binary from the assets.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        // AsyncTask work runs on the calling thread, so background loads finish during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this, the cached instance would keep an earlier test's context.
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // Static fields outlive an activity, so each start resets them to the same values.
        ReflectionHelpers.setStaticField(MainActivity.class, "video_path", "");
        ReflectionHelpers.setStaticField(MainActivity.class, "fileName", "ReverseVideo");
        ApplicationInfo application = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Saved before setup, because setup changes the flags in place.
        int flags = application.flags;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // FFmpeg's debug check masks the application's flags in place, and the emulated package
        // manager then takes the app for not installed.
        application.flags = flags;
        // After loadBinary: the device binary can't run here, so a script runs the host's ffmpeg
        // and keeps the arguments it was given in ffmpeg.args.
        File ffmpeg = new File(activity.getFilesDir(), "ffmpeg");
        try (FileWriter writer = new FileWriter(ffmpeg)) {
            // The script keeps its arguments in ffmpeg.args next to itself. -nostdin keeps ffmpeg
            // off the test's input, and exec passes on ffmpeg's exit status.
            writer.write("#!/bin/sh\necho \"$@\" > \"$0.args\"\nexec /usr/bin/ffmpeg -nostdin \"$@\"\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // FileWriter creates a file that is not executable.
        ffmpeg.setExecutable(true);
        // The permission requests of onResume are started as activities: they are not the test's.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** The shown view whose text is the given one, or null. */
    static View shownWithText(View root, String text) {
        // isShown also requires every ancestor to be visible. The text must match exactly.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth first, in child order: the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A server on port 80 of this machine, where the hosts file points the app's hosts. */
    static HttpServer serve(String path, HttpHandler handler) throws IOException {
        // The port is fixed, so only one server can run at a time. Stop each one after use.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext(path, handler);
        server.start();
        return server;
    }
}
