/*
 * Lets the user send a named wish as an SMS to a fixed number. SEND_SMS is checked at start and
 * again on each send, requested when missing, and a refusal closes the screen through
 * onBackPressed. On send, both the name and wish fields must be filled; the name is appended to
 * the text, which is split into SMS parts and sent, and two toasts follow, the second after a
 * two-second delay.
 */
package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Wishes extends Activity implements View.OnClickListener {
    Button buttonSendSms;
    EditText edittextName,edittextSmsText;
    /**
     * Request code shared by requestSmsPermission and onRequestPermissionsResult to match the
     * answer to this request.
     */
    int permissioncode=23;
    String phno;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //request full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //request for portrait view
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //request to remove Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes);
        // All wishes go to this number, and the name the user types is only added to the message
        // text.
        phno="5550100003";
        // Despite its id, this field holds the sender's name, not a number.
        edittextName = findViewById(R.id.smsnumber);
        edittextSmsText = findViewById(R.id.smstext);
        buttonSendSms = findViewById(R.id.sendsms);
        buttonSendSms.setOnClickListener(this);
        if(!ishavingPermission())
            requestSmsPermission();
    }
    private void requestSmsPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.SEND_SMS)){
            Toast.makeText(getApplicationContext(),"To send a SMS, please allow this permission",Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.SEND_SMS},permissioncode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission is requested; an empty
        // result array leaves the screen open.
        if(requestCode==permissioncode && grantResults.length>0 && grantResults[0]!= PackageManager.PERMISSION_GRANTED)
            onBackPressed();
    }
    private boolean ishavingPermission(){
        int result= ContextCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS);
        if(result== PackageManager.PERMISSION_GRANTED)return true;
        else return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sendsms:
                // The default SmsManager sends through the device's default SMS subscription.
                SmsManager smsManager = SmsManager.getDefault();
                {
                String name = edittextName.getText().toString();
                String smsText = edittextSmsText.getText().toString();

                // An empty name or wish shows the prompt toast below and sends nothing; whitespace
                // alone counts as filled.
                if (!smsText.isEmpty() && !name.isEmpty()) {
                    // A cancelled request leaves the screen open without the permission, so ask
                    // again instead of sending.
                    if (!ishavingPermission()) {
                        requestSmsPermission();
                        // Leaves the switch at once, so no text is sent and no toast shown until
                        // the user taps again with the permission granted.
                        break;
                    }

                    // For a wish "Hi" from name "A", the text sent is "Hi from A @App".
                    smsText = smsText + " from " + name+" @App";
                    // A wish longer than one SMS is split into parts. No sent or delivery intents
                    // are passed, so a failure is not reported back here.
                    smsManager.sendMultipartTextMessage(phno, null, smsManager.divideMessage(smsText), null, null);
                    Toast.makeText(getApplicationContext(), "Please wait... sending your wishes", Toast.LENGTH_SHORT).show();
                    // Created on the UI thread, the Handler posts to the main looper; the second
                    // toast appears 2000 ms later without waiting on any send result.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), " Wishes successfully sent to Arjun", Toast.LENGTH_SHORT).show();
                        }
                    }, 2000);
                }
                else {
                        Toast.makeText(getApplicationContext(), "Please enter Name/Wishes", Toast.LENGTH_SHORT).show();
                    }
            }
                break;
        }
    }
}
