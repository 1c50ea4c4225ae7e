/*
 * Shows the file extensions of one duplicate-file category as a checklist and edits that
 * category's filter in two stages. Ticks, Select All and Clear All write into a shared working map
 * in GlobalVarsAndFunctions, keyed by extension. Apply copies only that map's true entries into
 * the category's applied filter map, such as DuplicateImages.filterListPhotos, sets a preference
 * flag and opens DisplayDuplicateMediaActivity. Back instead restores every key touched here to
 * its value in a snapshot taken in onCreate. The intent's fileType extra picks the rows and the
 * snapshot in onCreate, while every later step picks maps by
 * GlobalVarsAndFunctions.getTabSelected(): 0 to 4 for images, videos, audios, documents and
 * others.
 */
package com.ixroria.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixroria.R;
import com.ixroria.adapters.FilterAdapter;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.AudiosMarkedListener;
import com.ixroria.listeners.DocumentsMarkedListener;
import com.ixroria.listeners.FilterListener;
import com.ixroria.listeners.ImagesMarkedListener;
import com.ixroria.listeners.OtherMarkedListener;
import com.ixroria.listeners.VideosMarkedListener;
import com.ixroria.model.Extension;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the five marked listeners and FilterListener so the adapter, which is handed this
 * activity, can call back into it; only the getExtension methods at the end have bodies.
 */
public class FilterActivity extends AppCompatActivity implements ImagesMarkedListener, VideosMarkedListener,
        AudiosMarkedListener, DocumentsMarkedListener, OtherMarkedListener, FilterListener {
    RecyclerView recyclerView;
    FilterAdapter filterAdapter;
    TextView textView;
    Button btnApply, btnClearAll, btnSelectAll;
    RecyclerView.LayoutManager layoutManager;
    /**
     * One row per extension of the current category with its tick; clearAndSelectAll edits these
     * same objects, and the list's size is the total that checkSelectAndClearAll compares its
     * counts against.
     */
    List<Extension> extensionList = new ArrayList<Extension>();
    ImageView btnBack;

    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    DocumentsMarkedListener documentsMarkedListener;
    FilterListener filterListener;
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    private Picasso imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    Context filterActivityContext;
    private int filterCount = 0;
    /**
     * Every extension key written through getExtension*, in call order and with repeats; Apply
     * empties it and onBackPressed walks it to undo those writes.
     */
    List<String> extensions = new ArrayList<>();
    // The tab's temp map as this screen opened, which Back restores the touched keys from
    HashMap<String, Boolean> tempListAtOpen = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The application context, not the activity, is what the adapter, layout managers,
        // preferences and the Apply intent receive.
        filterActivityContext = getApplicationContext();
        screenOrientationEnableForTablets();
        initUi();
        // fileType is matched ignoring case; a value matching none of the five leaves the header
        // text as laid out, the snapshot empty and the list without rows.
        if (getIntent().getStringExtra("fileType").equalsIgnoreCase("image")) {
            textView.setText("Images");
            // A copy, so later puts into the working map leave the snapshot that Back restores
            // from unchanged.
            tempListAtOpen = new HashMap<>(GlobalVarsAndFunctions.tempFilterListPhotos);
            for (String uniquePhotosExtension : GlobalVarsAndFunctions.uniquePhotosExtension) {
                Extension extension = new Extension();
                extension.setExtension(uniquePhotosExtension);
                // The starting tick comes from the applied filter, which Apply fills with checked
                // extensions only, not from the working map; how containsExtension matches is
                // decided in GlobalVarsAndFunctions.
                if (GlobalVarsAndFunctions.containsExtension(DuplicateImages.filterListPhotos.keySet(), uniquePhotosExtension)) {
                    extension.setCheckbox(true);
                } else {
                    extension.setCheckbox(false);
                }
                extensionList.add(extension);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("video")) {
            textView.setText("Videos");
            tempListAtOpen = new HashMap<>(GlobalVarsAndFunctions.tempFilterListVideos);
            for (String uniqueVideosExtension : GlobalVarsAndFunctions.uniqueVideosExtension) {
                Extension extension = new Extension();
                extension.setExtension(uniqueVideosExtension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateVideos.filterListVideos.keySet(), uniqueVideosExtension)) {
                    extension.setCheckbox(true);
                } else {
                    extension.setCheckbox(false);
                }
                extensionList.add(extension);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("audio")) {
            textView.setText("Audios");
            tempListAtOpen = new HashMap<>(GlobalVarsAndFunctions.tempFilterListAudios);
            for (String uniqueAudiosExtension : GlobalVarsAndFunctions.uniqueAudiosExtension) {
                Extension extension = new Extension();
                extension.setExtension(uniqueAudiosExtension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateAudios.filterListAudios.keySet(), uniqueAudiosExtension)) {
                    extension.setCheckbox(true);
                } else {
                    extension.setCheckbox(false);
                }
                extensionList.add(extension);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("document")) {
            textView.setText("Documents");
            tempListAtOpen = new HashMap<>(GlobalVarsAndFunctions.tempFilterListDocuments);
            for (String uniqueDocumentsExtension : GlobalVarsAndFunctions.uniqueDocumentsExtension) {
                Extension extension = new Extension();
                extension.setExtension(uniqueDocumentsExtension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateDocuments.filterListDocuments.keySet(), uniqueDocumentsExtension)) {
                    extension.setCheckbox(true);
                } else {
                    extension.setCheckbox(false);
                }
                extensionList.add(extension);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("other")) {
            textView.setText("Others");
            tempListAtOpen = new HashMap<>(GlobalVarsAndFunctions.tempFilterListOthers);
            // Others takes its rows from uniqueOthersExtensionAfterDuplicates rather than from a
            // list named like the other four.
            for (String uniqueOthersExtension : GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates) {
                Extension extension = new Extension();
                extension.setExtension(uniqueOthersExtension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateOthers.filterListOthers.keySet(), uniqueOthersExtension)) {
                    extension.setCheckbox(true);
                } else {
                    extension.setCheckbox(false);
                }
                extensionList.add(extension);
            }
        }
        // This activity fills both listener arguments, so the adapter's callbacks land in this
        // class.
        filterAdapter = new FilterAdapter(filterActivityContext, FilterActivity.this, FilterActivity.this, extensionList);
        layoutManager = new LinearLayoutManager(filterActivityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        // Sets both buttons from the working map as it stands when the screen opens.
        checkSelectAndClearAll();
    }

    /**
     * Undoes edits made since this screen opened: every extension key touched through
     * getExtension* gets back the value it had in the given temp map then, or is removed if it had
     * none, so a later Apply commits the earlier choice. Keys recorded more than once are simply
     * restored again.
     */
    private void removePressBack(List<String> extensions, HashMap<String, Boolean> tempList) {
        for (int i = 0; i < extensions.size(); i++) {
            // Example: snapshot {pdf: true}, touched keys [pdf, txt], current map {pdf: false,
            // txt: true} becomes {pdf: true}, and txt is removed because the snapshot lacked it.
            if (tempListAtOpen.containsKey(extensions.get(i))) {
                tempList.put(extensions.get(i), tempListAtOpen.get(extensions.get(i)));
            } else {
                tempList.remove(extensions.get(i));
            }
        }
    }

    private void screenOrientationEnableForTablets() {
        // portrait_only is a boolean resource, so whether the screen is locked to portrait depends
        // on the resource value chosen for the device configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initUi() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_filter);
        textView = (TextView) findViewById(R.id.extensionHeader);
        btnApply = (Button) findViewById(R.id.apply);
        btnClearAll = (Button) findViewById(R.id.clear_all);
        btnSelectAll = (Button) findViewById(R.id.select_all);
        btnBack = (ImageView) findViewById(R.id.filterBack);
        // All five listener fields point at this activity; filterListener is the one
        // clearAndSelectAll passes to the rebuilt adapter.
        imagesMarkedListener = this;
        videosMarkedListener = this;
        audiosMarkedListener = this;
        documentsMarkedListener = this;
        filterListener = this;
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptied first so that the writes made on this screen are no longer undone by a
                // later onBackPressed.
                extensions.clear();
                DuplicateFileRemoverSharedPreferences.setNavigateFromHome(filterActivityContext, false);
                Intent i = new Intent(filterActivityContext, DisplayDuplicateMediaActivity.class);
                // With CLEAR_TOP, if DisplayDuplicateMediaActivity is already in the task, the
                // activities above it, this one included, are closed instead of stacking a new
                // copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (GlobalVarsAndFunctions.getTabSelected() == 0) {
                    // The applied map is rebuilt from scratch: cleared, then filled with only the
                    // true entries, so an unticked extension is absent rather than stored as
                    // false; working {jpg: true, png: false} gives applied {jpg: true}.
                    DuplicateImages.filterListPhotos.clear();
                    for (HashMap.Entry<String, Boolean> tempImage : GlobalVarsAndFunctions.tempFilterListPhotos.entrySet()) {
                        if (tempImage.getValue()) {
                            DuplicateImages.filterListPhotos.put(tempImage.getKey(), tempImage.getValue());
                        }
                    }
                    // A per-category flag set only on Apply, read by code elsewhere through
                    // DuplicateFileRemoverSharedPreferences.
                    DuplicateFileRemoverSharedPreferences.setInitiateImagePageAfterApplyFilter(filterActivityContext, true);
                    // The tS extra names the category for the opened screen; a tab index outside 0
                    // to 4 sends the intent without it and changes no map.
                    i.putExtra("tS", "images");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
                    DuplicateVideos.filterListVideos.clear();
                    for (HashMap.Entry<String, Boolean> tempVideo : GlobalVarsAndFunctions.tempFilterListVideos.entrySet()) {
                        if (tempVideo.getValue()) {
                            DuplicateVideos.filterListVideos.put(tempVideo.getKey(), tempVideo.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateVideoPageAfterApplyFilter(filterActivityContext, true);
                    i.putExtra("tS", "videos");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
                    DuplicateAudios.filterListAudios.clear();
                    for (HashMap.Entry<String, Boolean> tempAudio : GlobalVarsAndFunctions.tempFilterListAudios.entrySet()) {
                        if (tempAudio.getValue()) {
                            DuplicateAudios.filterListAudios.put(tempAudio.getKey(), tempAudio.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateAudioPageAfterApplyFilter(filterActivityContext, true);
                    i.putExtra("tS", "audios");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
                    DuplicateDocuments.filterListDocuments.clear();
                    for (HashMap.Entry<String, Boolean> tempDocument : GlobalVarsAndFunctions.tempFilterListDocuments.entrySet()) {
                        if (tempDocument.getValue()) {
                            DuplicateDocuments.filterListDocuments.put(tempDocument.getKey(), tempDocument.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateDocumentPageAfterApplyFilter(filterActivityContext, true);
                    i.putExtra("tS", "documents");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
                    DuplicateOthers.filterListOthers.clear();
                    for (HashMap.Entry<String, Boolean> tempOthers : GlobalVarsAndFunctions.tempFilterListOthers.entrySet()) {
                        if (tempOthers.getValue()) {
                            DuplicateOthers.filterListOthers.put(tempOthers.getKey(), tempOthers.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateOtherPageAfterApplyFilter(filterActivityContext, true);
                    i.putExtra("tS", "others");
                }
                // Started only after the applied map and flag are written, so the next screen sees
                // the new filter.
                startActivity(i);
            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAndSelectAll(true);
            }
        });
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAndSelectAll(false);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Counts true and false values in the current tab's working map and compares each count with
     * the number of rows to enable or gray out the two buttons. Example: 3 rows and map {jpg:
     * true, png: true, gif: true} give 3 true, so Select All is grayed and disabled while Clear
     * All is enabled. An empty map with 3 rows gives counts 0 and 0, so both buttons stay enabled.
     */
    private void checkSelectAndClearAll() {
        List<Boolean> tempList = new ArrayList<Boolean>();
        if (GlobalVarsAndFunctions.getTabSelected() == 0) {
            tempList.addAll(GlobalVarsAndFunctions.tempFilterListPhotos.values());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
            tempList.addAll(GlobalVarsAndFunctions.tempFilterListVideos.values());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
            tempList.addAll(GlobalVarsAndFunctions.tempFilterListAudios.values());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
            tempList.addAll(GlobalVarsAndFunctions.tempFilterListDocuments.values());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
            tempList.addAll(GlobalVarsAndFunctions.tempFilterListOthers.values());
        }
        List<Boolean> listClearAll = new ArrayList<>();
        List<Boolean> listSelectAll = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i)) {
                listSelectAll.add(tempList.get(i));
            } else {
                listClearAll.add(tempList.get(i));
            }
        }
        // These checks are not exclusive: with no rows and an empty map both counts equal 0, both
        // blocks run, and the second wins, leaving Select All enabled and Clear All disabled.
        if (listSelectAll.size() == extensionList.size()) {
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            btnClearAll.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            btnSelectAll.setClickable(false);
            btnSelectAll.setEnabled(false);
            btnClearAll.setClickable(true);
            btnClearAll.setEnabled(true);
        }
        if (listClearAll.size() == extensionList.size()) {
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            btnClearAll.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            btnSelectAll.setClickable(true);
            btnSelectAll.setEnabled(true);
            btnClearAll.setClickable(false);
            btnClearAll.setEnabled(false);
        }
        // Mixed ticks, or a map whose size differs from the row count, keep both buttons enabled.
        if (listSelectAll.size() != extensionList.size() && listClearAll.size() != extensionList.size()) {
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            btnClearAll.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            btnSelectAll.setClickable(true);
            btnSelectAll.setEnabled(true);
            btnClearAll.setClickable(true);
            btnClearAll.setEnabled(true);
        }
    }

    /**
     * Sets every row and every working-map entry of the current tab to selectAllClear, true for
     * Select All and false for Clear All, then redraws the list and buttons.
     */
    private void clearAndSelectAll(boolean selectAllClear) {
        if (GlobalVarsAndFunctions.getTabSelected() == 0) {
            clearAllImageFilter(selectAllClear);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
            clearAllVideoFilter(selectAllClear);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
            clearAllAudioFilter(selectAllClear);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
            clearAllDocumentFilter(selectAllClear);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
            clearAllOthersFilter(selectAllClear);
        }
        // The clearAll* call changes only keys already in the temp map, so each row's extension is
        // also put into it, as a tick on the row would.
        for (int i = 0; i < extensionList.size(); i++) {
            extensionList.get(i).setCheckbox(selectAllClear);
            getExtension(extensionList.get(i));
        }
        // A fresh adapter and layout manager are attached, so every row is rebuilt from the
        // updated Extension objects.
        filterAdapter = new FilterAdapter(filterActivityContext, FilterActivity.this, filterListener, extensionList);
        layoutManager = new LinearLayoutManager(filterActivityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        checkSelectAndClearAll();
    }

    /**
     * put on a key already present only replaces its value, which is not a structural change to
     * the HashMap, so the entry-set iteration continues without ConcurrentModificationException.
     */
    private void clearAllImageFilter(boolean selectAllClear) {
        for (HashMap.Entry<String, Boolean> image : GlobalVarsAndFunctions.tempFilterListPhotos.entrySet()) {
            GlobalVarsAndFunctions.tempFilterListPhotos.put(image.getKey(), selectAllClear);
        }
    }

    private void clearAllVideoFilter(boolean selectAllClear) {
        for (HashMap.Entry<String, Boolean> video : GlobalVarsAndFunctions.tempFilterListVideos.entrySet()) {
            GlobalVarsAndFunctions.tempFilterListVideos.put(video.getKey(), selectAllClear);
        }
    }

    private void clearAllAudioFilter(boolean selectAllClear) {
        for (HashMap.Entry<String, Boolean> audio : GlobalVarsAndFunctions.tempFilterListAudios.entrySet()) {
            GlobalVarsAndFunctions.tempFilterListAudios.put(audio.getKey(), selectAllClear);
        }
    }

    private void clearAllDocumentFilter(boolean selectAllClear) {
        for (HashMap.Entry<String, Boolean> document : GlobalVarsAndFunctions.tempFilterListDocuments.entrySet()) {
            GlobalVarsAndFunctions.tempFilterListDocuments.put(document.getKey(), selectAllClear);
        }
    }

    private void clearAllOthersFilter(boolean selectAllClear) {
        for (HashMap.Entry<String, Boolean> other : GlobalVarsAndFunctions.tempFilterListOthers.entrySet()) {
            GlobalVarsAndFunctions.tempFilterListOthers.put(other.getKey(), selectAllClear);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() only starts finishing the activity, so the restore below still
        // runs and reaches the shared working maps.
        super.onBackPressed();
        // Restores from the snapshot taken in onCreate; if Apply ran, extensions was emptied and
        // nothing is restored.
        if (GlobalVarsAndFunctions.getTabSelected() == 0) {
            removePressBack(extensions, GlobalVarsAndFunctions.tempFilterListPhotos);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
            removePressBack(extensions, GlobalVarsAndFunctions.tempFilterListVideos);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
            removePressBack(extensions, GlobalVarsAndFunctions.tempFilterListAudios);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
            removePressBack(extensions, GlobalVarsAndFunctions.tempFilterListDocuments);
        } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
            removePressBack(extensions, GlobalVarsAndFunctions.tempFilterListOthers);
        }
        // Replaces the default exit transition with a slide toward the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The marked-listener callbacks from here down to updateOtherPageDetails have empty bodies, so
     * calls into them change nothing on this screen.
     */
    @Override
    public void photosCleanedImages(int count) {

    }

    @Override
    public void updateDuplicateFoundImages(int count) {

    }

    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updatePhotoPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void photosCleanedVideos(int count) {

    }

    @Override
    public void updateDuplicateFoundVideos(int count) {

    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateVideoPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void photosCleanedAudios(int count) {

    }

    @Override
    public void updateDuplicateFoundAudios(int count) {

    }

    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateAudioPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void photosCleanedDocuments(int count) {

    }

    @Override
    public void updateDuplicateFoundDocuments(int count) {

    }

    @Override
    public void updateMarkedDocuments() {

    }

    @Override
    public void updateDocumentPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void photosCleanedOthers(int count) {

    }

    @Override
    public void updateDuplicateFoundOthers(int count) {

    }

    @Override
    public void updateMarkedOthers() {

    }

    @Override
    public void updateOtherPageDetails(String a, String b, int position, Object obj) {

    }

    @Override
    public void getExtension(Extension extension) {
        extensions.add(extension.getExtension());
        if (GlobalVarsAndFunctions.getTabSelected() == 0) {
            GlobalVarsAndFunctions.tempFilterListPhotos.put(extension.getExtension(), extension.isCheckbox());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
            GlobalVarsAndFunctions.tempFilterListVideos.put(extension.getExtension(), extension.isCheckbox());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
            GlobalVarsAndFunctions.tempFilterListAudios.put(extension.getExtension(), extension.isCheckbox());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
            GlobalVarsAndFunctions.tempFilterListDocuments.put(extension.getExtension(), extension.isCheckbox());
        } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
            GlobalVarsAndFunctions.tempFilterListOthers.put(extension.getExtension(), extension.isCheckbox());
        }
        checkSelectAndClearAll();
    }

    @Override
    public void getExtensionDocuments(Extension extension) {
        extensions.add(extension.getExtension());
        GlobalVarsAndFunctions.tempFilterListDocuments.put(extension.getExtension(), extension.isCheckbox());
        checkSelectAndClearAll();
    }

    @Override
    public void getExtensionOthers(Extension extension) {
        extensions.add(extension.getExtension());
        GlobalVarsAndFunctions.tempFilterListOthers.put(extension.getExtension(), extension.isCheckbox());
        checkSelectAndClearAll();
    }
}
