/*
 * Accessors for the widgets of a change-password screen: three password inputs, the title and
 * description text, the submit button and the enclosing LinearLayout.
 */
package com.melvarel.agentapp.v3.component.changepassword;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ChangePasswordView {
    EditText getConfirmPasswordInput();

    LinearLayout getContainer();

    EditText getCurrentPasswordInput();

    TextView getDescriptionView();

    EditText getNewPasswordInput();

    Button getSubmitButton();

    TextView getTitleView();
}
