/*
 * Minimal activity that inflates the shell_uia layout and looks up its main ViewFlipper in
 * onCreate.
 */
package com.brirevan.baidu.map.navi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.brirevan.baidu.navimap.R;

public class ShellUIA extends Activity {
    private ViewFlipper mainFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_uia);
        mainFlipper = findViewById(R.id.main_vf);
    }

}
