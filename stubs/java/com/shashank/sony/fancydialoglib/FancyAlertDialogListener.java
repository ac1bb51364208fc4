// Stand-in for the FancyAlertDialog library (no registry serves it): runs when a dialog button is tapped.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
