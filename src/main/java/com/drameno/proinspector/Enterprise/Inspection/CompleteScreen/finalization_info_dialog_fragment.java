/*
 * A dialog that lists four finalization outcomes and a payment line. The caller gets an instance
 * from newInstance and must call dialogueSetValue before showing it, because onActivityCreated
 * reads the flags and amount back from the arguments. The lifecycle runs onCreateView first, which
 * inflates the layout and keeps rootView and context. onActivityCreated then uses those to find
 * views, translate labels, color each outcome by its flag, build the payment text and wire the
 * close icon.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

public class finalization_info_dialog_fragment extends DialogFragment {

    /**
     * rootView and context are set in onCreateView and only read later, in onActivityCreated.
     */
    public View rootView;
    public Context context;
    public ImageView closeImage;
    public TextView printedWithText,printedOneText,emailSentText,emailLisbonText,paidText,runText;
    /**
     * These are boxed Booleans that are unboxed in the color checks. After onActivityCreated they
     * are never null, because getBoolean returns a primitive.
     */
    public Boolean isPrintedWithChecked,isPrintedOneChecked,isEmailSentChecked,isEmailLisbonChecked;
    public String amount;

    /**
     * The new instance has no arguments. Showing it without first calling dialogueSetValue makes
     * requireArguments throw.
     */
    public static finalization_info_dialog_fragment newInstance() {
        return new finalization_info_dialog_fragment();
    }

    /**
     * Values are kept in the arguments as well as the fields, so a fragment recreated by the
     * system reads them back in onActivityCreated.
     */
    public void dialogueSetValue(boolean setValue_isPrintedWithChecked , boolean setValue_isPrintedOneChecked, boolean setValue_isEmailSentChecked ,boolean setValue_isEmailLisbonChecked ,String enterpay ,String ygwin){
        isPrintedWithChecked = setValue_isPrintedWithChecked;
        isPrintedOneChecked =setValue_isPrintedOneChecked;
        isEmailSentChecked = setValue_isEmailSentChecked;
        isEmailLisbonChecked = setValue_isEmailLisbonChecked;
        amount = enterpay;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isPrintedWithChecked", setValue_isPrintedWithChecked);
        arguments.putBoolean("isPrintedOneChecked", setValue_isPrintedOneChecked);
        arguments.putBoolean("isEmailSentChecked", setValue_isEmailSentChecked);
        arguments.putBoolean("isEmailLisbonChecked", setValue_isEmailLisbonChecked);
        arguments.putString("amount", enterpay);
        setArguments(arguments);

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        Bundle arguments = requireArguments();
        // A missing key reads as false.
        isPrintedWithChecked = arguments.getBoolean("isPrintedWithChecked");
        isPrintedOneChecked = arguments.getBoolean("isPrintedOneChecked");
        isEmailSentChecked = arguments.getBoolean("isEmailSentChecked");
        isEmailLisbonChecked = arguments.getBoolean("isEmailLisbonChecked");
        amount = arguments.getString("amount");

        // rootView was inflated in onCreateView, which the fragment lifecycle runs before this
        // method.
        closeImage = rootView.findViewById(R.id.fidCloseIV);
        printedWithText = rootView.findViewById(R.id.WillBePrintedWithTV);
        printedOneText = rootView.findViewById(R.id.WillBePrintedOneTV);
        emailSentText = rootView.findViewById(R.id.WillbeSentEmailTV);
        emailLisbonText = rootView.findViewById(R.id.WillEmailLisbonGasTV);
        paidText = rootView.findViewById(R.id.WillIPinspectionPaidTV);
        runText = rootView.findViewById(R.id.lbl_WhenyouclickRunTV);

        BaseFunction.translateTextView(context,printedWithText,"SC031_btn_WillBePrintedWith");
        BaseFunction.translateTextView(context,printedOneText,"SC031_btn_WillBePrintedOne");
        BaseFunction.translateTextView(context,emailSentText,"SC031_btn_WillbeSentEmail");
        BaseFunction.translateTextView(context,emailLisbonText,"SC031_btn_WillEmailLisbonGas");
        BaseFunction.translateTextView(context,paidText,"SC031_btn_WillIPinspectionPaid");
        BaseFunction.translateMessages(context,"SC031_btn_USDToDebitYourAccount");
        BaseFunction.translateTextView(context,runText,"SC031_lbl_WhenyouclickRun");


        // The two printed outcomes turn gray when checked and black3 when not.
        if (isPrintedWithChecked){
            printedWithText.setTextColor(getResources().getColor(R.color.grayTextColor));
        }else {
            printedWithText.setTextColor(getResources().getColor(R.color.black3));
        }

        if (isPrintedOneChecked){
            printedOneText.setTextColor(getResources().getColor(R.color.grayTextColor));
        }else {
            printedOneText.setTextColor(getResources().getColor(R.color.black3));
        }

        // The email outcomes use the opposite colors: black3 when checked and gray when not.
        if (isEmailSentChecked){
            emailSentText.setTextColor(getResources().getColor(R.color.black3));
        }else {
            emailSentText.setTextColor(getResources().getColor(R.color.grayTextColor));
        }

        if (isEmailLisbonChecked){
            emailLisbonText.setTextColor(getResources().getColor(R.color.black3));
        }else {
            emailLisbonText.setTextColor(getResources().getColor(R.color.grayTextColor));
        }


        // When the translation comes back empty, the bundled string resource of the same name is
        // used instead.
        String SC031_btn_WillIPinspectionPaid = BaseFunction.translateMessages(context, "SC031_btn_WillIPinspectionPaid");
        if (SC031_btn_WillIPinspectionPaid.isEmpty()) {
            SC031_btn_WillIPinspectionPaid = getResources().getString(R.string.SC031_btn_WillIPinspectionPaid);
        }
        String SC031_btn_USDToDebitYourAccount = BaseFunction.translateMessages(context, "SC031_btn_USDToDebitYourAccount");
        if (SC031_btn_USDToDebitYourAccount.isEmpty()) {
            SC031_btn_USDToDebitYourAccount = getResources().getString(R.string.SC031_btn_USDToDebitYourAccount);
        }
        // The result reads paid label, amount, debit label, separated by single spaces. For an
        // amount of "25" that is "<paid label> 25 <debit label>". A null amount is printed as
        // "null".
        paidText.setText(SC031_btn_WillIPinspectionPaid + " " + amount + " " + SC031_btn_USDToDebitYourAccount);


        // The close icon hides the soft keyboard for the clicked view before it dismisses the
        // dialog.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(),view);
               finalization_info_dialog_fragment.this.dismiss();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        rootView= inflater.inflate(R.layout.finalization_info_dialog_fragment, container, false);
        // Removes the title bar from the dialog's window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        context=getContext();

        return rootView;
    }

}
