/*
 * Builds a fixed AlertDialog in onCreateDialog; it reads no arguments, reports nothing back, and
 * its only button just dismisses the fragment.
 */
package com.selvobex.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Tells the user that a newer version is out. */
public class UpdateDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached.
        return new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新")
                .setPositiveButton("知道了", (dialog, which) -> dismiss())
                .create();
    }
}
