/*
 * Stand-in for the switch-widget backport library's Switch, which no registry serves. The
 * framework's own Switch does its work.
 */
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
