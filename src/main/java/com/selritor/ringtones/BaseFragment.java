/*
 * Declares a fragment base whose back-press hook reports the event unhandled.
 */
package com.selritor.ringtones;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment
{
    public boolean onBackPressed() {
        return false;
    }
}
