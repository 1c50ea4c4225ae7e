/*
 * Shows a swipeable preview of one group of duplicate "other" files, picked by index from a shared
 * global list. Swiping updates the name, type, size, date and path labels and the page dots. Share
 * sends the current page's file through a chooser. Delete queues the current item in a shared
 * global list and shows a confirmation popup. Storage-access and delete-permission results come
 * back through onActivityResult, which either reopens the dialog, runs the deletion task on the
 * queue or clears the queue. On success, deletionResponseLister recreates the activity so the
 * group is read again.
 */
package com.ixroria.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.ixroria.R;
import com.ixroria.adapters.viewPagerAdapterOther;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.customviews.AutoScrollableTextView;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.model.OtherItem;
import com.ixroria.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PreviewOthersActivity extends AppCompatActivity implements OtherMarkedListener, IDeletionPermissionListener {

    /**
     * Matched only against requestCode in onActivityResult, where it selects the branch that runs
     * or cancels the queued deletion.
     */
    private static final int REQUEST_PERM_DELETE = 4649;

    TextView tvFileName;
    TextView tvFileType;
    TextView tvFileSize;
    String fileName;
    String fileType;
    String fileSize;

    AutoScrollableTextView tvPath;
    TextView tvModifiedDate;

    String path;
    String modifiedDate;

    ImageView iVShare;
    ImageView iVDelete;
    LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;

    ViewPager viewPager;

    Button btnBack;

    OtherItem otherItem = null;
    /**
     * Stays null when the position extra is out of range, and the screen then closes before
     * initUi reads it.
     */
    List<OtherItem> otherItemList;
    Context previewActivityContext;
    OtherMarkedListener otherMarkedListener;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_other);
        CommonlyUsed.logError("preview Others Activity!!!");

        // The application context, not the activity, is kept and reused for the popup, toasts,
        // preferences and the deletion task.
        previewActivityContext = getApplicationContext();
        screenOrientationEnableForTablets();

        int position = getIntent().getIntExtra("position", 0);

        // Bounds check against the global group list: with 3 groups, positions 0 to 2 load a group
        // and position 3 leaves no group to show, so the screen closes.
        if (position >= 0 && position < GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.size()) {
            otherItemList = GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.get(position).getIndividualGrpOfDupes();
        } else {
            finish();
            return;
        }

        initUi();


    }

    private void initUi() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);

        tvFileSize = (TextView) findViewById(R.id.fileSize);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = findViewById(R.id.share);
        iVDelete = findViewById(R.id.previewDelete);
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        // The caller's file count hides delete for a group of one or fewer; the later size check
        // on otherItemList can hide it too, so either condition is enough.
        if (totalNumberOfFiles <= 1) {
            iVDelete.setVisibility(View.GONE);

        }
        //Setting the details
        tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(otherItemList.get(0).getSizeOfTheFile()));
        // The pager starts on page 0, so the first item's details are filled in here before any
        // page change; getDateAndTime is passed to Date as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
        tvModifiedDate.setText(sdf.format(new Date(otherItemList.get(0).getDateAndTime())));
        tvPath.setText(otherItemList.get(0).getOther());
        tvFileName.setText(GlobalVarsAndFunctions.getFileName(otherItemList.get(0).getOther()));
        tvFileType.setText(GlobalVarsAndFunctions.getExtension(otherItemList.get(0).getOther()));

        viewPagerAdapterOther viewPagerAdapter = new viewPagerAdapterOther(PreviewOthersActivity.this,otherItemList,PreviewOthersActivity.this);
        viewPager.setAdapter(viewPagerAdapter);
        if(getIntent().hasExtra("ImageItemPosition")){
            final int currentItem = getIntent().getIntExtra("ImageItemPosition",0);
            // The jump is posted with a short delay so it runs after this method returns. By then
            // the page-change listener below is registered and onPageSelected refreshes the
            // labels. If the target is page 0, no selection event fires, but the labels already
            // show item 0.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentItem);
                }
            }, 10);
        }

        if(otherItemList.size()<=1){
            iVDelete.setVisibility(View.GONE);
        }
        // One dot per adapter page. Marking dots[0] active below requires at least one page.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset first so that only the selected page's dot ends up active,
                // whatever page was active before.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                //Changing the details
                tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(otherItemList.get(position).getSizeOfTheFile()));
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
                tvModifiedDate.setText(sdf.format(new Date(otherItemList.get(position).getDateAndTime())));
                tvPath.setText(otherItemList.get(position).getOther());
                tvFileName.setText(GlobalVarsAndFunctions.getFileName(otherItemList.get(position).getOther()));
                tvFileType.setText(GlobalVarsAndFunctions.getExtension(otherItemList.get(position).getOther()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Self-reference handed to the popup so that marking callbacks come back to this activity.
        otherMarkedListener = this;

        iVDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDeleteDialog();

            }
        });

        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The file shown on the current page, taken from the pager's current index
                    // into the same list the adapter displays.
                    File mFile = new File(otherItemList.get(viewPager.getCurrentItem()).getOther());
                    Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
                    // The stream extra is a content URI from the app's file provider.
                    intentShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(previewActivityContext, getPackageName() + ".provider", mFile));
                    intentShare.setType("application/*");
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intentShare, "Share other File"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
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
        // The shared queue is emptied and given the current item before the popup opens.
        GlobalVarsAndFunctions.file_to_be_deleted_others_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_others_preview.add(otherItemList.get(viewPager.getCurrentItem()));
        new PopUp(previewActivityContext, this).deleteAlertPopPreview
                (GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_OTHER_SINGLE, null, null, null, null,
                        otherMarkedListener, this);


    }
        /**
         * Walks the shared queue and calls File.delete on each path, logging deleted, not deleted
         * or missing. It neither clears the queue nor updates the grouped duplicate list.
         */
        public static void deleteOthers() {
        for (int i=0;i<GlobalVarsAndFunctions.file_to_be_deleted_others_preview.size();i++){
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_others_preview.get(i).getOther());
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    Log.d("Deleted", String.valueOf(file));
                } else {
                        Log.d("Not Deleted", String.valueOf(file));
                }
            } else {
                Log.d("file does not exists", String.valueOf(file));
                }
            }
        }

    private void screenOrientationEnableForTablets() {
        // Locks to portrait only when the portrait_only resource flag is true; otherwise the
        // default orientation handling applies.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void grantPermissionWithAlertDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(PreviewOthersActivity.this);

        // Non-cancelable, so the user must choose Grant Permission or Cancel to dismiss it.
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_saf_permission, null));
        builder.setCancelable(false);

        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                // Opens the system folder picker; the chosen tree comes back under
                // REQUEST_CODE_OPEN_DOCUMENT_TREE in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();

        // Dialog buttons exist only after show(), so they are styled after the dialog is
        // displayed.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        positive.setAllCaps(false);

        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {


            // With RESULT_OK the picker result is assumed to carry data; its Uri is wrapped as a
            // tree DocumentFile to read the folder name.
            Uri treeUri = resultData.getData();

            DocumentFile pickedDirectory = DocumentFile.fromTreeUri(PreviewOthersActivity.this, treeUri);

            // If the chosen folder's name passes the check, its Uri string is saved in preferences
            // and the delete dialog reopens. That reopening queues the current item again.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, pickedDirectory.getName())) {

                CommonlyUsed.keepTreeGrant(this, resultData);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(resultData.getData()));

                showDeleteDialog();

            } else {

                // A wrong folder shows a toast and relaunches the picker. This repeats until a
                // proper folder is picked or the user backs out, which gives a non-OK result and
                // stops the loop.
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();


                //Fired implicit intent for which the user is re-granting the access frameWork.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);


            }
        }
        // Result of the delete-permission request: OK runs DeleteDuplicateSingleFile over the
        // queue and the global group list. Cancel empties the queue; any other code leaves it
        // unchanged.
        if(requestCode == REQUEST_PERM_DELETE) {
            if(resultCode==RESULT_OK) {
                new DeleteDuplicateSingleFile(previewActivityContext, this, this).deleteOthers(GlobalVarsAndFunctions.file_to_be_deleted_others_preview,
                        GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);

            }
            else {
                if(resultCode==RESULT_CANCELED) {
                    GlobalVarsAndFunctions.file_to_be_deleted_others_preview.clear();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set before super so it applies to the finish that onBackPressed
        // triggers.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }


    /**
     * Required by OtherMarkedListener; this activity takes no action on it.
     */
    @Override
    public void photosCleanedOthers(int count) {

    }

    @Override
    public void updateDuplicateFoundOthers(int count) {

    }

    @Override
    public void updateOtherPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void deletionResponseLister(Object o, boolean success, String message, Object extra) {
        // On success the activity is rebuilt through onCreate with the same intent extras, so the
        // position and file count are read again from the updated global list.
        if (success) {
            recreate();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

    @Override
    public void updateMarkedOthers() {

    }


}
