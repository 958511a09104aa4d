// Stand-in for Umeng U-Link (com.umeng.umlink.UMLinkListener): not in the served Umeng common SDK.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> paramsMap);

    void onInstall(HashMap<String, String> paramsMap, Uri uri);

    void onError(String error);
}
