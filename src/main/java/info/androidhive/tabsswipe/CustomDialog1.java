/*
 * A two-button confirmation dialog that shows, in the yekan font, the text its creating activity
 * passes in. A yes press stores perchaseStatus 1 in the package-named shared preferences, shows a
 * toast and records a Countly event. A no press stores 0, records a different event and finishes
 * the owning activity as well as closing the dialog. Countly's start and stop calls follow the
 * dialog's own onStart and onStop.
 */
package info.androidhive.tabsswipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ly.count.android.sdk.Countly;

public class CustomDialog1 extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;
    String dialogText;

    public CustomDialog1() {
        super(null);
    }

    /**
     * The activity is kept because onStart hands it to Countly and a no press finishes it; the
     * text is stored here and only applied to the view in onCreate.
     */
    public CustomDialog1(Activity a, String inDialogText) {
        super(a);
        this.dialogText = inDialogText;
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "yekan.ttf");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog1);
        yes = findViewById(R.id.btn_yes);
        yes.setTypeface(tf);
        no = findViewById(R.id.btn_no);
        no.setTypeface(tf);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView txtViewDescription = findViewById(R.id.txt_dialog1Description);
        txtViewDescription.setTypeface(tf);
        txtViewDescription.setText(dialogText);
    }


    protected void onStop() {
        Countly.sharedInstance().onStop();
        super.onStop();
    }

    protected void onStart() {
        // Passes the owning activity, so c has to be set by the two-argument constructor before
        // the dialog is shown.
        Countly.sharedInstance().onStart(c);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // The preferences file is named after the package, so any reader of perchaseStatus has to
        // open this same file to see the 1 or 0 written below.
        SharedPreferences prefs = getContext().getSharedPreferences(
                getContext().getPackageName(), Context.MODE_PRIVATE);
        switch (v.getId()) {
            case R.id.btn_yes:
                prefs.edit().putInt("perchaseStatus", 1).apply();
                Toast.makeText(c, "خرید با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                Countly.sharedInstance().recordEvent("kharid");
                break;
            case R.id.btn_no:
                prefs.edit().putInt("perchaseStatus", 0).apply();
                Countly.sharedInstance().recordEvent("bikhialshod");
                dismiss();
                c.finish();
                break;
            default:
                break;
        }
        dismiss();
    }
}
