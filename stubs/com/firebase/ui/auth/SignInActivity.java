// Stand-in for FirebaseUI Auth's sign-in screen (not served here): the user types an e-mail, a name and an optional photo URI.
package com.firebase.ui.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {

    private EditText email;

    private EditText name;

    private EditText photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        email = field(layout, "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name = field(layout, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        photo = field(layout, "Photo URI (optional)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        layout.addView(signIn);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    private void signIn() {
        String emailText = email.getText().toString().trim();
        if (emailText.isEmpty()) {
            email.setError("Enter your e-mail");
            return;
        }
        String nameText = name.getText().toString().trim();
        String photoText = photo.getText().toString().trim();
        // Any non-empty e-mail signs in without asking for or checking a password, unlike
        // FirebaseUI's e-mail provider, which requires one.
        FirebaseAuth.getInstance().signIn(emailText, nameText.isEmpty() ? null : nameText,
                photoText.isEmpty() ? null : Uri.parse(photoText));
        // No result data is set, unlike FirebaseUI, whose result intent holds an IdpResponse.
        setResult(RESULT_OK);
        finish();
    }
}
