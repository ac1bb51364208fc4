/*
 * A plain Dialog owned by the given activity that shows the custom layout without a title bar.
 */
package com.selritor.ringtones;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * The loading dialog shown while a preview starts.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom);
    }
}
