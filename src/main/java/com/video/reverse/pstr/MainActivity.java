/*
 * Runs a three-step wizard: pick a video, choose whether to keep its audio, and name the result.
 * FFmpeg then writes the video played backwards into a folder on external storage. The picked path
 * and the chosen name are kept in static fields, which onActivityResult and the step-three dialog
 * set and the stepper's finish action reads. FFmpeg is injected in onCreate, which also asks it to
 * load its binary. A successful run relaunches this activity to start the wizard again, while a
 * load or run failure shows a dialog whose OK button closes it.
 */
package com.video.reverse.pstr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.video.reverse.pstr.util.CommonMethods;
import com.zig.A;
import com.zig.ZikZak;

import dagger.ObjectGraph;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import me.drozdzynski.library.steppers.OnCancelAction;
import me.drozdzynski.library.steppers.OnFinishAction;
import me.drozdzynski.library.steppers.SteppersItem;
import me.drozdzynski.library.steppers.SteppersView;

public class MainActivity extends AppCompatActivity {

    /**
     * The finish action reads this to choose between the audio-reversing and the audio-dropping
     * command. Step two's radio group sets it, and the default of true keeps audio.
     */
    private boolean withAudio = true;

    ImageButton btnMyVideo, btnOtherApp;

    /**
     * Appended to the output name, and FFmpeg picks the output container from this extension.
     */
    String outputFormat = ".mp4";

    /**
     * Static, so it keeps its value across the self-relaunches this activity performs. An empty
     * string means no video has been picked, which is what the finish action checks.
     */
    private static String video_path = "";
    private static String fileName = "ReverseVideo";

    /**
     * Set by MainActivity$$InjectAdapter through the graph built in onCreate, and null until
     * objectGraph.inject runs.
     */
    @Inject
    FFmpeg ffmpeg;

    /**
     * Reused for every FFmpeg run: shown in onStart and dismissed in onFinish. It is not
     * cancelable, so it stays up for the whole run.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ZikZak.init(this);
        A.f(this);


        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Injection has to happen before loadFFMpegBinary, which calls a method on ffmpeg.
        ObjectGraph objectGraph = ObjectGraph.create(new DaggerDependencyModule(this));
        objectGraph.inject(this);
        loadFFMpegBinary();
        // Sets the static values that MoreApps reads when the back button opens it.
        configMoreAppData();
        GcmMainClass.getgcm(getApplicationContext());


        SteppersView.Config steppersViewConfig = new SteppersView.Config();
        btnMyVideo = (ImageButton) findViewById(R.id.btnMyVideo);
        btnOtherApp = (ImageButton) findViewById(R.id.btnOtherApp);

        btnOtherApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
                //check if there is an application that can handle this intent
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                    startActivity(intent);
                }

            }
        });

        btnMyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, MyFileActivity.class);
                startActivity(i);
            }
        });



        // Created once here and shared with the handlers in execFFmpegBinary.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        steppersViewConfig.setOnFinishAction(new OnFinishAction() {
            @Override
            public void onFinish() {

                // An empty path means onActivityResult never stored a pick. In that case the
                // wizard restarts as a fresh activity instead of running FFmpeg.
                if(video_path.length() != 0){
                    // mkdirs is repeated here so the folder exists when FFmpeg writes into it.
                    File reverseVideoFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.my_video_folder_name));
                    if (!reverseVideoFolder.exists()) {
                        reverseVideoFolder.mkdirs();
                    }
                    // The output name comes from step three. If the user never named it, the
                    // default "ReverseVideo" is used. An existing file of the same name is
                    // overwritten ("-y").
                    String frameout = reverseVideoFolder.getAbsolutePath() + "/" + fileName + outputFormat;
                    // Example: with video_path "/x/in.mp4", fileName "clip" and the folder F,
                    // frameout is "F/clip.mp4". The video filter "reverse" flips the frame order
                    // and "areverse" flips the audio, so sound and picture stay matched.
                    if (withAudio) {
                        String[] command = new String[]{
                                "-y",
                                "-i",
                                video_path,
                                "-vf",
                                "reverse",
                                "-af",
                                "areverse",
                                frameout
                        };
                        if (command.length != 0) {
                            execFFmpegBinary(command);
                        } else {
                            Toast.makeText(MainActivity.this, "Command length is 0", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // "-an" leaves the source audio out of the output.
                        String[] command = new String[]{
                                "-y",
                                "-i",
                                video_path,
                                "-vf",
                                "reverse",
                                "-an",
                                frameout
                        };
                        if (command.length != 0) {
                            execFFmpegBinary(command);
                        } else {
                            Toast.makeText(MainActivity.this, "Command length is 0", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    Toast.makeText(MainActivity.this,"Please Select Video..",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MainActivity.this,MainActivity.class));
                    finish();
                }

            }
        });

        // Cancel relaunches a fresh MainActivity and finishes this one. The static path and name
        // are not cleared, so the new instance starts with them.
        steppersViewConfig.setOnCancelAction(new OnCancelAction() {
            @Override
            public void onCancel() {
                startActivity(new Intent(MainActivity.this,MainActivity.class));
                finish();
            }
        });

        steppersViewConfig.setFragmentManager(getSupportFragmentManager());

        ArrayList<SteppersItem> steps = new ArrayList<>();

        // Builds exactly three steps. i % 2 != 0 turns the positive button on at the start only
        // for i = 1 (0 gives false, 1 true, 2 false). Steps one and three turn theirs on from
        // their own listeners.
        for (int i = 0; i < 3; i++) {
            // final so the listeners below can turn on this step's button later.
            final SteppersItem item = new SteppersItem();
            item.setLabel("Reverse Video Step  " + (i + 1));
            item.setPositiveButtonEnable(i % 2 != 0);

            if (i == 0) {
                BlankFragment blankFragment = new BlankFragment();
                blankFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        // Request code 101 is the one onActivityResult matches. The button is
                        // turned on as soon as the picker opens, not when a video comes back.
                        startActivityForResult(intent, 101);
                        item.setPositiveButtonEnable(true);
                    }
                });
                item.setSubLabel("Step: Selection of Video");
                item.setFragment(blankFragment);
            } else if (i == 1) {

                BlankSecondFragment blankSecondFragment = new BlankSecondFragment();

                blankSecondFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any checked id other than rb_withAudio counts as without audio.
                        if (checkedId == R.id.rb_withAudio) {
                            withAudio = true;
                            Toast.makeText(getApplicationContext(), "choice: with Audio",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            withAudio = false;
                            Toast.makeText(getApplicationContext(), "choice: without Audio",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                item.setSubLabel("Step: Selection of Reverse video with audio or not?");
                item.setFragment(blankSecondFragment);

            } else if (i == 2) {
                BlankThirdFragment blankFragment3 = new BlankThirdFragment();

                blankFragment3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (video_path != null) {
                            //show full screen ad before asking for the video name.
                            BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                            // The input dialog sets fileName. Empty input leaves both fileName and
                            // this step's button unchanged.
                            new MaterialDialog.Builder(MainActivity.this)
                                    .title("Enter Video Name")
                                    .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                                    .input("Enter video name..", null, new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // A non-empty name both enables the step's button and
                                            // replaces the static fileName used for frameout.
                                            if (input.length() != 0) {
                                                item.setPositiveButtonEnable(true);
                                                fileName = input.toString();
                                            } else {
                                                Toast.makeText(MainActivity.this, "Please Enter video-name...",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).show();
                        }

                    }
                });
                item.setSubLabel("Step: Specify name of reverse video.");
                item.setFragment(blankFragment3);

            }
            steps.add(item);
        }
        // setConfig and setItems must come before build, which lays out the steps from them.
        SteppersView steppersView = (SteppersView) findViewById(R.id.steppersView);
        steppersView.setConfig(steppersViewConfig);
        steppersView.setItems(steps);
        steppersView.build();
    }




    /**
     * Back leaves through the MoreApps exit screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MoreApps.class));
        finish();
    }

    /**
     * These are static values that MoreApps reads: catName is sent as its categoryName request
     * parameter, and className is the activity its "no" button starts.
     */
    public void configMoreAppData() {
        CCOfMoreApps.catName = "photo mixer HV";
        CCOfMoreApps.moreAppUrl = "http://apps.example/Moreapps/json.php";
        CustomGridViewAdapter.LOGO_URL_WEB = "http://apps.example/Moreapps/";
        CCOfMoreApps.className = "com.video.reverse.pstr.MainActivity";
    }

    /**
     * Runs on every return to the foreground, so the permission requests repeat each time. Their
     * exceptions are caught so that a failed request cannot stop the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //This code is for marshmallow runtime permissions


        //ask permission for reading phone state
        try {
            MarshmallowPermission.readPhoneStatePermission(MainActivity.this);
        } catch (Exception e) {

        }

        //ask permission for reading external storage
        try {
            MarshmallowPermission.readExternalStoragePermission(MainActivity.this, getApplicationContext());
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the step-one picker request. A cancelled pick returns a result code other than
        // RESULT_OK and leaves video_path as it was.
        if (requestCode == 101 && resultCode == RESULT_OK) {

            Uri videoUri = data.getData();
            // This path becomes the "-i" input of the FFmpeg command.
            String videoPath = CommonMethods.getPath(getApplicationContext(), videoUri);
            Log.d("VideoPicker", "Video URI= " + videoPath);
            Toast.makeText(this, "" + videoPath, Toast.LENGTH_SHORT).show();
            // The same folder the finish action writes into, created here as soon as a video is
            // picked.
            File my_output_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getResources().getString(R.string.my_video_folder_name));
            if (!my_output_folder.exists()) {
                my_output_folder.mkdirs();
            }
            try {
                // If the lookup returned null or an empty path, the activity restarts.
                if(videoPath == null || videoPath.length() == 0){
                    Toast.makeText(this,"Please select Video..",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MainActivity.this,MainActivity.class));
                    finish();
                }else{
                    // Stored in the static field the finish action reads.
                    video_path = videoPath;
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Both failure routes, an onFailure callback or a thrown FFmpegNotSupportedException, end in
     * the same dialog, and its OK button closes the activity.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * Not cancelable, so the dialog only goes away through OK, which finishes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(MainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setMessage("Unsupported Exception")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        })
                .create()
                .show();

    }

    /**
     * If another FFmpeg command is still running, FFmpegCommandAlreadyRunningException is caught
     * and this command is dropped with no message.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // Shows FFmpeg's own failure text, and OK finishes the activity.
                    new AlertDialog.Builder(MainActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(s)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MainActivity.this.finish();
                                        }
                                    }).create().show();
                }

                @Override
                public void onSuccess(String s) {
                    // Success relaunches a fresh wizard. The static path and name carry over into
                    // it.
                    startActivity(new Intent(MainActivity.this,MainActivity.class));
                    finish();
                }

                @Override
                public void onProgress(String s) {
                    // FFmpeg's output line s is not shown; the message text stays fixed.
                    progressDialog.setMessage("Please wait while Processing");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    // onFinish runs after either success or failure. Only success restarts the
                    // activity, so the error dialog stays until the user confirms it.
                    progressDialog.dismiss();
                    //Let the media scanner pick up the output file, the command's last argument
                    MakeSureFileWasCreatedThenMakeAvabile(new File(command[command.length - 1]));
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

        }
    }

    /**
     * Passing null MIME types lets the scanner infer the type from the extension. The completion
     * callback does nothing. This also runs after a failed command, when the file may not exist.
     */
    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {
        MediaScannerConnection.scanFile(MainActivity.this, new String[]{file.toString()} , null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }
}
