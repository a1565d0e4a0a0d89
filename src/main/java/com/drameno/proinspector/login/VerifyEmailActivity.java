/*
 * Shows the email-verification screen reached after registration and looks up the stored user for
 * the passed email as soon as it opens. From there the user can resend the verification mail,
 * return to login, or go back to sign-up with the fetched details. The lookup result arrives
 * through a callback and is kept in userDetails. Both the resend button and the back-to-sign-up
 * link read that field, so either may run before it is filled.
 */
package com.drameno.proinspector.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.login.model.UserDetails;

public class VerifyEmailActivity extends AppCompatActivity {

    public CardView resendMailCard;
    public LinearLayout signInLayout, layout;
    public String emailAddress;
    public UserDetails userDetails;
    public ImageView logoImage;


    /**
     * Verify Email Class.
     * @variable resendMailCard: CardView to resend the verification Mail.
     * @variable signInLayout: Linear Layout Containing Sign In text.
     * @variable layout: Linear Layout to jump to Signup Page.
     * @variable emailAddress: Holds Email address of User.
     * @variable userDetails: Object of user details class.
     * @variable logoImage: ImageView for Application Logo
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        resendMailCard = (CardView)findViewById(R.id.resendMailCV);
        signInLayout = (LinearLayout)findViewById(R.id.layoutSignIn);
        layout = (LinearLayout)findViewById(R.id.layoutLL);
        logoImage =(ImageView)findViewById(R.id.logoIV);
        setBuildLogo();

        if(getIntent()!=null){
            // getStringExtra gives null when the Email extra is missing, and that null is what the
            // lookup below receives.
            emailAddress = getIntent().getStringExtra("Email");
        }

        final LoginWebServices webServices = new LoginWebServices(VerifyEmailActivity.this,"");
        // Only onRetrieveUser acts, storing the returned user for the buttons below.
        webServices.getUserDetails(emailAddress, new LoginWebServices.LoginWebServiceUserListener() {
            @Override
            public void onSuccessUser(boolean flag) {

            }

            @Override
            public void onRetrieveUser(UserDetails user) {
                userDetails = user;
            }
        });

        resendMailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until the lookup has delivered a user, a tap only shows the Try again toast.
                if(userDetails!=null){
                    String name = userDetails.getUserName();
                    String companyName = userDetails.getCompanyName();
                    String mobileNum = userDetails.getMobile();
                    String emailAddr = userDetails.getEmail();
                    int lCode = userDetails.getLanguageId();
                    // The value from getGuid is passed in the position the resend call names
                    // password.
                    String password = userDetails.getGuid();

                    webServices.resendMailVerification(name,companyName,mobileNum,emailAddr,lCode,password, new LoginWebServices.LoginWebServiceUserListener() {
                        @Override
                        public void onSuccessUser(boolean goBack) {
                            // Only a true result navigates; FLAG_ACTIVITY_CLEAR_TOP removes any
                            // activities above an existing LoginActivity in the task.
                            if(goBack){
                                Intent intent = new Intent(VerifyEmailActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                        }

                        @Override
                        public void onRetrieveUser(UserDetails user) {

                        }
                    });
                }else{
                    Toast.makeText(getApplicationContext(),"Try again",Toast.LENGTH_LONG).show();
                }

            }
        });

        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyEmailActivity.this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VerifyEmailActivity.this,SignUpActivity.class);
                // The fetched details, or null if the lookup has not returned yet, go back under
                // UserDetail so SignUpActivity can prefill its fields.
                intent.putExtra("UserDetail",userDetails);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }
    private void setBuildLogo(){
        logoImage.setImageDrawable(getResources().getDrawable(R.drawable.pro_inspector_logo1));
    }
}
