/*
 * Shows a swipeable preview of one group of duplicate photos and lets the user share or delete the
 * photo on screen. The group comes from the shared global list `listOfGroupedDuplicatesPhotos`,
 * chosen by the "position" intent extra. `initUi` wires a ViewPager whose page changes keep a row
 * of dot indicators and the file detail labels in step with the selected item. Deleting first
 * puts the current item alone in the shared global list `file_to_be_deleted_images_preview`. On API
 * 30 and above a MediaStore delete request is answered in `onActivityResult`; older versions may
 * first ask for a document tree grant before the PopUp confirmation. `DeleteDuplicateSingleFile`
 * reports back through `deletionResponseLister`, which rebuilds the screen on success.
 */
package com.ixroria.ui;

import android.app.Activity;
import android.app.PendingIntent;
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
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ixroria.adapters.viewPagerAdapter;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.ImageItem;
import com.ixroria.utility.PopUp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewPhotosActivity extends AppCompatActivity implements ImagesMarkedListener, VideosMarkedListener, AudiosMarkedListener, IDeletionPermissionListener {

    LinearLayout sliderDotspanel;
    /**
     * Equals the adapter's page count; `onPageSelected` loops over exactly this many dots.
     */
    private int dotscount;
    /**
     * One indicator per pager page, indexed the same as the page, so page 2 lights `dots[2]`.
     */
    private ImageView[] dots;
    String fileType;

    private TextView tvFileName, tvFileType, tvFileSize, tvResolution, tvModifiedDate, tvPath;
    Button btnBack;
    ViewPager viewPager;

    ImageView iVDelete, iVShare;
    ImagesMarkedListener imagesMarkedListener;
    Context previewActivityContext;
    ImageItem imageItem = null;
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    private static final String TAG = "PreviewPhotosActivity";
    /**
     * The duplicate group being previewed; it stays null when the "position" extra is outside the
     * global group list.
     */
    private List<ImageItem> imageItems;
    /**
     * Request code that tells the MediaStore delete result apart from the document tree result in
     * `onActivityResult`.
     */
    private static final int REQUEST_PERM_DELETE = 4649;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        CommonlyUsed.logError("preview Activity!!!");
        // The application context is the one passed to the adapter, PopUp, preferences and the
        // content resolver query.
        previewActivityContext = getApplicationContext();

        screenOrientationEnableForTablets();
        int positionToPreview = getIntent().getIntExtra("position", 0);
        // Bounds check on the group index: with 3 groups, position 3 fails and, with no group to
        // show, the screen closes.
        if (positionToPreview >= 0 && positionToPreview < GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.size()) {
            imageItems = GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.get(positionToPreview).getIndividualGrpOfDupes();

        } else {
            finish();
            return;
        }
        // Must run after `imageItems` is assigned, because the adapter and the first labels read
        // it.
        initUi();
    }

    private void initUi() {

        Log.d(TAG, "initUi: started");
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.SliderDots);
        tvFileName = findViewById(R.id.fileName);
        tvFileType = findViewById(R.id.fileType);
        tvFileSize = findViewById(R.id.fileSize);
        tvResolution = findViewById(R.id.imageResolution);
        tvModifiedDate = findViewById(R.id.modifiedDate);
        tvPath = findViewById(R.id.path);
        btnBack = findViewById(R.id.previewBack);
        iVShare = findViewById(R.id.share);
        iVDelete = findViewById(R.id.previewDelete);
        // A missing extra defaults to 0, so delete is hidden unless the caller reports at least 2
        // files.
        int numberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (numberOfFiles<=1)iVDelete.setVisibility(View.GONE);

        // The first labels describe item 0 and, unlike `onPageSelected`, add no `file_size` or
        // `resolution` prefix strings.
        if (imageItems != null) {
            tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(imageItems.get(0).getSizeOfTheFile()));
            tvResolution.setText(imageItems.get(0).getImageResolution());
            SimpleDateFormat s = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
            tvModifiedDate.setText(s.format(new Date(imageItems.get(0).getDateAndTime())));
            tvPath.setText(imageItems.get(0).getImage());
            tvFileName.setText(GlobalVarsAndFunctions.getFileName(imageItems.get(0).getImage()));
            tvFileType.setText(GlobalVarsAndFunctions.getExtension(imageItems.get(0).getImage()));

        }
        viewPagerAdapter adapter = new viewPagerAdapter(previewActivityContext, imageItems, this);
        viewPager.setAdapter(adapter);
        if (getIntent().hasExtra("ImageItemPosition")) {
            int currentItem = getIntent().getIntExtra("ImageItemPosition", 0);
            Log.d("viewpager", "viewpager22: " + currentItem);
            Log.d(TAG, "run: step1");
            try {
                // Posting defers the jump until after `initUi` returns and the adapter is
                // attached. The resulting page selection then refreshes the labels for that item.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(currentItem);
                        Log.d(TAG, "run: step1.1");
                    }
                }, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A group of one has no duplicate left to remove, so delete is hidden whatever the intent
        // extra said.
        if (imageItems.size() <= 1) {
            iVDelete.setVisibility(View.GONE);
        }
        dotscount = adapter.getCount();
        dots = new ImageView[dotscount];
        Log.i(TAG, "init: " + dotscount);

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(PreviewPhotosActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }

        // Page 0 starts highlighted; this indexing assumes the adapter has at least one page.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset before the selected one is lit, so exactly one dot stays
                // active after each swipe.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                // Detail labels are re-read from `imageItems` at the selected position, so they
                // always match the visible page.
                tvFileSize.setText(getString(R.string.file_size) + GlobalVarsAndFunctions.getStringSizeLengthFile(imageItems.get(position).getSizeOfTheFile()));
                tvResolution.setText(getString(R.string.resolution) + imageItems.get(position).getImageResolution());
                SimpleDateFormat s = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
                tvModifiedDate.setText(s.format(new Date(imageItems.get(position).getDateAndTime())));
                tvPath.setText(imageItems.get(position).getImage());
                tvFileName.setText(GlobalVarsAndFunctions.getFileName(imageItems.get(position).getImage()));
                tvFileType.setText(GlobalVarsAndFunctions.getExtension(imageItems.get(position).getImage()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Kept in a field so it can be handed to PopUp as the callback for the confirmation popup.
        imagesMarkedListener = this;
        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 30+ goes straight to the system delete request. Below that, a device with an
                // SD card path but no saved tree URI must first grant access. Otherwise the
                // confirmation popup is shown directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    deleteImages();
                } else {
                    if (CommonlyUsed.getSDCardPath(previewActivityContext) != null) {
                        if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(previewActivityContext) == null) {
                            grantPermissionWithAlertDialog();
                        } else {
                            showDeleteDialog();
                        }
                    } else {
                        showDeleteDialog();
                    }
                }

            }
        });

        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The file shared is whichever page the pager shows at click time.
                    File f = new File(imageItems.get(viewPager.getCurrentItem()).getImage());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(previewActivityContext, getPackageName() + ".provider", f));
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share,
                            "Share image File"));

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.i(TAG, "onClick: " + e.getMessage());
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
        Log.d(TAG, "run: step8");
        // The global pending list that the popup's deletion later consumes is cleared and given
        // the visible photo alone.
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.add(imageItems.get(viewPager.getCurrentItem()));
        // Only the image listener and this activity are passed; the null arguments are the slots
        // for other media listeners.
        new PopUp(previewActivityContext, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTO_SINGLE, imagesMarkedListener, null, null, null, null,this);

    }

    /**
     * Converts every path in the pending list to a MediaStore content URI by querying `_ID` where
     * DATA equals the absolute path. For example, a file whose row has `_ID` 42 becomes
     * `EXTERNAL_CONTENT_URI` with 42 appended. Paths with no matching row are skipped, and
     * exceptions per file are only printed.
     */
    private void deleteImages() {
        Log.d(TAG, "deleting item");
        List<Uri> uriList = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.add(imageItems.get(viewPager.getCurrentItem()));
        for (int i = 0; i <GlobalVarsAndFunctions.file_to_be_deleted_images_preview.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_images_preview.get(i).getImage());
            try {
                String[] projection = {MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + " =?";
                String[] selectionArgs =
                        {file.getAbsolutePath()};
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = previewActivityContext.getContentResolver().query(
                        queryUri,
                        projection,
                        selection,
                        selectionArgs,
                        null
                );
                // False when no row matches; only the first matching row is used.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                    );
                    uriList.add(contentUri);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            PendingIntent pendingIntent = null;

            // With no URIs resolved, no system dialog opens and `onActivityResult` is never
            // reached for this attempt.
            if (!uriList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pendingIntent = MediaStore.createDeleteRequest(previewActivityContext.getContentResolver(), uriList);
                }
                // The system asks the user to confirm, and the outcome arrives in
                // `onActivityResult` under `REQUEST_PERM_DELETE`.
                startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0, null);
            }

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains the need for folder access; the positive button opens the system tree picker, whose
     * result is checked in `onActivityResult`. Because the dialog is not cancelable, only its two
     * buttons close it.
     */
    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after `show()`, so the styling must follow it.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        positive.setAllCaps(false);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setAllCaps(false);

    }

    /**
     * Image callbacks from `ImagesMarkedListener`; this screen implements them with no action.
     */
    @Override
    public void updatePhotoPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void updateDuplicateFoundImages(int count) {

    }

    @Override
    public void photosCleanedImages(int count) {

    }

    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked tree is accepted only if `CommonlyUsed` judges its name proper. The URI string
        // is then saved and the confirmation follows. Otherwise the picker is reopened, repeating
        // until a proper folder is chosen or the picker is cancelled.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, data.getData());
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(this, documentFile.getName())) {
                CommonlyUsed.keepTreeGrant(this, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(PreviewPhotosActivity.this, String.valueOf(data.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }

        }
        // On confirmation, `remove` is called on the group list with the first pending item before
        // `DeleteDuplicateSingleFile` processes the whole pending list. On cancel, the pending
        // list is cleared so the next attempt starts empty.
        if (requestCode == REQUEST_PERM_DELETE) {

            if (resultCode == Activity.RESULT_OK) {
                GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.remove(GlobalVarsAndFunctions.file_to_be_deleted_images_preview.get(0));
                new DeleteDuplicateSingleFile(getApplicationContext(), this, this).deleteImages(GlobalVarsAndFunctions.file_to_be_deleted_images_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
            }
        }
    }


    /**
     * Locks the screen to portrait when the resources ask for portrait only.
     */
    private void screenOrientationEnableForTablets() {
        // Portrait is forced only where the `portrait_only` bool resource is true; other
        // configurations keep free rotation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Video callbacks from `VideosMarkedListener`, implemented with no action.
     */
    @Override
    public void updateVideoPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void updateDuplicateFoundVideos(int count) {

    }

    @Override
    public void photosCleanedVideos(int count) {

    }

    @Override
    public void updateMarkedVideos() {


    }

    /**
     * Audio callbacks from `AudiosMarkedListener`, implemented with no action.
     */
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "backpressed");
        // Applies the slide animations after finishing so the exit runs left to right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {

        
        super.onResume();
    }


    @Override
    public void deletionResponseLister(Object o, boolean success, String message, Object extra) {
        Log.d(TAG, "deletionResponseLister");
        if (success) {
            recreate();

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grantPermissionWithAlertDialog();
                }
            });
        }
    }
}
