// Stand-in for the FancyAlertDialog library (no registry serves it): whether the dialog shows its icon.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    /**
     * Only Visible exists here, while the library's Icon also has Gone.
     */
    Visible
}
