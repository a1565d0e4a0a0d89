/*
 * Welcome screen that shows a translated greeting and offers login or sign-up. Each choice starts
 * the matching activity and then finishes this one, so pressing back from there does not return
 * here.
 */
package com.drameno.proinspector.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

public class IntermediateActivity extends AppCompatActivity {

    public TextView loginView, signUpView, contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediate);

        loginView = findViewById(R.id.loginTV);
        signUpView = findViewById(R.id.signUpTV);
        contentView = findViewById(R.id.contentTV);

        // Uses the translated text when the lookup returns a non-empty string, and otherwise falls
        // back to the bundled string resource.
        if (BaseFunction.translateMessages(getApplicationContext(), "lbl_WelcomeContent")
                .isEmpty()) {
            contentView.setText(getString(R.string.lbl_WelcomeContent));
        } else {
            contentView.setText(BaseFunction.translateMessages(getApplicationContext(), "lbl_WelcomeContent"));
        }

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntermediateActivity.this, LoginActivity.class));
                // Finishing here removes the welcome screen from the back stack once login opens.
                finish();
            }
        });

        signUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntermediateActivity.this, SignUpActivity.class));
                finish();
            }
        });
    }
}
