/*
 * Shows one group of duplicate audio files, picked from a shared global list by the "position"
 * intent extra, in a swipeable pager with a dot indicator and a panel of details for the page in
 * view. Swiping rewrites the dots and every detail field from the selected item. Share sends the
 * current page's file through a chooser, using a content URI. Delete first queues the current item
 * in a shared global list, then branches by platform level: Android 11 and later ask for
 * MediaStore delete consent, whose answer arrives in onActivityResult; older levels open a popup,
 * first running a document-tree picker when an SD card path exists but no tree grant is stored.
 * When deletionResponseLister reports success, the activity recreates itself so onCreate reloads
 * the group.
 */
package com.ixroria.ui;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import com.ixroria.R;
import com.ixroria.adapters.viewPagerAdapterAudio;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.customviews.AutoScrollableTextView;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.model.AudioItem;
import com.ixroria.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Of the listener callbacks implemented here, only deletionResponseLister acts; the
 * AudiosMarkedListener methods have empty bodies.
 */
public class PreviewAudioActivity extends AppCompatActivity implements AudiosMarkedListener, IDeletionPermissionListener {
    String fileName, fileSize, fileType, audioDuration, modifiedDate, path;
    /**
     * Tags the MediaStore delete-consent launch so onActivityResult can tell its result from the
     * document-tree picker's result.
     */
    private static final int REQUEST_PERM_DELETE = 4649;
    AudioItem audioItem = null;
    /**
     * Set once in onCreate. The pager pages, the dots, the detail fields, share and delete all
     * index this list by the pager's current item.
     */
    List<AudioItem> audioItemList;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    TextView tvFileName, tvFileSize, tvFileType, tvAudioDuration, tvModifiedDate;
    AutoScrollableTextView tvPath;
    Button btnBack;
    ImageView iVShare, iVDelete;
    /**
     * Assigned this activity in initUi and handed to the delete popup, so the popup reports back
     * here.
     */
    AudiosMarkedListener audiosMarkedListener;

    /**
     * Application context, used for the content resolver, preferences, toasts, colours and the
     * file provider; the dialogs use the activity itself.
     */
    Context previewActivityContext;
    /**
     * Both are sized from the adapter count, and onPageSelected indexes dots by page position, so
     * the two counts must match the adapter's pages.
     */
    private int dotscount;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_audio);
        CommonlyUsed.logError("preview Audio Activity!!!");
        previewActivityContext = PreviewAudioActivity.this.getApplicationContext();
        // Runs before any view is built, so a portrait lock applies from the first layout.
        screenOrientationEnableForTablets();

        // Without the extra the index is 0, so the first group is shown whenever one exists.
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range position leaves no group to show, so the screen closes.
        if(position >=0 && position < GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios.size()){
            audioItemList =  GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios.get(position).getIndividualGrpOfDupes();
        } else {
            finish();
            return;
        }

        // Reached only after audioItemList has been set, which initUi depends on throughout.
        initUi();

    }

    private void initUi() {

        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.SliderDots);
        tvFileName = findViewById(R.id.fileName);
        tvFileType = findViewById(R.id.fileType);
        tvFileSize = findViewById(R.id.fileSize);
        tvAudioDuration = findViewById(R.id.imageResolution);
        tvModifiedDate = findViewById(R.id.modifiedDate);
        tvPath = findViewById(R.id.path);
        btnBack = findViewById(R.id.previewBack);
        iVShare = findViewById(R.id.share);
        iVDelete = findViewById(R.id.previewDelete);
        // The panel is filled from item 0 before the pager is attached, which matches page 0 being
        // shown first. This needs at least one item in the group.
        String fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(audioItemList.get(0).getSizeOfTheFile());
        tvFileSize.setText(fileSize);
        // The pattern gives an abbreviated month, the day, a comma, the year and 24-hour time,
        // with a trailing space; onPageSelected repeats the same pattern.
        SimpleDateFormat dtFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
        String dateTime = dtFormat.format(new Date(audioItemList.get(0).getDateAndTime()));
        tvModifiedDate.setText(dateTime);
        tvPath.setText(audioItemList.get(0).getAudio());
        tvFileName.setText(GlobalVarsAndFunctions.getFileName(audioItemList.get(0).getAudio()));
        tvFileType.setText(GlobalVarsAndFunctions.getExtension(audioItemList.get(0).getAudio()));
        tvAudioDuration.setText(audioItemList.get(0).getAudioDuration());

        // A value of 0 or 1 hides the delete icon, including the default 0 when the extra is
        // missing.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if(totalNumberOfFiles <=1){
            iVDelete.setVisibility(View.GONE);
        }

        viewPagerAdapterAudio viewPagerAdapter = new viewPagerAdapterAudio(PreviewAudioActivity.this, audioItemList, this);
        viewPager.setAdapter(viewPagerAdapter);
        // The jump is posted with a 10 ms delay instead of being set at once. By the time it runs,
        // the page listener below is registered, so a move to another page also updates the dots
        // and details.
        if (getIntent().hasExtra("ImageItemPosition")) {
            final int currentItem = getIntent().getIntExtra("ImageItemPosition", 0);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentItem);
                }
            },10);
        }


        // An independent second check: a group of one or zero items also hides delete, whatever
        // the extra said.
        if (audioItemList.size() <= 1) {/*Disabling buttons when there one or zero items for preview*/
            iVDelete.setVisibility(View.GONE);
        }//Disabling buttons if there is only one file in the group

        dots = new ImageView[viewPagerAdapter.getCount()];
        dotscount = viewPagerAdapter.getCount();

        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(PreviewAudioActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is 8 px on each side regardless of
            // screen density.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // Marks page 0 active to match the initial page; a delayed jump later corrects this
        // through onPageSelected.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so exactly one dot stays
                // active. For example, moving from page 2 to page 0 clears dot 2 and lights dot 0.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                // Refreshes the same six fields that initUi filled from item 0, now from the
                // selected item.
                String fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(audioItemList.get(position).getSizeOfTheFile());
                tvFileSize.setText(fileSize);
                SimpleDateFormat dtFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
                String dateTime = dtFormat.format(new Date(audioItemList.get(position).getDateAndTime()));
                tvModifiedDate.setText(dateTime);
                tvPath.setText(audioItemList.get(position).getAudio());
                tvAudioDuration.setText(audioItemList.get(position).getAudioDuration());
                tvFileName.setText(GlobalVarsAndFunctions.getFileName(audioItemList.get(position).getAudio()));
                tvFileType.setText(GlobalVarsAndFunctions.getExtension(audioItemList.get(position).getAudio()));



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        audiosMarkedListener = this;

        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Android 11 (R) and later go straight to the MediaStore consent request. Below
                // that, a device with an SD card path needs a stored tree grant before the popup,
                // and a device without one gets the popup directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    deleteAudios();
                }
                else {
                    if (CommonlyUsed.getSDCardPath(previewActivityContext) != null) {
                        if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(previewActivityContext) != null) {
                            showDeleteDialog();
                        } else {
                            grantPermissionWithAlertDialog();
                        }
                    } else {
                        showDeleteDialog();
                    }
                }
            }
        });
        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares whichever page is current when tapped, not the page the screen opened
                    // on.
                    File file = new File(audioItemList.get(viewPager.getCurrentItem()).getAudio());
                    // A content URI from the app's file provider, which the read grant covers.
                    Uri uri = FileProvider.getUriForFile(previewActivityContext, getPackageName() + ".provider", file);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    PreviewAudioActivity.this.startActivity(Intent.createChooser(shareIntent, "Share audio File"));
                } catch (IllegalArgumentException exc) {
                    exc.printStackTrace();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void showDeleteDialog() {
        // Guards against an empty group and a pager index past the end of the list; in either case
        // no popup appears.
        if(!audioItemList.isEmpty()) {
            if (viewPager.getCurrentItem() < audioItemList.size()) {
                // The item alone is queued in the shared list before the popup opens, so the popup
                // and listener act on this list rather than on a parameter.
                GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
                GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.add(audioItemList.get(viewPager.getCurrentItem()));
                PopUp popUp = new PopUp(previewActivityContext, PreviewAudioActivity.this);
                // The popup receives the single-file audio message and this activity as the
                // deletion listener.
                popUp.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIO_SINGLE, null, null, audiosMarkedListener, null, null,this);
            }
        }
    }

    private void deleteAudios(){
        List<Uri> uriList = new ArrayList<>();
        // The shared global list is emptied and given the current page's item, which gets a
        // content URI below.
        GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.add(audioItemList.get(viewPager.getCurrentItem()));

        // The queued list holds just one item here, so this loop runs once.
        for (int item = 0; item < GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.size(); item++) {

            File file =  new File(GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.get(item).getAudio());
            try {
                String [] projection = new String[] { MediaStore.Audio.Media._ID };
                // Match on the file path
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                String[] selectionArgs = new String[] { file.getAbsolutePath() };
                // Query for the ID of the media matching the file path
                Uri queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = previewActivityContext.getContentResolver();
                // Maps the file path to its MediaStore row. A file that MediaStore has not indexed
                // matches nothing, which leaves uriList empty.
                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                // Only the first matching row is used, even if several rows share the path.
                if (c.moveToFirst()) {
                    // We found the ID; collect its content URI for the delete request
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    uriList.add(deleteUri);

                }
                c.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        try {
            // With no matching row, no consent dialog opens and nothing is deleted, yet the queued
            // item stays in the shared list.
            if (!uriList.isEmpty()) {
                // createDeleteRequest needs Android 11, which only the R branch in the delete
                // click handler reaches. Its result returns to onActivityResult under
                // REQUEST_PERM_DELETE.
                PendingIntent pi = MediaStore.createDeleteRequest(previewActivityContext.getContentResolver(), uriList);
                startIntentSenderForResult(pi.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void screenOrientationEnableForTablets() {
        // When the resource flag is true, the screen is locked to portrait; otherwise the
        // orientation follows the device.
        if (PreviewAudioActivity.this.getResources().getBoolean(R.bool.portrait_only)) {
            PreviewAudioActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(view);
        // The dialog cannot be dismissed by tapping outside, so the user must choose Grant or
        // Cancel.
        builder.setCancelable(false);

        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The picker result is handled in onActivityResult under
                // REQUEST_CODE_OPEN_DOCUMENT_TREE. Cancel simply closes the dialog and nothing is
                // deleted.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //noinspection ConstantConditions
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        //noinspection ConstantConditions
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        positive.setAllCaps(false);

        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE) {
            if (resultCode == RESULT_OK) {
                // The picked tree's name decides whether it is the expected storage root. A picker
                // closed without a choice is not RESULT_OK, so the flow ends there.
                DocumentFile pickedDir = DocumentFile.fromTreeUri(this, data.getData());
                String storageAccessPath = pickedDir.getName();
                if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, storageAccessPath)) {
                    CommonlyUsed.keepTreeGrant(this, data);
                    // Storing the tree URI means later delete taps on this device skip the picker
                    // and go straight to the popup.
                    DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(data.getData()));
                    showDeleteDialog();
                } else {
                    Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // A wrong choice shows a toast and relaunches the picker. This repeats until a
                    // proper root is chosen or the picker is cancelled.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
                }
            }
        }
        // Runs after the system delete-consent dialog that deleteAudios launches on Android 11 and
        // later. Only RESULT_OK hands the shared preview list to DeleteDuplicateSingleFile.
        // RESULT_CANCELED clears that list so the declined file is not carried into the next
        // delete attempt.
        if (requestCode == REQUEST_PERM_DELETE) {
            if (resultCode == RESULT_OK) {
                new DeleteDuplicateSingleFile(previewActivityContext, PreviewAudioActivity.this, this).deleteAudios(GlobalVarsAndFunctions.file_to_be_deleted_audios_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
            }
            if (resultCode == RESULT_CANCELED) {
                GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set before super.onBackPressed finishes the activity, so the
        // exit uses these animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }


    /**
     * Only the success flag is read; the object, message and extra arguments are ignored.
     */
    @Override
    public void deletionResponseLister(Object o, boolean success, String message, Object extra) {

        if (success) {
            // On success the activity is rebuilt so onCreate reloads the group from the global
            // list. If the group no longer exists at that position, the rebuilt screen closes.
            recreate();
        } else {
            PreviewAudioActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void updateAudioPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void updateDuplicateFoundAudios(int count) {

    }



    @Override
    public void photosCleanedAudios(int count) {

    }

    @Override
    public void updateMarkedAudios() {

    }
}
