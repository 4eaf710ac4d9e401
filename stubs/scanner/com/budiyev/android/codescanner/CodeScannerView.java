// Stand-in for the code-scanner library's CodeScannerView (the library is not served): see README.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain dark area where the camera preview would be.
 */
public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only fills the area with dark gray; the library's view shows the camera preview and a
        // viewfinder frame.
        setBackgroundColor(Color.DKGRAY);
    }
}
