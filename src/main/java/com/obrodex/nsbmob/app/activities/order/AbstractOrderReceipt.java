package com.obrodex.nsbmob.app.activities.order;

import android.view.KeyEvent;

import com.obrodex.nsbmob.app.activities.old.profile.AbstractLoggedInActivity;

/**
 * Back always runs finishOnHomePressed and then finishes the receipt, consuming the key.
 */
public abstract class AbstractOrderReceipt extends AbstractLoggedInActivity {
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    	  finishOnHomePressed();
    	  finish();
          return true;
       }
       return super.onKeyDown(keyCode, event);
    }
}
