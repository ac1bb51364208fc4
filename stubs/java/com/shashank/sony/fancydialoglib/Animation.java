// Stand-in for the FancyAlertDialog library (no registry serves it): the dialog's entry animation.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
