package com.live.puzzle.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the example app under Robolectric against the stub servers (started and
 * stopped by LiveTest), from its launcher through config and login into MainActivity, prints what
 * the screen shows and saves target/main-screen.png. Run by README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends LiveTest {

    @Test
    public void start() throws Exception {
        Intent next = launch();
        if (next == null) {
            System.out.println("no MainActivity; the app says: " + Idle.toastText());
            return;
        }
        Activity main = openMain(next);
        Idle.until(() -> text(main, R.id.tvQuestion).startsWith("1. "));
        System.out.println("MainActivity shows:\n" + texts(main.getWindow().getDecorView()));
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
