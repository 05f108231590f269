/*
 * Checks MyFileActivity against the folder named by its static MEDIA_PATH: with two files in it
 * the list shows both names, and with the folder gone it shows a toast and finishes.
 */
package com.video.reverse.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {
    // Set once for all runs of the class, under the external storage of the first run.
    private final File folder = new File((String) ReflectionHelpers.getStaticField(MyFileActivity.class, "MEDIA_PATH"));

    @Test
    public void listsEveryFileOfTheVideoFolder() throws Exception {
        // Confirms the path is the app's folder before files are created under it.
        assertTrue(folder.getPath().endsWith("/ReverseVideo"));
        folder.mkdirs();
        new File(folder, "first.mp4").createNewFile();
        new File(folder, "second.mp4").createNewFile();

        MyFileActivity activity = Robolectric.setupActivity(MyFileActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.foldersVideoRecyclerView);
        Set<String> shown = new HashSet<>();
        // Only attached rows are read; two entries both fit, and comparing sets ignores their
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("first.mp4", "second.mp4")), shown);
    }

    @Test
    public void withoutTheFolderItSaysSoAndCloses() {
        // Empties the folder first, since File.delete fails on a folder that still holds files;
        // listFiles gives null when the folder is absent.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        folder.delete();
        MyFileActivity activity = Robolectric.setupActivity(MyFileActivity.class);
        assertTrue(ShadowToast.showedToast("There is no movie-maker file"));
        assertTrue(activity.isFinishing());
    }
}
