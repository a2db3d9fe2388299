/*
 * Stand-in for the app's emulator screen, which runs an emulator core (an engine not rebuilt
 * here). It opens the ROM at rom_path and shows the game's name and the ROM's size in bytes.
 */
package com.app.mlounge;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EmulatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String romPath = getIntent().getStringExtra("rom_path");
        String shown;
        try (InputStream rom = new FileInputStream(romPath)) {
            long size = 0;
            byte[] buffer = new byte[8192];
            for (int count; (count = rom.read(buffer)) != -1; ) {
                size += count;
            }
            shown = getIntent().getStringExtra("game_name") + "\nROM: " + size + " bytes";
        } catch (IOException e) {
            shown = "Cannot open ROM " + romPath + ": " + e.getMessage();
        }
        TextView text = new TextView(this);
        text.setText(shown);
        setContentView(text);
    }
}
