package com.mimetec.app.webview;

import android.app.Fragment;

/**
 * The fragment of a web page whose JS bridge calls WebViewJsHandler.
 */
public class BbWebViewFragment extends Fragment {
}
