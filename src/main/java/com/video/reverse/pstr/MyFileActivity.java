/*
 * Lists the file names in the ReverseVideo folder on external storage in a RecyclerView. When the
 * folder is missing or cannot be read, it shows a toast and closes. updateSongList has to run
 * before the view setup, because onCreate decides from fileList whether to build the adapter.
 */
package com.video.reverse.pstr;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.video.reverse.pstr.adapter.FoldersAudioRecyclerAdapter;

import java.io.File;

public class MyFileActivity extends AppCompatActivity {
    /**
     * Computed once when the class loads, from the external storage root at that time.
     */
    private static final String MEDIA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ReverseVideo/";
    RecyclerView gridView;
    String[] fileList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        updateSongList();

        gridView = (RecyclerView) findViewById(R.id.foldersVideoRecyclerView);

        // An empty folder yields an empty array rather than null, so it still shows an empty list.
        if (fileList != null) {
            gridView.setHasFixedSize(true);
            gridView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            FoldersAudioRecyclerAdapter recyclerAdapter = new FoldersAudioRecyclerAdapter(fileList);
            gridView.setAdapter(recyclerAdapter);
        } else {
            Toast.makeText(this, "File Not Exist", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    public void updateSongList() {
        File home = new File(MEDIA_PATH);

        if (home.isDirectory()) {
            // File.list returns null on an I/O error, and that is treated the same as a missing
            // folder.
            fileList = home.list();
        }
        if (fileList == null) {
            Toast.makeText(this, "There is no movie-maker file", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }
}
