/*
 * Shows one group of duplicate videos from the shared grouped list, one pager page per video, with
 * dot indicators and a details panel (size, duration, modified time, path, name, extension) that
 * follows the selected page. onCreate picks the group by the intent's index, and initUi builds the
 * views and their handlers. Deleting acts only on the current page's item and first places it in
 * the shared list GlobalVarsAndFunctions.file_to_be_deleted_videos_preview. On API 30 and later
 * the item goes through a MediaStore consent request. Below that it goes through a popup, after a
 * storage-tree grant when an SD card is present. onActivityResult handles both system results, and
 * a successful deletion reported to deletionResponseLister rebuilds the screen.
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
import android.view.View;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.viewPagerAdapterVideo;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.customviews.AutoScrollableTextView;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.VideoItem;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewVideoActivity extends AppCompatActivity implements VideosMarkedListener, IDeletionPermissionListener {

    AutoScrollableTextView tvPath;
    TextView tvFileName, tvFileType, tvFileSize, tvVideoDuration, tvModifiedDate;
    ImageView iVShare, iVDelete;
    Button btnBack;
    /**
     * Set to this activity near the end of initUi and handed to the delete popup, so the popup
     * reports back here.
     */
    VideosMarkedListener videosMarkedListener;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    /**
     * Equals the adapter's page count, so dot index and page position line up one to one.
     */
    private int dotscount;
    private ImageView[] dots;
    String path, fileName, fileType, fileSize, imageResolution, modifiedDate;
    /**
     * Application context, used for the content resolver, preferences, toasts and FileProvider.
     * Dialogs and the popup's second argument use the activity itself.
     */
    Context previewActivityContext;
    /**
     * The group's items from the shared grouped list. The same reference is passed to the pager
     * adapter and indexed by page position for the details panel.
     */
    List<VideoItem> videoItems;

    /**
     * Request code for the MediaStore delete consent. It lets onActivityResult tell this result
     * apart from the document-tree pick.
     */
    private final static int REQUEST_PERM_DELETE = 4649;

    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    VideoItem videoItem = null;

    /**
     * When recreate() runs after a deletion, this reads the same intent again, so the group at
     * that index is fetched fresh from the shared list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        CommonlyUsed.logError("preview video Activity!!!");
        previewActivityContext = getApplicationContext();
        screenOrientationEnableForTablets();

        // A missing extra gives 0, the first group.
        int position = getIntent().getIntExtra("position",0);
        // The group list is read only when the index is in range. Otherwise there is no group to
        // show and the screen closes.
        if (position>=0 && position<GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.size()){
            videoItems = GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.get(position).getIndividualGrpOfDupes();
        } else {
            finish();
            return;
        }
        initUi();
    }

    /**
     * Binds views, fills the details panel from item 0, sets up the pager and its dots, then wires
     * the delete, share and back buttons.
     */
    private void initUi() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);
        tvFileSize = (TextView) findViewById(R.id.fileSize);
        // The view with the imageResolution id is used to show the video's duration.
        tvVideoDuration = (TextView) findViewById(R.id.imageResolution);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = (ImageView) findViewById(R.id.share);
        iVDelete = (ImageView) findViewById(R.id.previewDelete);

        // The delete button is hidden when the caller reports one file or fewer. A missing extra
        // reads as 0 and also hides it, so the button shows only when the caller passes a count of
        // 2 or more.
        int numberOfFiles = getIntent().getIntExtra("totalNumberOfFiles",0);
        if (numberOfFiles<=1){
            iVDelete.setVisibility(View.GONE);
        }

        // The panel always starts from item 0. If a later jump to another page happens,
        // onPageSelected refills it.
        tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(videoItems.get(0).getSizeOfTheFile()));
        tvVideoDuration.setText(videoItems.get(0).getVideoDuration());
        // getDateAndTime is taken as epoch milliseconds. The pattern gives an abbreviated month,
        // day, comma, four-digit year, 24-hour time and a trailing space.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
        tvModifiedDate.setText(sdf.format(new Date(videoItems.get(0).getDateAndTime())));
        tvPath.setText(videoItems.get(0).getVideo());
        tvFileName.setText(GlobalVarsAndFunctions.getFileName(videoItems.get(0).getVideo()));
        tvFileType.setText(GlobalVarsAndFunctions.getExtension(videoItems.get(0).getVideo()));

        viewPagerAdapterVideo viewPagerAdapter = new viewPagerAdapterVideo(PreviewVideoActivity.this, videoItems,this);
        viewPager.setAdapter(viewPagerAdapter);

        // The jump is posted 10 ms later instead of run at once, so it runs on a later pass of the
        // message queue, after the pager has its adapter. The page-change listener is added below
        // but before this runnable runs. So a jump to, say, page 2 fires onPageSelected(2) and
        // updates the dots and panel. A jump to 0 changes nothing, which matches the item-0 fill
        // above.
        if (getIntent().hasExtra("ImageItemPosition")) {
            final int currentItem = getIntent().getIntExtra("ImageItemPosition", 0);
            viewPager.postDelayed(new Runnable() {
               @Override
               public void run() {
                   viewPager.setCurrentItem(currentItem);
               }
          }, 10);
        }

        // Also hidden when the group itself holds at most one video, whatever count the intent
        // gave.
        if (videoItems.size()<=1){
            iVDelete.setVisibility(View.GONE);
        }

        /*****************************
         to display dots on the ImageView
         *****************************/
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        // One dot per page, added in page order with 8-pixel side margins, all starting inactive.
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(PreviewVideoActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // Marks page 0 active to match the initial page.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                // Refills the same six fields as the initial fill, this time from the selected
                // item.
                tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(videoItems.get(position).getSizeOfTheFile()));
                tvVideoDuration.setText(videoItems.get(position).getVideoDuration());
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
                tvModifiedDate.setText(sdf.format(new Date(videoItems.get(position).getDateAndTime())));
                tvPath.setText(videoItems.get(position).getVideo());
                tvFileName.setText(GlobalVarsAndFunctions.getFileName(videoItems.get(position).getVideo()));
                tvFileType.setText(GlobalVarsAndFunctions.getExtension(videoItems.get(position).getVideo()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        videosMarkedListener = this;

        // API 30 and later go straight to the MediaStore request. Below that, the popup opens at
        // once when no SD card path is found or a tree grant is already stored. Otherwise the user
        // is first asked to pick a storage tree.
        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
                    deleteVideos();
                }else if (CommonlyUsed.getSDCardPath(previewActivityContext) != null) {
                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(previewActivityContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                } else {
                    showDeleteDialog();
                }
            }
        });

        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares the current page's file through the FileProvider authority
                    // "<package>.provider". getUriForFile throws IllegalArgumentException for a
                    // file outside the provider's configured paths; that case is only logged and
                    // nothing is shared.
                    File f = new File(videoItems.get(viewPager.getCurrentItem()).getVideo());
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(previewActivityContext, getPackageName() + ".provider", f));
                    intent.setType("video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share video File"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the slide transition set there also applies
                // here.
                onBackPressed();
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons. "Grant Permission"
     * opens the system tree picker, whose result comes back to onActivityResult under
     * REQUEST_CODE_OPEN_DOCUMENT_TREE.
     */
    private void grantPermissionWithAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewVideoActivity.this);
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_saf_permission,null);
        builder.setView(alertLayout);
        builder.setCancelable(false);

        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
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
        AlertDialog dialog = builder.create();
        dialog.show();

        // Buttons are styled after show(), because AlertDialog only returns its buttons once the
        // dialog has been shown.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        positive.setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }

    private void showDeleteDialog() {
        // The current item alone is queued in the shared preview deletion list that the popup and
        // the later delete step read.
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.add(videoItems.get(viewPager.getCurrentItem()));
        // The popup gets the single-video message constant, videosMarkedListener, and this
        // activity as its deletion-permission listener.
        PopUp deleteAlert = new PopUp(previewActivityContext, PreviewVideoActivity.this);
        deleteAlert.deleteAlertPopPreview
                (GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEO_SINGLE, null, videosMarkedListener, null, null, null, this);
    }

    /**
     * Finds each queued file's MediaStore video row by matching the DATA column to its absolute
     * path, and turns the row id into a content URI. The system is then asked for delete consent,
     * and its answer arrives in onActivityResult under REQUEST_PERM_DELETE. The queue holds only
     * the current item, so the loop runs once.
     */
    private void deleteVideos(){
        List<Uri> uriList = new ArrayList<>();

        // The shared list is emptied and given the current item before the loop.
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.add(videoItems.get(viewPager.getCurrentItem()));
        for (int i=0; i<GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.size();i++){
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.get(i).getVideo());
            // code to delete media using Mediastore Query and get the content URI
            try {
                String[] projection = {MediaStore.MediaColumns._ID};
                // Match on the file path
                String selection = MediaStore.MediaColumns.DATA + " = ?";
                String[] selectionArgs = new String[] {file.getAbsolutePath()};
                // Query for the ID of the media matching the file path
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = previewActivityContext.getContentResolver();
                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                // When no row matches the path, no URI is added. With an empty list no request is
                // started and the tap has no visible effect. Only the first matching row is used.
                if (c.moveToFirst()) {
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    // We found the ID; keep its content URI for the delete request
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    uriList.add(deleteUri);
                }
                c.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            if(!uriList.isEmpty()){
                /**
                 * {@link MediaStore#createDeleteRequest} is only available from API level 30
                 */
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R){
                    pendingIntent = MediaStore.createDeleteRequest(previewActivityContext.getContentResolver(), uriList);
                }
                // Opens the system consent dialog for the collected URIs.
                startIntentSenderForResult(pendingIntent.getIntentSender(),REQUEST_PERM_DELETE,null,0,0,0,null);
            }
        }catch (IntentSender.SendIntentException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked tree's name is checked before it is kept. When it passes, the grant is
        // persisted and its URI string is stored in preferences, so later delete taps go straight
        // to the popup. When it fails, the user is told to pick the parent storage directory and
        // the picker reopens, until a proper tree is chosen or the pick is cancelled.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(PreviewVideoActivity.this, data.getData());
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, documentFile.getName())) {
                CommonlyUsed.keepTreeGrant(this, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, data.getData() + "");
                showDeleteDialog();
            } else {
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
        // This handles the answer to the MediaStore delete request started in deleteVideos.
        if (requestCode == REQUEST_PERM_DELETE) {
            if (resultCode == RESULT_OK) {
                // After the user consents, the preview queue and the shared grouped list are
                // handed to DeleteDuplicateSingleFile, with this activity passed as its listener.
                DeleteDuplicateSingleFile deleteDuplicateSingleFile = new DeleteDuplicateSingleFile(previewActivityContext, PreviewVideoActivity.this, this);
                deleteDuplicateSingleFile.deleteVideos(GlobalVarsAndFunctions.file_to_be_deleted_videos_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
            }
            // On refusal the queued item is dropped from the shared preview list.
            if (resultCode == RESULT_CANCELED) {
                GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
            }
        }
    }

    /**
     * Locks portrait only when the portrait_only boolean resource is true. Otherwise the system
     * orientation behaviour is left as is.
     */
    private void screenOrientationEnableForTablets() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is set before super so it applies to this screen's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * The marked-videos callbacks have empty bodies here. This screen only acts on deletion
     * responses.
     */
    @Override
    public void updateVideoPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateDuplicateFoundVideos(int count) {

    }

    @Override
    public void photosCleanedVideos(int count) {

    }

    @Override
    public void deletionResponseLister(Object o, boolean success, String message, Object extra) {
        // recreate() reruns onCreate, which reads the group again at the same intent index. If
        // that index is now past the end of the shared list, the screen finishes instead.
        if (success) {
            recreate();
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }
}
