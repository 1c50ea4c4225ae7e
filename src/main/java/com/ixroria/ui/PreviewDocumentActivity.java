/*
 * Shows a swipeable preview of one group of duplicate documents taken from a shared global list,
 * with a dot indicator and file details that follow the selected page, plus share and delete
 * actions. onCreate picks the group by the "position" extra, and initUi then wires the views,
 * pager, dots and buttons. Deletion goes through a popup that reads the current file from a shared
 * global list. Storage-access folder picks and the delete-permission request both return through
 * onActivityResult. When deletion reports success, the activity recreates itself to rebuild from
 * the updated global data.
 */
package com.ixroria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import com.ixroria.R;
import com.ixroria.adapters.viewPagerAdapterDocument;
import com.ixroria.backgorundtask.DeleteDuplicateSingleFile;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.customviews.AutoScrollableTextView;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.listeners.IDeletionPermissionListener;
import com.ixroria.model.DocumentItem;
import com.ixroria.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements both listener interfaces so the popup and the deletion task can call back into this
 * screen.
 */
public class PreviewDocumentActivity extends AppCompatActivity implements DocumentsMarkedListener, IDeletionPermissionListener {
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    TextView tvFileName, tvFileType, tvFileSize, tvModifiedDate;
    AutoScrollableTextView tvPath;
    ImageView iVShare, iVDelete;
    Button btnBack;
    List<DocumentItem> documentItemList;
    DocumentsMarkedListener documentsMarkedListener;
    DocumentItem documentItem = null;
    String fileType;

    /**
     * Equals the adapter's page count, so dots holds one indicator per page, indexed by page
     * position.
     */
    private int dotscount;
    private ImageView[] dots;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply runs the pending deletion and a
     * cancel drops it.
     */
    private static final int REQUEST_PERM_DELETE = 4649;
    /**
     * Application context, reused for the popup, toasts, preferences and colours instead of the
     * activity itself.
     */
    Context previewActivityContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_document);
        CommonlyUsed.logError("preview Document Activity!!!");

        previewActivityContext = getApplicationContext();
        screenOrientationEnableForTablets();



        // A missing extra defaults to group 0; an index outside the global group list leaves no
        // group to show, so the screen closes.
        int position = getIntent().getIntExtra("position", 0);
        if (position >= 0 && position < GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.size()) {
            documentItemList = GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.get(position).getIndividualGrpOfDupes();
        } else {
            finish();
            return;
        }
        initUi();
    }

    //    implement Ui views here
    private void initUi() {

        viewPager =  findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.SliderDots);

        tvFileName =  findViewById(R.id.fileName);
        tvFileType =  findViewById(R.id.fileType);
        tvFileSize =  findViewById(R.id.fileSize);
        tvModifiedDate = findViewById(R.id.modifiedDate);
        tvPath =   findViewById(R.id.path);

        btnBack = findViewById(R.id.previewBack);
        iVShare =  findViewById(R.id.share);
        iVDelete = findViewById(R.id.previewDelete);

        // Without the extra the count defaults to 0, which also hides delete; for example 1 file
        // hides it and 2 keep it.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles",0);

        if (totalNumberOfFiles <=1) {
            iVDelete.setVisibility(View.GONE);
        }

        // Details start from item 0 because the pager opens on page 0, so the list must not be
        // empty here.
        tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(documentItemList.get(0).getSizeOfTheFile()));
        // getDateAndTime is read as epoch milliseconds; the pattern gives abbreviated month, day,
        // year and 24-hour time, ending in a space.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
        tvModifiedDate.setText(formatter.format(new Date(documentItemList.get(0).getDateAndTime())));
        tvPath.setText(documentItemList.get(0).getDocument());
        tvFileName.setText(GlobalVarsAndFunctions.getFileName(documentItemList.get(0).getDocument()));
        tvFileType.setText(GlobalVarsAndFunctions.getExtension(documentItemList.get(0).getDocument()));


        viewPagerAdapterDocument viewPagerAdapter = new viewPagerAdapterDocument(this, documentItemList, this);
        viewPager.setAdapter(viewPagerAdapter);

        // The jump is posted 10 ms later, so it runs after the page-change listener below is
        // registered and onPageSelected refreshes the dots and details for that page.
        if(getIntent().hasExtra("ImageItemPosition")){
            final int currentItem = getIntent().getIntExtra("ImageItemPosition",0);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentItem);
                }
            }, 10);
        }

        // A group with one item shows no delete, so the only remaining copy is never offered for
        // removal.
        if(documentItemList.size()<=1){
            iVDelete.setVisibility(View.GONE);
        }

        // One dot per adapter page; dots[0] is marked active below, which fails when the adapter
        // has no pages.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8-pixel gap does not scale with screen density.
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
                // All dots are reset first so exactly one, the selected page, ends up marked
                // active.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                // Repeats the initial detail fill for the newly selected index so the text always
                // matches the visible page.
                tvFileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(documentItemList.get(position).getSizeOfTheFile()));
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
                tvModifiedDate.setText(formatter.format(new Date(documentItemList.get(position).getDateAndTime())));
                tvPath.setText(documentItemList.get(position).getDocument());
                tvFileName.setText(GlobalVarsAndFunctions.getFileName(documentItemList.get(position).getDocument()));
                tvFileType.setText(GlobalVarsAndFunctions.getExtension(documentItemList.get(position).getDocument()));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        documentsMarkedListener = this;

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
                    // Shares whichever document is on screen at tap time; an
                    // IllegalArgumentException is only printed and nothing is shown to the user.
                    File shareFile = new File(documentItemList.get(viewPager.getCurrentItem()).getDocument());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(previewActivityContext, getPackageName() + ".provider", shareFile));
                    share.setType("application/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share document File"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();

                }
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PreviewDocumentActivity.this.onBackPressed();

            }
        });

    }

    private void showDeleteDialog() {
        // The shared list is cleared and then given exactly the current page's item, so later
        // deletion acts only on that one file.
        GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.add(documentItemList.get(viewPager.getCurrentItem()));
        // This activity is passed as both the marked-documents listener and the
        // deletion-permission listener, so results come back to deletionResponseLister.
        new PopUp(previewActivityContext, this).deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE, null, null,
                null, documentsMarkedListener,null, this);
    }
    /**
     * Deletes each path in the shared preview list directly with File.delete and logs the outcome
     * per file; missing files are logged and skipped, and the list is left as it was.
     */
    public static void deleteDocuments() {
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.size(); i++) {
            File file = new File(GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.get(i).getDocument());
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    Log.d("Deleted", String.valueOf(file));
                } else {
                    Log.d("Not Deleted", String.valueOf(file));
                }
            }else {
                Log.d("file does not exists", String.valueOf(file));
            }
        }
    }

    /**
     * Explains why folder access is needed; the positive button opens the system tree picker,
     * whose result is handled in onActivityResult.
     */
    private void grantPermissionWithAlertDialog() {
        //dialog layout
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewDocumentActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(dialog_layout);
        builder.setCancelable(false);

        //grant permission button
        builder.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                PreviewDocumentActivity.this.startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        //cancel button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        //final dialog creation
        AlertDialog dialog = builder.create();

        dialog.show();

        // The buttons are fetched only after show(), because AlertDialog creates them when it is
        // shown.
        Button btPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btPos.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        btPos.setAllCaps(false);

        Button btNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btNeg.setAllCaps(false);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A failed or cancelled pick is not RESULT_OK, so nothing happens; otherwise the chosen
        // tree is checked before it is stored.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(PreviewDocumentActivity.this, data.getData());
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, documentFile.getName())) {
                // The granted tree URI is saved as a string in preferences and the delete dialog
                // reopens, so the user continues the same deletion.
                CommonlyUsed.keepTreeGrant(this, data);
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(data.getData()));
                showDeleteDialog();
            } else {
                // A wrong folder re-opens the picker right away, looping until a proper folder is
                // chosen or the picker is cancelled.
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                PreviewDocumentActivity.this.startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
        if (requestCode == REQUEST_PERM_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                // Deletes the single pending item from the shared list and passes the global group
                // list too; this activity receives the outcome through both listener roles.
                new DeleteDuplicateSingleFile(previewActivityContext, this, this).deleteDocuments(GlobalVarsAndFunctions.file_to_be_deleted_documents_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                // A refused permission drops the pending item so it cannot be deleted later by
                // mistake.
                GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.clear();
            }

        }

    }
    @Override
    public void onBackPressed() {
        // Sets the slide animation for the closing transition before the default back handling
        // finishes the activity.
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
        super.onBackPressed();

    }

    private void screenOrientationEnableForTablets() {
        // Locks portrait only when the portrait_only resource is true for the current
        // configuration; otherwise the orientation is left to the system.
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * These DocumentsMarkedListener callbacks do nothing here; the interface requires them.
     */
    @Override
    public void updateMarkedDocuments() {

    }

    @Override
    public void updateDocumentPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void photosCleanedDocuments(int count) {

    }

    @Override
    public void updateDuplicateFoundDocuments(int count) {

    }

    @Override
    public void deletionResponseLister(Object o, boolean success, String message, Object extra) {
        // After a granted deletion, recreate() rebuilds the screen from the global group list, so
        // the pager and dots reflect the remaining files.
        if (success) {
            recreate();
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
    }
}
}
