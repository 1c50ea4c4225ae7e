/*
 * Shows the results of a duplicate-file scan as five swipeable tabs (images, videos, audios,
 * documents, others) with a navigation drawer. onCreate locks orientation if configured, finds the
 * views, builds the pager and tabs, wires the drawer, and clears notifications. Opening a tab goes
 * through initializePage: the first time it shows a summary dialog of counts per category, and
 * after that it shows a per-tab popup that is controlled by one-time flags in
 * GlobalVarsAndFunctions. On Android 11 and later, the document and other tabs need all-files
 * access, and granting it restarts the scan. The first-time help overlays are toggled together
 * through static layout fields on this activity and on three fragments.
 */
package com.ixroria.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixroria.R;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.utility.PopUp;

import java.util.ArrayList;
import java.util.List;

public class DisplayDuplicateMediaActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private ViewPager viewPager;
    /**
     * Static, so it can be reached through the class without an activity reference. Each onCreate
     * overwrites it with the view of the newest instance.
     */
    public static LinearLayout llOverlayLayout;
    NotificationCompat.Builder noti;

    NotificationManager notificationManager;

    /**
     * Static like llOverlayLayout and reassigned in initUi on every creation.
     */
    public static TabLayout tabLayout;
    PowerManager.WakeLock wakeLock;
    ServiceConnection mConnection;
    private AlertDialog dialog;
    private int oldPosition;
    /**
     * Reassigned each time the drawer opens, not in initUi.
     */
    public static TextView photosCleanedTotal;
    /**
     * Last position reported by onPageScrolled. When all-files access is missing, onPageSelected
     * sends the pager back to this page.
     */
    private int prePosition;
    /**
     * Application context, used for preference reads, PopUp construction and animation options, so
     * it does not hold onto this activity.
     */
    Context displayDuplicateMediaContext;
    private AlertDialog alert;
    /**
     * Shared by permission(), which starts the settings screen, and onActivityResult, which
     * recognises its result.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DDMA", "run: step1");
        // The layout must be set before initUi, because every findViewById there depends on it.
        setContentView(R.layout.activity_display_duplicate_media);
        displayDuplicateMediaContext = this.getApplicationContext();
        //screen layout is portrait for all tables..
        screenOrientationEnableForTablets();
        // Must run before the two initializers that follow, since they use viewPager, tabLayout,
        // mDrawerLayout and mNavigationView found here.
        initUi();
        initializeTabLayoutAndViewPager();
        initializeDrawerLayoutAndNavigationView();
        // Runs on every creation, so any scan notification is removed and the stop-scan preference
        // is set as soon as results are shown.
        cancelNotification();
    }
    private void screenOrientationEnableForTablets() {
        // Reads a boolean resource that can differ by configuration. Portrait is forced only when
        // it is true; otherwise orientation is left to the manifest or the system.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initUi(){
        Log.d("DDMA", "run: step2");
        llOverlayLayout = findViewById(R.id.ll_overlay_screen);
        // Starts hidden. Only the image, document and other flows make it visible, and only when
        // the first-time overlay conditions all hold.
        llOverlayLayout.setVisibility(View.GONE);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.shitstuff);
        tabLayout = findViewById(R.id._tabs);
        viewPager = findViewById(R.id.view_pager);

    }

    public void initializeTabLayoutAndViewPager() {
        Log.d("DDMA", "run: step3");
        // The adapter must be attached before setupWithViewPager, so the tabs are built from its
        // getPageTitle values.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupViewPager has already chosen a page from the intent extra. This call
        // moves to the globally stored tab and also triggers the summary dialog or the per-tab
        // popup.
        initializePage(GlobalVarsAndFunctions.getTabSelected());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                prePosition=position;
            }

            @Override
            public void onPageSelected(int position) {
                // Below Android 11 every tab opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Positions 3 and 4 are documents and others, given the order in
                    // setupViewPager. Only those tabs are gated behind all-files access.
                    if (position > 2) {
                        if (!Environment.isExternalStorageManager()) {
                            // permission() only shows a dialog and returns at once. The second
                            // check therefore still sees no access, and the pager returns to
                            // prePosition. A grant is handled later in onActivityResult.
                            permission();
                            if (!Environment.isExternalStorageManager()) {
                                initializePage(prePosition);
                            }
                        }
                        else {
                            initializePage(position);
                        }
                    }
                    else {
                        initializePage(position);
                    }
                } else {
                    initializePage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the pager to position and stores it as the selected tab. It then shows either the
     * one-time summary dialog or the per-tab popup. setCurrentItem can fire onPageSelected, which
     * calls back into this method.
     */
    private void initializePage(int position) {
        Log.d("DDMA", "run: step4");
        viewPager.setCurrentItem(position);
        GlobalVarsAndFunctions.setTabSelected(position);
        // The flag stays false until the user picks a row or cancels the dialog. Each of those
        // paths sets it to true before changing pages, so the dialog does not reopen.
        if (!GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DisplayDuplicateMediaActivity.this);
            builder.setCancelable(true);
            // The dialog is cancelable, so back or an outside touch takes the same path as tapping
            // the media row.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadImagePageWithAllDefaultProperties();
                }
            });
            View v = LayoutInflater.from(DisplayDuplicateMediaActivity.this).inflate(R.layout.dialog_duplicate_information, null);
            builder.setView(v);
            // Kept in a field so the row listeners can dismiss it and onDestroy can close it if it
            // is still showing.
            dialog = builder.create();
            dialog.show();

            TableRow trPhoto = v.findViewById(R.id.tr_media);
            TableRow trDocument = v.findViewById(R.id.tr_document);
            TableRow trOthers = v.findViewById(R.id.tr_other);
            TextView tvPhoto = v.findViewById(R.id.tv_media_count);
            TextView tvDocument = v.findViewById(R.id.tv_document_count);
            TextView tvOthers = v.findViewById(R.id.tv_other_count);

            // The media row combines three categories. For example, 4 photos, 1 audio and 2 videos
            // display as "7". Prefixing "" turns the int sum into a String.
            tvPhoto.setText("" + (DuplicateFoundAndSize.getTotalDuplicatePhotos() + DuplicateFoundAndSize.getTotalDuplicateAudios() + DuplicateFoundAndSize.getTotalDuplicateVideos()));
            tvDocument.setText("" + DuplicateFoundAndSize.getTotalDuplicateDocuments());
            tvOthers.setText("" + DuplicateFoundAndSize.getTotalDuplicateOthers());

            trPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelNotification();
                    dialog.dismiss();
                    loadImagePageWithAllDefaultProperties();
                }
            });

            trDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On Android 11 and later without all-files access, choosing documents falls
                    // back to the image page instead of tab 3.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            cancelNotification();
                            dialog.dismiss();
                            loadImagePageWithAllDefaultProperties();
                        } else {
                            cancelNotification();
                            dialog.dismiss();
                            // Both flags are set before setCurrentItem(3). When the page listener
                            // re-enters initializePage(3), it then skips both the summary dialog
                            // and the document popup.
                            GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                            GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
                            viewPager.setCurrentItem(3);
                            // The document overlay appears only when three things hold: documents
                            // were found, the navigate-from-home preference is set, and
                            // "is_overlay_screen_shown" is still false.
                            if(DuplicateFoundAndSize.getTotalDuplicateDocuments()!=0 && DuplicateFileRemoverSharedPreferences.isNavigateFromHome(displayDuplicateMediaContext)){
                                if (!DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                                    // The activity overlay and the document fragment's overlay are
                                    // shown together and the other two are hidden. This requires
                                    // all three fragments' static overlay views to be non-null.
                                    llOverlayLayout.setVisibility(View.VISIBLE);
                                    DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.VISIBLE);
                                    DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                                    DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                                }
                                else{
                                    hideOverlayScreens();
                                }
                            }
                        }
                    }
                    else {
                        cancelNotification();
                        dialog.dismiss();
                        GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                        GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
                        viewPager.setCurrentItem(3);
                        if(DuplicateFoundAndSize.getTotalDuplicateDocuments()!=0 && DuplicateFileRemoverSharedPreferences.isNavigateFromHome(displayDuplicateMediaContext)){
                            if (!DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                                llOverlayLayout.setVisibility(View.VISIBLE);
                                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.VISIBLE);
                                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                            }
                            else{
                                hideOverlayScreens();
                            }
                        }
                    }

                }
            });

            // Mirrors the document row, but sets ONE_TIME_POPUP_OTHERS, targets tab 4 and checks
            // the count of other duplicates.
            trOthers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            cancelNotification();
                            dialog.dismiss();
                            loadImagePageWithAllDefaultProperties();
                        } else {
                            cancelNotification();
                            dialog.dismiss();
                            GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                            GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
                            viewPager.setCurrentItem(4);
                            if (DuplicateFoundAndSize.getTotalDuplicateOthers() != 0 && DuplicateFileRemoverSharedPreferences.isNavigateFromHome(displayDuplicateMediaContext)) {
                                if (!DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                                    llOverlayLayout.setVisibility(View.VISIBLE);
                                    DuplicateOthers.llOtherOverlayLayout.setVisibility(View.VISIBLE);
                                    DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                                    DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                                } else {
                                    hideOverlayScreens();
                                }
                            }
                        }
                    }
                    else {
                        cancelNotification();
                        dialog.dismiss();
                        GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP = true;
                        GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
                        viewPager.setCurrentItem(4);
                        if (DuplicateFoundAndSize.getTotalDuplicateOthers() != 0 && DuplicateFileRemoverSharedPreferences.isNavigateFromHome(displayDuplicateMediaContext)) {
                            if (!DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                                llOverlayLayout.setVisibility(View.VISIBLE);
                                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.VISIBLE);
                                DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                            } else {
                                hideOverlayScreens();
                            }
                        }
                    }
                }
            });

            // Buttons are read after show(), when the dialog's button views exist. Hiding them
            // leaves the three table rows, or cancelling, as the only ways out.
            Button b_photo=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button b_others=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            b_photo.setVisibility(View.GONE);
            b_others.setVisibility(View.GONE);

        }
        else{
            // After the summary dialog has been handled once, every page change shows the popup
            // for that tab instead.
            showPopUpDialog(position);
        }
    }

    private void permission() {

        // Explains why all-files access is needed before sending the user to system settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("To access files on device folders and subfolders, app need all file access, please enable it now to proceed further.")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The "package:" URI opens the all-files access page for this app only,
                        // rather than the list of every app.
                        Uri uri = Uri.parse("package:" + DisplayDuplicateMediaActivity.this.getPackageName());
                        intent.setData(uri);
                        // The outcome comes back through onActivityResult with
                        // PERMISSION_REQUEST_CODE.
                        startActivityForResult(intent, PERMISSION_REQUEST_CODE);

                    }
                })
                .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        alert = builder.create();
        alert.setTitle("All files access required");

        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files settings request is handled. Any other request code is passed to the
        // superclass only.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {

                    // With access now granted, the scan screen is opened with NEW_TASK and
                    // CLEAR_TOP and this activity finishes.
                    Intent i = new Intent(DisplayDuplicateMediaActivity.this, ScanningActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i, ActivityOptionsCompat.makeCustomAnimation(displayDuplicateMediaContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                    finish();
                }
                else{
                    // When access is refused, the user stays where onPageSelected already put
                    // them, the page recorded in prePosition.
                    Toast.makeText(this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Marks the summary dialog and the photo popup as shown before switching to tab 0. The
     * page-selected callback that follows then opens neither of them.
     */
    private void loadImagePageWithAllDefaultProperties() {
        Log.d("DDMA", "run: step5");
        GlobalVarsAndFunctions.ONE_TIME_DUPLICATE_INFORMATION_POPUP=true;
        GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS=true;
        viewPager.setCurrentItem(0);
        // Same overlay rule as documents, applied to photos: duplicates found, navigated from
        // home, and the overlay not yet marked shown.
        if(DuplicateFoundAndSize.getTotalDuplicatePhotos()!=0 && DuplicateFileRemoverSharedPreferences.isNavigateFromHome(displayDuplicateMediaContext)){
            if (!DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(displayDuplicateMediaContext).getBoolean("is_overlay_screen_shown", false)) {
                Log.d("DDMA", "run: step5.1");
                llOverlayLayout.setVisibility(View.VISIBLE);
                DuplicateImages.llImageOverlayLayout.setVisibility(View.VISIBLE);
                DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
            }
            else{
                Log.d("DDMA", "run: step5.2");
                hideOverlayScreens();
            }
        }
    }

    /**
     * Hides all four overlays together, so no fragment overlay stays visible once the
     * activity-level overlay is gone.
     */
    private void hideOverlayScreens(){
        Log.d("DDMA", "run: step5.2.1");
        DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
        DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
        DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
        llOverlayLayout.setVisibility(View.GONE);
    }
    /**
     * Maps tab index to category in the pager's order 0 to 4. Any other index does nothing. This
     * method reads the ONE_TIME_POPUP flags but never sets them.
     */
    private void showPopUpDialog(int position) {
        Log.d("DDMA", "run: step6");
        if(position==0) {
            if(!GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS){
                // Example: with 5 duplicate photos, the message is PHOTO followed by "5", and the
                // second line is MEMORY_OCCUPIED followed by the photo memory value.
                showDuplicateInfoPopUp(DuplicateFoundAndSize.getTotalDuplicatePhotos(), GlobalVarsAndFunctions.PHOTO + DuplicateFoundAndSize.getTotalDuplicatePhotos(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + DuplicateFoundAndSize.getMemoryRegainedPhotos(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_PHOTO);
            }
        }
        else if(position == 1){
            if(!GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS){
                showDuplicateInfoPopUp(DuplicateFoundAndSize.getTotalDuplicateVideos(), GlobalVarsAndFunctions.VIDEO + DuplicateFoundAndSize.getTotalDuplicateVideos(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + DuplicateFoundAndSize.getMemoryRegainedVideos(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_VIDEO);
            }
        }

        else if(position == 2){
            if(!GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS){
                showDuplicateInfoPopUp(DuplicateFoundAndSize.getTotalDuplicateAudios(), GlobalVarsAndFunctions.AUDIO + DuplicateFoundAndSize.getTotalDuplicateAudios(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + DuplicateFoundAndSize.getMemoryRegainedAudios(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_AUDIO);
            }
        }
        else if(position == 3){
            if(!GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS){
                showDuplicateInfoPopUp(DuplicateFoundAndSize.getTotalDuplicateDocuments(), GlobalVarsAndFunctions.DOCUMENT + DuplicateFoundAndSize.getTotalDuplicateDocuments(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + DuplicateFoundAndSize.getMemoryRegainedDocuments(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_DOCUMENT);
            }
        }
        else if(position == 4){
            if(!GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS){
                showDuplicateInfoPopUp(DuplicateFoundAndSize.getTotalDuplicateOthers(), GlobalVarsAndFunctions.OTHER + DuplicateFoundAndSize.getTotalDuplicateOthers(), GlobalVarsAndFunctions.MEMORY_OCCUPIED + DuplicateFoundAndSize.getMemoryRegainedOthers(), GlobalVarsAndFunctions.DUPLICATES_NOT_FOUND_OTHER);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }

    private void initializeDrawerLayoutAndNavigationView() {
        Log.d("DDMA", "run: step7");
        //handling menu itmes navigation
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        mDrawerLayout.closeDrawers();
                        // The three checks are independent ifs on the item id, so at most one of
                        // them matches.
                        if (menuItem.getItemId() == R.id.menu_1) {
                            // Logs the OS release and device model before opening the mail
                            // chooser.
                            CommonlyUsed.logError("feedback : os version - " + Build.VERSION.RELEASE + "Model number - " + Build.MODEL);
                            sendFeedback();
                        }
                        if (menuItem.getItemId() == R.id.menu_2) {
                            CommonlyUsed.logError("rate");
                            goRateOrSeePlayStoreApps("RATE");
                        }
                        if (menuItem.getItemId() == R.id.menu_3) {
                            CommonlyUsed.logError("More Apps");
                            goRateOrSeePlayStoreApps("MORE_APPS");

                        }
                        // Returning false means NavigationView does not mark the tapped item as
                        // selected.
                        return false;
                    }
                });

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title so the toolbar shows only the drawer toggle.
        getSupportActionBar().setTitle(null);
        // Links the drawer to the toolbar's navigation button. The open and close string resources
        // are used for accessibility.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The counter view lives in the drawer and is looked up again on every open.
                photosCleanedTotal = (TextView) findViewById(R.id.photos_cleaned);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/steelfish rg.ttf");
                photosCleanedTotal.setTypeface(font);

                // Picks the text size from checkNumberOfDigits on the files-cleaned count. Above 7
                // it uses 20sp, above 4 it uses 35sp, otherwise the layout size stays. A result of
                // 6 gives 35sp.
                if(GlobalVarsAndFunctions.checkNumberOfDigits(DuplicateFileRemoverSharedPreferences.getFilesCleaned(displayDuplicateMediaContext))>7){
                    photosCleanedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else if(GlobalVarsAndFunctions.checkNumberOfDigits(DuplicateFileRemoverSharedPreferences.getFilesCleaned(displayDuplicateMediaContext))>4){
                    photosCleanedTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                }
                // Appending "" converts the stored count to text.
                photosCleanedTotal.setText(DuplicateFileRemoverSharedPreferences.getFilesCleaned(displayDuplicateMediaContext) + "");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Brings the toggle's icon in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();


    }
    /**
     * The order of addFragment calls fixes the tab indexes that the rest of the class hard-codes:
     * 0 images, 1 videos, 2 audios, 3 documents, 4 others.
     */
    public void setupViewPager(ViewPager viewPager) {
        Log.d("DDMA", "run: step8");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new DuplicateImages(), "Image","images");
        adapter.addFragment(new DuplicateVideos(), "Video","videos");
        adapter.addFragment(new DuplicateAudios(), "Audio","audios");
        adapter.addFragment(new DuplicateDocuments(), "Document","documents");
        adapter.addFragment(new DuplicateOthers(), "Other","others");

        // The limit equals the page count (5), so every fragment stays attached when off screen
        // instead of being torn down.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        CommonlyUsed.logError("which tab selected: "+getIntent().getStringExtra("tS"));
        // The "tS" extra is matched against the tags without regard to case. An unmatched value
        // leaves the pager on page 0. initializePage runs right after and can move to the globally
        // stored tab.
        if(getIntent().getStringExtra("tS").equalsIgnoreCase("images"))
            viewPager.setCurrentItem(0);
        else if(getIntent().getStringExtra("tS").equalsIgnoreCase("videos"))
            viewPager.setCurrentItem(1);
        else if(getIntent().getStringExtra("tS").equalsIgnoreCase("audios"))
            viewPager.setCurrentItem(2);
        else if(getIntent().getStringExtra("tS").equalsIgnoreCase("documents"))
            viewPager.setCurrentItem(3);
        else if(getIntent().getStringExtra("tS").equalsIgnoreCase("others"))
            viewPager.setCurrentItem(4);
    }

    /**
     * Keeps three parallel lists (fragment, title, tag) indexed by tab position. addFragment
     * appends to all three, so the lists stay aligned.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        
        private final List<Fragment> mFragmentList;
        private final List<String> mFragmentTitleList;
        private final List<String> mFragmentTag ;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            mFragmentList = new ArrayList<>();
            mFragmentTitleList = new ArrayList<>();
            mFragmentTag = new ArrayList<>();
            
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance created in setupViewPager instead of building a new fragment
            // for each position.
            return mFragmentList.get(position);

        }

        @Override
        public int getCount() {
            return mFragmentList.size();

        }

        public void addFragment(Fragment fragment, String title,String tag) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentTag.add(tag);
            
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);

        }

    }
    @Override
    public void onBackPressed() {
        // While the activity is not finishing, back shows PopUp's back-press alert instead of
        // leaving. The default back handling runs only once finishing has begun.
        if (!isFinishing()) {
            new PopUp(getApplicationContext(), DisplayDuplicateMediaActivity.this).showAlertBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This global flag is cleared on pause.
        GlobalVarsAndFunctions.activityActive=false;
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:" + GlobalVarsAndFunctions.FEEDBACK_MAIL_ID));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalVarsAndFunctions.getFeedbackSubject());
        sendIntent.putExtra(Intent.EXTRA_TEXT, GlobalVarsAndFunctions.getFeedbackContent());
        startActivity(Intent.createChooser(sendIntent, "Choose an Email app"));
    }
    private void goRateOrSeePlayStoreApps(String value) {
        Intent intent;
        // Only "RATE" and "MORE_APPS" build an intent. Any other value returns without starting
        // anything.
        switch (value) {
            case "RATE":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.getMarketLink(displayDuplicateMediaContext)));
                break;
            case "MORE_APPS":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.MORE_APP_LINKS));
                break;
            default:
                return;
        }
        if (GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.LOLLIPOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.getPlayStoreErrorLink(displayDuplicateMediaContext))));
        }
    }
    /**
     * A count above zero shows the category message with the memory line. A count of zero or less
     * shows the no-duplicates text with an empty second line.
     */
    private void showDuplicateInfoPopUp(int count, String msg, String memoryOccupied, String noDuplicate) {
        Log.d("DDMA", "run: step10");
        if (count > 0) {
            CommonlyUsed.logError(memoryOccupied + msg);
            new PopUp(displayDuplicateMediaContext, DisplayDuplicateMediaActivity.this).memoryRegainedPopUpDialog(msg, memoryOccupied);
        } else {
            new PopUp(displayDuplicateMediaContext, DisplayDuplicateMediaActivity.this).memoryRegainedPopUpDialog(noDuplicate,"");
        }
    }
    private void showNotification(){
        Intent notificationIntent = new Intent(this, ScanningActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        //PendingInten which should be executed when user click on notification.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Channel id "1". setOngoing keeps the notification from being swiped away, and
        // setAutoCancel(false) keeps it after it is tapped.
        noti = new  NotificationCompat.Builder(this,
                "1")
                .setContentTitle(
                        "Remo Duplicate File Remover")
                .setContentText("Scan Completed")
                .setSmallIcon(GlobalVarsAndFunctions.getNotificationIcon())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false).setSound(null)
                .setOngoing(true)
                .setContentIntent(intent);

        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Posted with id 0, which replaces any earlier notification this app posted with the same
        // id.
        notificationManager.notify(0, noti.build());

    }

    public void cancelNotification() {
        CommonlyUsed.logError("Notification is got cancelled!!!");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only id 0.
        manager.cancelAll();
        // Sets the stop-scan preference to true each time notifications are cleared.
        DuplicateFileRemoverSharedPreferences.setStopScan(this,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("DDMA", "In onresume Display Duplicate images!!!");

        //during return from the background to app
        if(GlobalVarsAndFunctions.CURRENT_OS_VERSION>Build.VERSION_CODES.LOLLIPOP_MR1 && GlobalVarsAndFunctions.CURRENT_OS_VERSION<Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED  || ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED){
                try{
                    // A missing permission sends the user to MainActivity in a new task and closes
                    // this screen.
                    Intent i = new Intent(this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i, ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                    finish();
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        }
        else if(GlobalVarsAndFunctions.CURRENT_OS_VERSION>=Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_VIDEO) !=PackageManager.PERMISSION_GRANTED  ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED  ||
                    ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_AUDIO) !=PackageManager.PERMISSION_GRANTED){
                try{
                    Intent i = new Intent(this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i, ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                    finish();
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                }
            }

        }
    }
}
