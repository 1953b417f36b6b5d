/*
 * A dialog that collects two text entries and hands them to PostUserData when yes is pressed. Each
 * yes press checks connectivity first, then that both fields are non-empty, then that the second
 * field contains "@". Each failed check shows a toast and leaves the dialog open with the text as
 * entered. The send is called directly from the click handler, and the dialog closes after any
 * attempt that got past the checks, whether the send succeeded or threw.
 */
package info.androidhive.tabsswipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.webservice.PostUserData;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;

    public CustomDialogClass(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // The font comes from the owning activity's assets and is applied to both text fields,
        // both buttons and the label.
        Typeface mFont = Typeface.createFromAsset(c.getAssets(),"yekan.ttf");
        yes = findViewById(R.id.btn_yes);
        no = findViewById(R.id.btn_no);

        ((EditText)findViewById(R.id.editText1)).setTypeface(mFont);
        ((EditText)findViewById(R.id.editText2)).setTypeface(mFont);
        yes.setTypeface(mFont);
        no.setTypeface(mFont);
        ((TextView)findViewById(R.id.txt_dia)).setTypeface(mFont);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (isOnline()) {
                    // length() counts characters, so a field holding only spaces passes this
                    // check; editText1 and editText2 are later passed to PostUserData in that
                    // order.
                    if (((EditText)findViewById(R.id.editText2)).length() != 0 && ((EditText)findViewById(R.id.editText1)).length() != 0) {
                        // The break leaves the switch early, so a second field without "@" keeps
                        // the dialog open rather than reaching dismiss.
                        if (!(((EditText)findViewById(R.id.editText2)).getText().toString().contains("@"))) {
                            Toast.makeText(this.c, "ایمیل خود را بررسی نمایید", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        try {
                            PostUserData send = new PostUserData(((EditText)findViewById(R.id.editText1)).getText().toString(), ((EditText)findViewById(R.id.editText2)).getText().toString());
                            send.makeHttpPostNewGame();
                            Toast.makeText(c, "درخواست شما ارسال شد", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(c, "درخواست با مشکل مواجه شد", Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                    } else {
                        Toast.makeText(c, "لطفا فیلد ها را تکمیل نمایید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.c, "اینترنت خود را بررسی نمایید", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true while a network is connected or still connecting, so a link that is only being
     * set up counts as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
