package com.obrodex.nsbmob.app.validation;

import android.view.View;

/**
 * A field of a form with a name to list it under and a view that takes the focus when it fails.
 */
public interface FormField extends Validator {

    String getFieldName();

    View getFocusView();
}
