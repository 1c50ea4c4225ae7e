/*
 * Runs a duplicate-file scan, shows its progress, then opens the results screen. onCreate resets
 * the shared scan state (database tables, counters, grouped lists and preferences), sets five
 * running flags, and starts five background search tasks in parallel, each given this activity as
 * its SearchListener. The tasks report back through updateUi, which changes the texts and the
 * notification by phase and takes a partial wake lock, and through updateProgress, which drives
 * the percentage text and bar. checkScanFinish and onResume share one test: when scanning is not
 * stopped and all five flags are false, they open DisplayDuplicateMediaActivity on the images tab
 * and finish this screen.
 */
package com.ixroria.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationCompat;

import com.ixroria.R;
import com.ixroria.backgorundtask.SearchAudioDuplicates;
import com.ixroria.backgorundtask.SearchExactDuplicates;
import com.ixroria.backgorundtask.SearchFilesDuplicate;
import com.ixroria.backgorundtask.SearchVideoDuplicates;
import com.ixroria.backgorundtask.searchOtherDuplicates;
import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.db.DBHandler;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.model.SingleTonDbHandler;
import com.ixroria.utility.PopUp;
import com.ixroria.utility.notification;

import pl.droidsonroids.gif.GifImageView;

public class ScanningActivity extends AppCompatActivity implements SearchListener {

    private static final String TAG = "ScanningActivity";
    /**
     * Application context set first in onCreate; the preferences, the notification helper and the
     * database handler are given this rather than the activity.
     */
    Context scanningContext;
    /**
     * Last sorting percentage computed by updateProgress; it is only read there.
     */
    private int percentage;
    /**
     * initUi looks these up again after every layout inflate, so they point at the views currently
     * on screen.
     */
    TextView tvScanning_1, tvCount, tvScanning_2, tvScanning_3;
    /**
     * Built in onCreate after the channel exists; updateUi swaps its text as the scan moves from
     * one phase to the next.
     */
    private com.ixroria.utility.notification notification;
    /**
     * onDestroy unbinds it only when it is non-null.
     */
    ServiceConnection mConnection;
    /**
     * showNotification fills these and posts the result under id 0 on channel "1".
     */
    NotificationCompat.Builder noti;
    NotificationManager notificationManager;
    /**
     * Created lazily by wakeScreenIfLockForScanning and released in checkScanFinish.
     */
    PowerManager.WakeLock wakeLock;
    private static String WAKELOCKTAG = "MyWakelockTag";
    GifImageView gifImageView;
    /**
     * The bar stays invisible until updateProgress receives a non-empty message.
     */
    private ProgressBar progressBar;
    private TextView percentageText;

    /**
     * The order matters: fullScreenView calls requestFeature, which Android accepts only before
     * setContentView adds content, and scanForDuplicateFiles runs last so the views and the
     * notification helper exist before any task calls back.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreenView();
        setContentView(R.layout.activity_scanning);
        CommonlyUsed.logError("Scanning Activity!!!");
        scanningContext = getApplicationContext();
        screenOrientationEnableForTablets();
        initUi();
        notification = new notification(scanningContext);
        notification.createNotificationChannel();
        notification.initAndShowScanningProgressNotification();
        scanForDuplicateFiles();
    }

    /**
     * Called on every updateUi callback; a new wake lock is made and acquired only while none is
     * held, so the one that checkScanFinish releases is the only one. The timeout makes the lock
     * release itself after ten minutes if checkScanFinish never releases it.
     */
    private synchronized void wakeScreenIfLockForScanning() {
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCKTAG);

        // The L suffix keeps the product a long: 10 × 60 × 1000 = 600,000 ms.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        CommonlyUsed.logError("Orientation Change in Scanning Activity!!!!!!!");
        setContentView(R.layout.activity_scanning);
        initUi();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * The content intent reopens this activity; CLEAR_TOP with SINGLE_TOP reuses a running
     * instance instead of stacking a new one, and FLAG_IMMUTABLE is required for PendingIntents on
     * newer Android versions. Ongoing with no auto-cancel keeps it from being swiped away.
     */
    private void showNotification() {
        Intent notificationIntent = new Intent(scanningContext, ScanningActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent = PendingIntent.getActivity(scanningContext, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        noti = new NotificationCompat.Builder(this, "1")
                .setContentTitle("Scanning files, please wait...")
                .setContentText("Scanning for duplicates...")
                .setSmallIcon(GlobalVarsAndFunctions.getNotificationIcon())
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setSound(null)
                .setOngoing(true)
                .setContentIntent(intent);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0, noti.build());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelAll removes every notification this app has posted, not only the scanning one.
        NotificationManager notificationManager = (NotificationManager) scanningContext.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();


        if (mConnection != null)
            unbindService(mConnection);

    }

    @Override
    protected void onPause() {
        super.onPause();
        GlobalVarsAndFunctions.activityActive = false;
    }

    @Override
    public void onBackPressed() {
        // The stop-scanning popup decides; its YES finishes the activity. The popup gets a fresh
        // SearchExactDuplicates, not one of the running tasks.
        PopUp popUp = new PopUp(scanningContext, ScanningActivity.this);
        SearchExactDuplicates searchExactDuplicates = new SearchExactDuplicates(ScanningActivity.this, scanningContext, this);
        popUp.showAlertStopScanning(searchExactDuplicates);

    }

    @Override
    public void checkScanFinish() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        try {
            if ((!DuplicateFileRemoverSharedPreferences.isScanningStop(scanningContext)) && (!GlobalVarsAndFunctions.IMAGES_ISSCANNING) && (!GlobalVarsAndFunctions.VIDEOS_ISSCANNING) && (!GlobalVarsAndFunctions.AUDIOS_ISSCANNING) && (!GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING) && (!GlobalVarsAndFunctions.OTHERS_ISSCANNING)) {
                try {
                    // These preferences and the tab index are written before the results activity
                    // starts, so it reads them when it opens; the "tS" extra of "images" matches
                    // tab 0.
                    DuplicateFileRemoverSharedPreferences.setStopScanForNotification(scanningContext, true);
                    DuplicateFileRemoverSharedPreferences.setNavigateFromHome(scanningContext, true);
                    GlobalVarsAndFunctions.setTabSelected(0);
                    Intent intent = new Intent(ScanningActivity.this, DisplayDuplicateMediaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tS", "images");
                    startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this,
                            R.anim.slide_in_right, R.anim.slide_out_left)
                            .toBundle());
                    // The finished scan's screen closes, so going back from the results never
                    // lands here to open them again.
                    finish();

                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Same test as checkScanFinish, so if every task ends while the screen is in the
        // background, coming back opens the results. On the first resume after onCreate the flags
        // are already true, so the screen stays.
        super.onResume();
        try {
            if ((!DuplicateFileRemoverSharedPreferences.isScanningStop(scanningContext))
                    && (!GlobalVarsAndFunctions.IMAGES_ISSCANNING)
                    && (!GlobalVarsAndFunctions.VIDEOS_ISSCANNING)
                    && (!GlobalVarsAndFunctions.AUDIOS_ISSCANNING)
                    && (!GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING)
                    && (!GlobalVarsAndFunctions.OTHERS_ISSCANNING)) {
                try {
                    DuplicateFileRemoverSharedPreferences.setStopScanForNotification(scanningContext, true);
                    DuplicateFileRemoverSharedPreferences.setNavigateFromHome(scanningContext, true);
                    GlobalVarsAndFunctions.setTabSelected(0);
                    Intent intent = new Intent(ScanningActivity.this, DisplayDuplicateMediaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tS", "images");
                    startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this,
                            R.anim.slide_in_right, R.anim.slide_out_left)
                            .toBundle());
                    finish();

                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateUi(final String... counts) {
        // Runs before the stop check, so a callback that arrives after the user stops still takes
        // the lock.
        wakeScreenIfLockForScanning();
        if (!DuplicateFileRemoverSharedPreferences.isScanningStop(scanningContext)) {
            // The UI work is posted to the main thread because views and notifications are updated
            // here. The first string picks the phase, compared ignoring case: "scanning" only
            // refreshes the notification, "sorting" changes both labels and the notification, and
            // "sort" replaces the progress notification with a completion one; any other value
            // changes nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (counts[0].equalsIgnoreCase("scanning")) {
                        notification.showNotification("Scanning files, please wait...",
                                "Scanning for duplicates...");
                           }


                    else if (counts[0].equalsIgnoreCase("sorting")) {
                        Log.i(TAG, "sorting...........");
                        tvScanning_2.setText("Comparing time depends on the number of files.");
                        tvScanning_1.setText("Comparing files...");
                        notification.showNotification("Comparing files, please wait...",
                                "Comparing files...");
                    } else if (counts[0].equalsIgnoreCase("sort")) {
                        notification.cancelNotification();
                        notification.showNotificationafterscan("Scan completed", "");
                    }
                } catch(Exception e) {
                    Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
                }
            }
            });
        }
    }


    @Override
    public void updateProgress(final int max, final int progress, final String message, final String from) {
        // With an empty message the raw progress number is shown and the bar is untouched; with a
        // non-empty one the bar appears, and only progress coming from "sorting" also updates the
        // percentage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (message.equals("")) {
                       percentageText.setText(String.valueOf(progress) );
                        Log.i(TAG, "Scanning........" + progress);

                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        if (from.equals("sorting")) {
                            // Multiplying before dividing keeps integer division from truncating:
                            // max 400 with progress 100 gives 10000 / 400 = 25, whereas 100 / 400
                            // × 100 would give 0. A max of 0 throws ArithmeticException, which the
                            // catch below logs.
                            percentage = (progress * 100) / max;
                            Log.i(TAG, "Sorting percentage........" + percentage);
                            progressBar.setMax(max);
                            progressBar.setProgress(progress);
                           // Shows the percentage followed by the message, e.g. 25 and "%" give
                           // "25%".
                           percentageText.setText(String.valueOf(percentage) + message);
                        }



                    }

                } catch (Exception e) {
                    // A null message or from throws at equals and is also only logged here.
                    Log.e(TAG, "Exception: message " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Looks up the views again after each setContentView, so references from an older layout are
     * never used.
     */
    private void initUi() {
        gifImageView = (GifImageView) findViewById(R.id.gifScanning);
        tvScanning_1 = (TextView) findViewById(R.id.tvScanning_1);
        tvScanning_2 = (TextView) findViewById(R.id.tvScanning_2);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // SRC_IN tints the bar's drawable solid white.
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.INVISIBLE);
        percentageText = (TextView) findViewById(R.id.percentageText);
        percentageText.setTextColor(Color.WHITE);
        percentageText.setTypeface(percentageText.getTypeface(), Typeface.BOLD);
        // The single-argument setTextSize uses scaled pixels, so this is 20sp.
        percentageText.setTextSize(20);

    }

    // To show the activity in full screen mode
    private void fullScreenView() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Locks the screen to portrait when the portrait_only resource is set
    private void screenOrientationEnableForTablets() {
        if (getResources().getBoolean(R.bool.portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * The per-type duplicate counts and reclaimable sizes kept on DBHandler start from zero for
     * each scan.
     */
    private void scanForDuplicateFiles() {

        DBHandler.totalNumberOfDuplicatesPhotos = 0;
        DBHandler.memoryRegainingSpacePhotos = 0;
        DBHandler.totalNumberOfDuplicatesVideos = 0;
        DBHandler.memoryRegainingSpaceVideos = 0;
        DBHandler.totalNumberOfDuplicatesAudios = 0;
        DBHandler.memoryRegainingSpaceAudios = 0;
        DBHandler.totalNumberOfDuplicatesDocuments = 0;
        DBHandler.memoryRegainingSpaceDocuments = 0;
        DBHandler.totalNumberOfDuplicatesOthers = 0;
        DBHandler.memoryRegainingSpaceOthers = 0;
        // Runs before the flags are set, which also clears any earlier stop request that would
        // otherwise block updateUi and navigation.
        resetAllBeforeStartScan();
        // The flags say the tasks are running from before they start; each task clears its own
        // in onPostExecute, so onResume and checkScanFinish navigate only once all have ended.
        GlobalVarsAndFunctions.IMAGES_ISSCANNING = true;
        GlobalVarsAndFunctions.VIDEOS_ISSCANNING = true;
        GlobalVarsAndFunctions.AUDIOS_ISSCANNING = true;
        GlobalVarsAndFunctions.DOCUMENTS_ISSCANNING = true;
        GlobalVarsAndFunctions.OTHERS_ISSCANNING = true;

        // Every task gets the activity, the application context and this listener, so all five
        // report back through the same callbacks.
        searchOtherDuplicates others = new searchOtherDuplicates(ScanningActivity.this, scanningContext, this);
        SearchExactDuplicates searchExactDuplicates = new SearchExactDuplicates(ScanningActivity.this, scanningContext, this);
        SearchVideoDuplicates searchVideoDuplicates = new SearchVideoDuplicates(ScanningActivity.this, scanningContext, this);
        SearchFilesDuplicate searchFilesDuplicate = new SearchFilesDuplicate(ScanningActivity.this, scanningContext, this);
        SearchAudioDuplicates searchAudioDuplicates = new SearchAudioDuplicates(ScanningActivity.this,scanningContext,this);
        // THREAD_POOL_EXECUTOR runs the five tasks at the same time; plain execute would queue
        // them one after another on the serial executor.
        searchExactDuplicates.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        others.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        searchVideoDuplicates.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        searchFilesDuplicate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        searchAudioDuplicates.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void resetAllBeforeStartScan() {
        // Cleared first so isScanningStop reads false for the whole of this scan.
        DuplicateFileRemoverSharedPreferences.setStopScan(scanningContext, false);
        DuplicateFileRemoverSharedPreferences.setSortBy(scanningContext, GlobalVarsAndFunctions.DATE_UP);
        // Each media type's page is marked to treat its next opening as the first one after a new
        // scan.
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterImagePageFirstTimeAfterScan(scanningContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(scanningContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(scanningContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(scanningContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(scanningContext, true);

        clearFilterList();

        // Wipes the stored file info so results from an earlier scan cannot mix with this one.
        SingleTonDbHandler dbHandlerObj = new SingleTonDbHandler(scanningContext);
        dbHandlerObj.getInstance().clearAllFilesInfoTable();

        GlobalVarsAndFunctions.resetOneTimePopUp();

        // Totals and regained-space texts go back to zero and empty until the tasks fill them
        // again.
        DuplicateFoundAndSize.setMemoryRegainedPhotos("");
        DuplicateFoundAndSize.setMemoryRegainedVideos("");
        DuplicateFoundAndSize.setMemoryRegainedAudios("");
        DuplicateFoundAndSize.setMemoryRegainedDocuments("");
        DuplicateFoundAndSize.setMemoryRegainedOthers("");
        DuplicateFoundAndSize.setTotalDuplicatePhotos(0);
        DuplicateFoundAndSize.setTotalDuplicateVideos(0);
        DuplicateFoundAndSize.setTotalDuplicateAudios(0);
        DuplicateFoundAndSize.setTotalDuplicateDocuments(0);
        DuplicateFoundAndSize.setTotalDuplicateOthers(0);

        dbHandlerObj = new SingleTonDbHandler(scanningContext);
        // Each group-tag counter is reset so the new scan numbers its duplicate groups from zero.
        dbHandlerObj.getInstance().groupTagMediaPhotos = 0;
        dbHandlerObj = new SingleTonDbHandler(scanningContext);
        dbHandlerObj.getInstance().groupTagMediaVideos = 0;
        dbHandlerObj = new SingleTonDbHandler(scanningContext);
        dbHandlerObj.getInstance().groupTagMediaAudios = 0;
        dbHandlerObj = new SingleTonDbHandler(scanningContext);
        dbHandlerObj.getInstance().groupTagMediaDocuments = 0;
        dbHandlerObj = new SingleTonDbHandler(scanningContext);
        dbHandlerObj.getInstance().groupTagMediaOthers = 0;

        // Grouped results and the sets of unique checksums and extensions are shared across the
        // tasks, so they must be empty before any task starts adding to them.
        GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.clear();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers.clear();

        GlobalVarsAndFunctions.uniqueMd5Value.clear();
        GlobalVarsAndFunctions.uniqueExtension.clear();
        GlobalVarsAndFunctions.uniqueOtherExtensionsMap.clear(); //clear unique extensions
        GlobalVarsAndFunctions.notificationUniqueOtherExtensionsMap.clear(); //clear unique extensions
        GlobalVarsAndFunctions.uniqueAudiosExtension.clear();
        GlobalVarsAndFunctions.uniqueDocumentsExtension.clear();
        GlobalVarsAndFunctions.uniquePhotosExtension.clear();
        GlobalVarsAndFunctions.uniqueVideosExtension.clear();
        GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.clear();
        GlobalVarsAndFunctions.uniqueOthersExtensionBeforeDuplicates.clear();
    }


    /**
     * Each static filter list is cleared only if it exists; a null list stays null.
     */
    private void clearFilterList() {
        if (DuplicateAudios.filterListAudios != null)
            DuplicateAudios.filterListAudios.clear();
        if (DuplicateImages.filterListPhotos != null)
            DuplicateImages.filterListPhotos.clear();
        if (DuplicateVideos.filterListVideos != null)
            DuplicateVideos.filterListVideos.clear();
        if (DuplicateDocuments.filterListDocuments != null)
            DuplicateDocuments.filterListDocuments.clear();
        if (DuplicateOthers.filterListOthers != null)
            DuplicateOthers.filterListOthers.clear();
    }


}
