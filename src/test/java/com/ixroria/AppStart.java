package com.ixroria;

/*
 * Starts the app under Robolectric as a device would (README, "Start the app"); not part of the
 * test run. The host's part is done by AppRun; the files come from -Dfolder=<path> (copied into the
 * external storage folder the media-store stand-in serves), or by default a few duplicates written
 * here. It launches SplashScreen from the launcher intent, lets its timer run to MainActivity, and
 * prints the visible texts of that screen and the path of a PNG drawn of it.
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixroria.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppRun {

    @Test
    public void start() throws IOException {
        String folder = System.getProperty("folder");
        if (folder == null || folder.isEmpty()) {
            writeDuplicates();
        } else {
            copy(Paths.get(folder), Environment.getExternalStorageDirectory().toPath());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreen.class.getName());
        SplashScreen splash = start(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity home = follow(splash);
        View screen = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
    }
}
