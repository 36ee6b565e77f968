package com.music.vozee.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: boots the app under Robolectric from its manifest with the stub server running,
 * prints the screen and writes target/screens/screen-0.png; with -Dsteps=FILE it runs each step line
 * of FILE (tap ID|TEXT, type ID TEXT, back, pull ID, scroll ID N, allow, wait MS) and prints the screen
 * after each.
 * Run: mvn -q test-compile exec:exec [-Dsteps=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        AppDriver app = AppDriver.launch();
        File dir = new File("target/screens");
        File[] old = dir.listFiles();
        for (File f : old == null ? new File[0] : old) f.delete();
        System.out.println(app.screen());
        app.png(new File(dir, "screen-0.png"));
        List<String> lines = steps.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(new File(steps).toPath());
        int n = 0;
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            System.out.println(app.step(line));
            app.png(new File(dir, "screen-" + (++n) + ".png"));
        }
    }
}
