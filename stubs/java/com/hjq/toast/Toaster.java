// Stand-in for hjq Toaster (com.hjq.toast.Toaster): the library is not served here.
// Only the members the app calls; shows a plain Android toast.
package com.hjq.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class Toaster {
    public static void show(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
